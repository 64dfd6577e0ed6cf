package com.google.android.gms.common.api;

/**
 * Stand-in for a Google Play services result callback: onResult(result) receives the result of a
 * call.
 */
public interface ResultCallback {
    void onResult(Result result);
}
