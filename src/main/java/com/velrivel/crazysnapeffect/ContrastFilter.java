package com.velrivel.crazysnapeffect;

import android.app.Activity;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;

/**
 * "Valencia": contrast raised by half (1.0 leaves the photo as it is).
 */
public class ContrastFilter extends GPUImageContrastFilter {

    public ContrastFilter(Activity activity) {
        super(1.5f);
    }
}
