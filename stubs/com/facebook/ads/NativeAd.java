// Stand-in for the Facebook Audience Network SDK (com.facebook.ads); it does no real ad work.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

/**
 * A native ad whose parts the app lays out itself. The stand-in "loads" fixed plain texts and
 * reports the load a moment later, on the main thread.
 */
public class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(NativeAd.this);
            }
        });
    }

    public String getAdHeadline() {
        return "Sample ad";
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    public String getAdBodyText() {
        return "Stand-in native ad; nothing is fetched.";
    }

    /**
     * Taps on the given views are reported to the listener as ad clicks.
     */
    public void registerViewForInteraction(View view, AdIconView adIconView, List<View> clickableViews) {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(NativeAd.this);
                }
            });
        }
    }
}
