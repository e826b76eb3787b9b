package com.velrivel.crazysnapeffect;

import android.app.Activity;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;

/**
 * "Fresh": every hue turned by 60 degrees.
 */
public class HueFilter extends GPUImageHueFilter {

    public HueFilter(Activity activity) {
        super(60f);
    }
}
