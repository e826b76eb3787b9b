package com.velrivel.crazysnapeffect;

/**
 * Callback reporting a newly selected position as an int.
 */
public interface PositionListener {
    void onPositionChanged(int position);
}
