package com.google.android.gms.games.event;

/**
 * Stand-in for one loaded game event: b() its id, h() its count.
 */
public final class Event {
    private final String eventId;
    private final long count;

    public Event(String eventId, long count) {
        this.eventId = eventId;
        this.count = count;
    }

    public String b() {
        return eventId;
    }

    public long h() {
        return count;
    }
}
