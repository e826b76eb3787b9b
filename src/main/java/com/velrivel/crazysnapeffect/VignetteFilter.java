package com.velrivel.crazysnapeffect;

import android.app.Activity;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * "Lomo": a black vignette that starts at 0.3 and is full at 0.75 of the distance from the centre.
 */
public class VignetteFilter extends GPUImageVignetteFilter {

    public VignetteFilter(Activity activity) {
        super(new PointF(0.5f, 0.5f), new float[]{0f, 0f, 0f}, 0.3f, 0.75f);
    }
}
