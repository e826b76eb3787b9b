package com.velrivel.crazysnapeffect;

import android.app.Activity;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

/**
 * "B&W": sharpened at strength 1 (of -4 to 4).
 */
public class SharpenFilter extends GPUImageSharpenFilter {

    public SharpenFilter(Activity activity) {
        super(1.0f);
    }
}
