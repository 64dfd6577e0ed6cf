package com.google.android.gms.c;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.z;

/**
 * Stand-in for the tag manager's container holder: a() the load status, c() the container, a(h)
 * keeps the listener told when a newer container is available. The stand-in loads only the
 * default container, so no newer one ever comes.
 */
public final class g implements z {
    private final Status status;
    private final a container;
    private h listener;

    g(Status status, a container) {
        this.status = status;
        this.container = container;
    }

    @Override
    public Status a() {
        return status;
    }

    public a c() {
        return container;
    }

    public void a(h listener) {
        this.listener = listener;
    }
}
