// Stand-in for the Facebook Audience Network SDK (com.facebook.ads); it does no real ad work.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The slot for the advertiser's icon. The stand-in has no icon to show.
 */
public class AdIconView extends View {

    public AdIconView(Context context) {
        super(context);
    }

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
