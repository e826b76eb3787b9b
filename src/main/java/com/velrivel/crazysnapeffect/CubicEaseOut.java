/*
 * Cubic ease-out curve that moves quickly at first and slows as time nears duration.
 */
package com.velrivel.crazysnapeffect;

public class CubicEaseOut implements Easing {
    @Override
    public double ease(double time, double start, double end, double duration) {
        // t runs from -1 to 0 as time goes from 0 to duration, so the result goes from start to
        // start + end. For example, time 5, duration 10, start 0 and end 100 give t = -0.5, so the
        // result is 0.875 × 100 = 87.5.
        double t = time / duration - 1.0;
        return (t * t * t + 1.0) * end + start;
    }
}
