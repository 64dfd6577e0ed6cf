package com.google.android.gms.common.api;

/**
 * Stand-in for a Google Play services call result: getStatus() gives its status.
 */
public interface Result {
    Status getStatus();
}
