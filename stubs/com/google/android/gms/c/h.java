package com.google.android.gms.c;

/**
 * Stand-in for the tag manager's container-available listener.
 */
public interface h {
    void a(g container, String containerVersion);
}
