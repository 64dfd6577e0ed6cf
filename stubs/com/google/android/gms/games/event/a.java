package com.google.android.gms.games.event;

import java.util.ArrayList;

/**
 * Stand-in for the buffer of loaded events: a() its size, b(i) an event, c() releases it.
 */
public final class a {
    private final ArrayList<Event> events;

    public a(ArrayList<Event> events) {
        this.events = events;
    }

    public int a() {
        return events.size();
    }

    public Event b(int index) {
        return events.get(index);
    }

    public void c() {
        events.clear();
    }
}
