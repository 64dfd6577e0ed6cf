package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for a full-screen ad. No ad network is reached: a load makes an ad ready at once, and
 * showing it uses it up, so the next one needs a new load.
 */
public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
