package com.google.android.gms.games.event;

import java.util.ArrayList;

/**
 * Stand-in for the buffer of loaded events: getCount() its size, get(i) an event, release() frees
 * it.
 */
public final class EventBuffer {
    private final ArrayList<Event> events;

    public EventBuffer(ArrayList<Event> events) {
        this.events = events;
    }

    public int getCount() {
        return events.size();
    }

    public Event get(int index) {
        return events.get(index);
    }

    public void release() {
        events.clear();
    }
}
