package ru3ch.common;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import ru3ch.sniperwftoe.R;

public class AdViewer extends LinearLayout {
    final AdView adView;
    private boolean adsDisabled;

    public AdViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.adsDisabled = false;
        this.adView = (AdView)((LayoutInflater)this.getContext().getSystemService("layout_inflater")).inflate(R.layout.ad_viewer, this).findViewById(R.id.adView);
    }

    private void loadAd() {
        try {
            if (Build.VERSION.SDK_INT >= 9) {
                // A new listener per request shows the view on success and disables ads on
                // failure.
                this.adView.setAdListener(new AdViewerListener(this));
                AdRequest adRequest = new AdRequest.Builder().build();
                this.adView.loadAd(adRequest);
            }
        }
        catch (Exception e) {
            // 8 is View.GONE; a failed request hides the view but leaves ads enabled.
            this.adView.setVisibility(8);
        }
    }

    public void resume() {
        try {
            this.adView.resume();
            // 0 is View.VISIBLE. An ad already showing is kept, so only a hidden, enabled viewer
            // requests a new one.
            if (this.adView.getVisibility() != 0 && !this.isAdsDisabled()) {
                this.loadAd();
            }
        }
        catch (Exception e) {
            // Any failure disables ads until enable() is called.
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
        this.adView.setVisibility(8);
    }

    public boolean isAdsDisabled() {
        return this.adsDisabled;
    }
}
