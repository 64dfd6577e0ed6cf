/*
 * Checks that EventIncrementCache sums increments per key and reports each key once, only after
 * its delay, on Robolectric's paused main looper.
 */
package com.google.android.gms.games.internal.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class EventIncrementCacheTest {

    @Test
    public void incrementsToOneKeyAreReportedAsOneSumAfterTheDelay() {
        HashMap<String, Integer> reports = new HashMap<String, Integer>();
        // A one-element array, so the anonymous subclass can count its report calls.
        int[] reportCount = new int[1];
        EventIncrementCache batcher = new EventIncrementCache(Looper.getMainLooper(), 1000) {
            @Override
            protected void report(String key, int count) {
                reports.put(key, count);
                reportCount[0]++;
            }
        };
        batcher.increment("kills", 2);
        batcher.increment("kills", 3);
        batcher.increment("opened", 1);
        // One millisecond short of the 1000 ms delay, so the posted flush has not run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertTrue(reports.isEmpty());

        // Reaching the delay runs the single posted flush: 2 and 3 for kills report as 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Integer.valueOf(5), reports.get("kills"));
        assertEquals(Integer.valueOf(1), reports.get("opened"));
        assertEquals(2, reportCount[0]);

        // The flush emptied the map, so another flush reports nothing.
        batcher.flush();
        assertEquals(2, reportCount[0]);
    }
}
