package com.google.android.gms.ads;

/**
 * Stand-in for an ad request. The stand-in ads are local, so a request carries nothing.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
