package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for a Google Play services pending result. The stand-in services work in memory, so
 * the result is ready at once and is delivered to the callback on the main looper.
 */
public class PendingResult {
    private final z result;

    public PendingResult(z result) {
        this.result = result;
    }

    public void a(final aa callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(result);
            }
        });
    }

    /**
     * The result is ready well within any wait, so the time limit never applies.
     */
    public void a(aa callback, long time, TimeUnit unit) {
        a(callback);
    }
}
