package com.velrivel.crazysnapeffect;

import com.google.android.gms.ads.AdListener;

/**
 * Loads a new interstitial once the shown one is closed.
 */
class InterstitialAdListener extends AdListener {

    final PhotoEditActivity activity;

    InterstitialAdListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadInterstitial();
    }
}
