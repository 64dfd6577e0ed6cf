/*
 * Plays a Morse string as a one-shot vibration and tracks when it should end. vibrateMorse builds
 * the pattern and returns its length in milliseconds. hasFinished compares System.nanoTime with
 * the stored end time. cancel stops the vibration and clears the end time. An endTime of -1 means
 * nothing is pending.
 */
package ru3ch.common;

import android.content.Context;
import android.os.Vibrator;

import java.util.ArrayList;

public class VibratorHelper {
    private long endTime;
    private Vibrator vibrator;

    public VibratorHelper(Context context) {
        try {
            this.vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
            this.endTime = -1;
        }
        catch (Exception e) {
            return;
        }
    }

    // A dot adds a 100 ms pulse, a dash a 400 ms pulse, each followed by a 500 ms pause.
    private ArrayList appendPattern(ArrayList pattern, String symbol) {
        int duration = 0;
        if (symbol.equals(".")) {
            duration = 100;
        } else if (symbol.equals("-")) {
            duration = 400;
        }
        if (duration > 0) {
            pattern.add(duration);
            pattern.add(500);
        }
        return pattern;
    }

    public int vibrateMorse(String morseCode) {
        int totalDuration = 0;
        if (this.vibrator != null && morseCode != null) {
            ArrayList<Integer> pattern = new ArrayList<Integer>();
            // The pattern opens with a 100 ms wait because Vibrator reads even entries as pauses
            // and odd entries as pulses. For example, ".-" gives 100, 100, 500, 400 once the
            // trailing pause is dropped, 1100 ms in total.
            pattern.add(100);
            int i = 0;
            while (i < morseCode.length()) {
                pattern = this.appendPattern(pattern, morseCode.substring(i, i + 1));
                ++i;
            }
            // Drop the trailing pause.
            int lastIndex = pattern.size() - 1;
            pattern.remove(lastIndex);
            long[] patternArray = new long[pattern.size()];
            i = 0;
            while (i < pattern.size()) {
                totalDuration += pattern.get(i);
                patternArray[i] = pattern.get(i);
                ++i;
            }
            this.vibrator.vibrate(patternArray, -1);
            this.endTime = System.nanoTime() + totalDuration * 1000000L;
        }
        return totalDuration;
    }

    public void cancel() {
        if (this.vibrator != null) {
            this.vibrator.cancel();
        }
        this.endTime = -1;
    }

    public boolean hasFinished() {
        if (this.endTime != -1 && System.nanoTime() >= this.endTime) {
            // The reset means hasFinished returns true once for each vibration.
            this.endTime = -1;
            return true;
        }
        return false;
    }
}
