/*
 * GPUImage tone curve, set once on the combined RGB channel.
 */
package com.velrivel.crazysnapeffect;

import android.app.Activity;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

/**
 * "Tropic": a tone curve that lifts the mid-tones.
 */
public class ToneFilter extends GPUImageToneCurveFilter {

    public ToneFilter(Activity activity) {
        // Black and white stay where they are, while input 0.5 maps to 0.62, so mid-grey 128 comes
        // out near 158.
        setRgbCompositeControlPoints(new PointF[]{
                new PointF(0f, 0f), new PointF(0.5f, 0.62f), new PointF(1f, 1f)});
    }
}
