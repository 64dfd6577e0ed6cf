package com.google.android.gms.common.api;

/**
 * Stand-in for a Google Play services OAuth scope that a GoogleApiClient is built with.
 */
public final class Scope {
}
