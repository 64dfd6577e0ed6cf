/*
 * Plays one SoundEffect at a time through a single MediaPlayer: play stops and releases the
 * previous player before it creates and starts a new one. stop cancels any pending Timer through
 * cancelTimer and releases the player; safeStop does the same but swallows exceptions.
 * adjustVolume maps a volume level from 0 to 100 to a logarithmic gain. cancelTimer resets the
 * level to full, then releases or pauses the player according to releaseWhenDone.
 */
package ru3ch.common;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.util.Timer;

public class SoundPlayer
implements MediaPlayer.OnCompletionListener {
    private Context context;
    private MediaPlayer player;
    private boolean releaseWhenDone;
    private Timer timer;
    private int volume;

    public SoundPlayer(Context context) {
        this.context = context;
    }

    private void adjustVolume(int delta) {
        try {
            float actual;
            this.volume += delta;
            if (this.volume < 0) {
                this.volume = 0;
            } else if (this.volume > 100) {
                this.volume = 100;
            }
            // Map the 0..100 level onto a logarithmic volume curve, clamped to 0..1.
            if ((actual = 1.0f - (float)Math.log(100 - this.volume) / (float)Math.log(100.0)) < 0.0f) {
                actual = 0.0f;
            } else if (actual > 1.0f) {
                actual = 1.0f;
            }
            if (this.hasPlayer()) {
                this.player.setVolume(actual, actual);
            }
            return;
        }
        catch (Exception e) {
            Log.e("---- r3i ----", "Media Player Helper: Change Volume failed");
            return;
        }
    }

    private void cancelTimer() {
        try {
            if (this.timer != null) {
                this.timer.cancel();
                this.timer.purge();
                this.timer = null;
                // A delta of 100 pushes the level up to the cap, which is full gain, before the
                // player is paused or released.
                this.adjustVolume(100);
                if (this.hasPlayer()) {
                    if (this.releaseWhenDone) {
                        this.player.release();
                        this.player = null;
                    } else {
                        this.player.pause();
                    }
                }
            }
            return;
        }
        catch (Exception e) {
            Log.e("---- r3i ----", "Media Player Helper: Cancel Timer failed");
            return;
        }
    }

    public void stop() {
        this.cancelTimer();
        // cancelTimer touches the player only when a timer exists, so this release covers the case
        // with no timer.
        if (this.hasPlayer()) {
            this.player.release();
            this.player = null;
        }
    }

    public void play(SoundEffect effect) {
        // Releasing the previous player first keeps at most one MediaPlayer alive.
        this.stop();
        this.player = MediaPlayer.create(this.context, effect.getResId());
        this.player.setOnCompletionListener(this);
        this.player.setLooping(false);
        this.player.start();
    }

    public void safeStop() {
        try {
            this.stop();
            return;
        }
        catch (Exception e) {
            return;
        }
    }

    public boolean hasPlayer() {
        return this.player != null;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }
}
