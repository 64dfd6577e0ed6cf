/*
 * Ad callbacks for one AdViewer: a failed load turns ads off through disable, and a loaded ad is
 * shown only if ads were not disabled while it loaded.
 */
package ru3ch.common;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class AdViewerListener extends AdListener {
    final AdViewer viewer;

    AdViewerListener(AdViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onAdFailedToLoad(int err) {
        this.viewer.disable();
    }

    @Override
    public void onAdLoaded() {
        if (!this.viewer.isAdsDisabled()) {
            this.viewer.adView.setVisibility(View.VISIBLE);
        }
    }
}
