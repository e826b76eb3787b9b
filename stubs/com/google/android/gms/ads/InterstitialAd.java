// Stand-in for Google Mobile Ads (com.google.android.gms.ads); it does no real ad work.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad. The stand-in loads at once and shows nothing: show() only reports the ad as
 * opened and closed.
 */
public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * The stand-in serves every ad unit alike.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
        listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * An ad is shown once; afterwards a new one must be loaded.
     */
    public void show() {
        if (loaded) {
            loaded = false;
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
