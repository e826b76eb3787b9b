/*
 * Preset GPUImage exposure filter with one fixed strength.
 */
package com.velrivel.crazysnapeffect;

import android.app.Activity;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;

/**
 * "Nashville": exposure raised by 0.4 stops.
 */
public class ExposureFilter extends GPUImageExposureFilter {

    public ExposureFilter(Activity activity) {
        // Positive values brighten, and 0 leaves the image unchanged.
        super(0.4f);
    }
}
