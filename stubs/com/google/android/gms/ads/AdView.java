// Stand-in for Google Mobile Ads (com.google.android.gms.ads); it does no real ad work.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A banner slot. The stand-in shows nothing.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Nothing is fetched, so there is nothing to show.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
