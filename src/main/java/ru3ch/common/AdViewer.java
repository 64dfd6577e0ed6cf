/*
 * A LinearLayout that inflates an ad layout into itself and manages the AdView it contains. The
 * host calls resume, pause and destroy from its own lifecycle. resume requests an ad only while
 * the view is hidden and ads are enabled; AdViewerListener then shows the view when the ad loads,
 * or calls disable if it fails. The adsDisabled flag is shared with that listener: disable sets it
 * and hides the view, and enable clears it and calls resume. An exception from the AdView in
 * resume, pause or destroy turns ads off through disable.
 */
package ru3ch.common;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import ru3ch.sniperwftoe.R;

public class AdViewer extends LinearLayout {
    /**
     * Package-private so AdViewerListener can change the ad's visibility.
     */
    final AdView adView;
    private boolean adsDisabled;

    public AdViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.adsDisabled = false;
        // Inflating with this viewer as root attaches the layout to it, and the AdView is then
        // looked up inside it.
        this.adView = (AdView)((LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ad_viewer, this).findViewById(R.id.adView);
    }

    private void loadAd() {
        try {
            // Below Gingerbread no listener is set and no request is made, so the view keeps its
            // current visibility.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                this.adView.setAdListener(new AdViewerListener(this));
                AdRequest adRequest = new AdRequest.Builder().build();
                this.adView.loadAd(adRequest);
            }
        }
        catch (Exception e) {
            // A failed request hides the view but leaves ads enabled.
            this.adView.setVisibility(View.GONE);
        }
    }

    public void resume() {
        try {
            this.adView.resume();
            // An ad already showing is kept, so only a hidden, enabled viewer requests a new one.
            if (this.adView.getVisibility() != View.VISIBLE && !this.isAdsDisabled()) {
                this.loadAd();
            }
        }
        catch (Exception e) {
            this.disable();
        }
    }

    public void setAdsEnabled(boolean on) {
        if (on) {
            this.enable();
            return;
        }
        this.disable();
    }

    public void pause() {
        try {
            this.adView.pause();
        }
        catch (Exception e) {
            this.disable();
        }
    }

    public void destroy() {
        try {
            this.adView.destroy();
        }
        catch (Exception e) {
            this.disable();
        }
    }

    public void enable() {
        this.adsDisabled = false;
        this.resume();
    }

    public void disable() {
        this.adsDisabled = true;
        this.adView.setVisibility(View.GONE);
    }

    public boolean isAdsDisabled() {
        return this.adsDisabled;
    }
}
