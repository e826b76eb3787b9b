/*
 * Contract for easing curves that map elapsed time over a duration to an interpolated value.
 */
package com.velrivel.crazysnapeffect;

public interface Easing {
    public abstract double ease(double time, double beginValue, double changeInValue, double duration);
}
