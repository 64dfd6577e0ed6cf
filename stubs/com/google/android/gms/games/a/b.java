package com.google.android.gms.games.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.z;

/**
 * Stand-in for the result of submitting a leaderboard score.
 */
public final class b implements z {
    private final Status status;

    public b(Status status) {
        this.status = status;
    }

    @Override
    public Status a() {
        return status;
    }
}
