/*
 * GPUImage sepia-tone filter with its intensity fixed at 1.0, the full effect.
 */
package com.velrivel.crazysnapeffect;

import android.app.Activity;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

/**
 * "Autumn": full sepia tone.
 */
public class SepiaFilter extends GPUImageSepiaToneFilter {

    public SepiaFilter(Activity activity) {
        super(1.0f);
    }
}
