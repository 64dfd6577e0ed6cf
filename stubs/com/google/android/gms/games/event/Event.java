package com.google.android.gms.games.event;

/**
 * Stand-in for one loaded game event: getEventId() its id, getValue() its count.
 */
public final class Event {
    private final String eventId;
    private final long count;

    public Event(String eventId, long count) {
        this.eventId = eventId;
        this.count = count;
    }

    public String getEventId() {
        return eventId;
    }

    public long getValue() {
        return count;
    }
}
