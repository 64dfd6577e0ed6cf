package com.google.android.gms.games.event;

import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.internal.events.EventIncrementCache;
import com.google.android.gms.games.internal.events.EventIncrementManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the games events service: keeps each event's count in memory. Increments go
 * through the batcher of com.google.android.gms.games.internal.events, which adds their sums to the
 * stored counts on the main looper once its delay has passed.
 */
public class Events extends EventIncrementManager {
    private static final int FLUSH_DELAY_MILLIS = 1000;

    private final HashMap<String, Long> counts = new HashMap<String, Long>();

    /**
     * Loads the stored count of each given event; one never incremented counts 0.
     */
    public PendingResult loadByIds(GoogleApiClient client, boolean forceReload, String... eventIds) {
        ArrayList<Event> events = new ArrayList<Event>();
        synchronized (counts) {
            for (String eventId : eventIds) {
                Long count = counts.get(eventId);
                events.add(new Event(eventId, count == null ? 0 : count));
            }
        }
        return new PendingResult(new LoadEventsResult(new EventBuffer(events)));
    }

    public void increment(GoogleApiClient client, String eventId, int amount) {
        increment(eventId, amount);
    }

    @Override
    protected EventIncrementCache createCache() {
        return new EventIncrementCache(Looper.getMainLooper(), FLUSH_DELAY_MILLIS) {
            @Override
            protected void report(String eventId, int count) {
                synchronized (counts) {
                    Long stored = counts.get(eventId);
                    counts.put(eventId, (stored == null ? 0 : stored) + count);
                }
            }
        };
    }

    /**
     * Stand-in for the result of loading events: getEvents() gives the loaded events.
     */
    public static final class LoadEventsResult implements Result {
        private final EventBuffer events;

        public LoadEventsResult(EventBuffer events) {
            this.events = events;
        }

        @Override
        public Status getStatus() {
            return new Status(0);
        }

        public EventBuffer getEvents() {
            return events;
        }
    }
}
