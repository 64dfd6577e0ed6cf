package com.google.android.gms.common.api;

/**
 * Stand-in for a Google Play services call result: a() gives its status.
 */
public interface z {
    Status a();
}
