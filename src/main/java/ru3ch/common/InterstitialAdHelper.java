/*
 * Wraps one full-screen InterstitialAd whose unit id comes from a string resource. loadAd requests
 * an ad unless one is already loaded, and rebuilds the ad first if construction failed. show
 * displays the ad only when it has loaded, so callers load ahead of time and show later.
 * Exceptions are swallowed on every path, which leaves the ad absent.
 */
package ru3ch.common;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import ru3ch.sniperwftoe.R;

public class InterstitialAdHelper {
    private InterstitialAd ad;
    private Context context;

    public InterstitialAdHelper(Context context) {
        this.init(context);
    }

    private void init(Context context) {
        try {
            this.context = context;
            this.ad = new InterstitialAd(context);
            this.ad.setAdUnitId(context.getString(R.string.ad_interstitial_unit_id));
        }
        catch (Exception e) {
            // ad may stay null here; context was saved first, so loadAd can retry init with it.
            return;
        }
    }

    private boolean isAdReady() {
        return this.ad != null && this.ad.isLoaded();
    }

    public void loadAd() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && !this.isAdReady()) {
                if (this.ad == null) {
                    this.init(this.context);
                }
                AdRequest adRequest = new AdRequest.Builder().build();
                this.ad.loadAd(adRequest);
            }
        }
        catch (Exception e) {
            return;
        }
    }

    public void show() {
        try {
            if (this.isAdReady()) {
                this.ad.show();
            }
            return;
        }
        catch (Exception e) {
            return;
        }
    }
}
