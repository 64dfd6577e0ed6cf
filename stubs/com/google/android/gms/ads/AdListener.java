package com.google.android.gms.ads;

/**
 * Stand-in for the ad listener: told when a banner has loaded or failed to load.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
