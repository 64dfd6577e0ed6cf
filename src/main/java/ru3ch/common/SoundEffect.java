/*
 * Sound effects the app can play, each tied to a raw audio resource id that SoundPlayer passes to
 * MediaPlayer.create.
 */
package ru3ch.common;

import ru3ch.sniperwftoe.R;

public enum SoundEffect {
    SNIPER_RIFLE_SHOT(R.raw.sniper_rifle_shot),
    SNIPER_RIFLE_SHOT_HEAVY(R.raw.sniper_rifle_shot_heavy),
    OUT_OF_AMMO(R.raw.out_of_ammo),
    CLICK(R.raw.click);

    private int resId;

    private SoundEffect(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return this.resId;
    }
}
