// Stand-in for Google Mobile Ads (com.google.android.gms.ads); it does no real ad work.
package com.google.android.gms.ads;

/**
 * Hears an ad's events. Every method does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
