package com.google.android.gms.common.api;

/**
 * Stand-in for a Google Play services result callback: a(result) receives the result of a call.
 */
public interface aa {
    void a(z result);
}
