package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for a banner ad view. No ad network is reached: a load always succeeds and is reported
 * to the listener on the main looper; the view shows only its layout's plain placeholder.
 */
public class AdView extends View {
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        final AdListener loadListener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && loadListener != null) {
                    loadListener.onAdLoaded();
                }
            }
        });
    }

    /**
     * A placeholder banner never refreshes, so there is nothing to resume.
     */
    public void resume() {
    }

    /**
     * A placeholder banner never refreshes, so there is nothing to pause.
     */
    public void pause() {
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
