package com.google.android.gms.games.event;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.z;

/**
 * Stand-in for the result of loading events: c() gives the loaded events.
 */
public final class d implements z {
    private final a events;

    public d(a events) {
        this.events = events;
    }

    @Override
    public Status a() {
        return new Status(0);
    }

    public a c() {
        return events;
    }
}
