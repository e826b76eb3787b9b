// Stand-in for the Facebook Audience Network SDK (com.facebook.ads); it does no real ad work.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/**
 * The ad-choices mark of a native ad, shown here as plain text.
 */
public class AdOptionsView extends TextView {

    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
        setText("AdChoices");
    }
}
