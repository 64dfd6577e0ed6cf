package com.google.android.gms.games;

import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.event.Event;
import com.google.android.gms.games.event.d;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the games events service: keeps each event's count in memory. Increments go
 * through the batcher of com.google.android.gms.games.internal.c, which adds their sums to the
 * stored counts on the main looper once its delay has passed.
 */
public class GamesEvents extends com.google.android.gms.games.internal.c.c {
    private static final int FLUSH_DELAY_MILLIS = 1000;

    private final HashMap<String, Long> counts = new HashMap<String, Long>();

    /**
     * Loads the stored count of each given event; one never incremented counts 0.
     */
    public PendingResult a(GoogleApiClient client, boolean forceReload, String... eventIds) {
        ArrayList<Event> events = new ArrayList<Event>();
        synchronized (counts) {
            for (String eventId : eventIds) {
                Long count = counts.get(eventId);
                events.add(new Event(eventId, count == null ? 0 : count));
            }
        }
        return new PendingResult(new d(new com.google.android.gms.games.event.a(events)));
    }

    public void a(GoogleApiClient client, String eventId, int amount) {
        a(eventId, amount);
    }

    @Override
    protected com.google.android.gms.games.internal.c.a a() {
        return new com.google.android.gms.games.internal.c.a(Looper.getMainLooper(), FLUSH_DELAY_MILLIS) {
            @Override
            protected void a(String eventId, int count) {
                synchronized (counts) {
                    Long stored = counts.get(eventId);
                    counts.put(eventId, (stored == null ? 0 : stored) + count);
                }
            }
        };
    }
}
