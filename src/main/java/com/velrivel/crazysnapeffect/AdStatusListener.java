package com.velrivel.crazysnapeffect;

import com.google.android.gms.ads.AdListener;

/**
 * Interstitial listener of SnapActivity: once an ad is closed, a new one is loaded for the next
 * show.
 */
class AdStatusListener extends AdListener {

    final SnapActivity activity;

    AdStatusListener(SnapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadInterstitialAd();
    }
}
