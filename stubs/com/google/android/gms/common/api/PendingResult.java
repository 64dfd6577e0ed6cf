package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for a Google Play services pending result. The stand-in services work in memory, so
 * the result is ready when the call returns and goes to the callback at once.
 */
public class PendingResult {
    private final Result result;

    public PendingResult(Result result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback callback) {
        callback.onResult(result);
    }

    /**
     * The result is ready before any wait begins, so the time limit never applies.
     */
    public void setResultCallback(ResultCallback callback, long time, TimeUnit unit) {
        setResultCallback(callback);
    }
}
