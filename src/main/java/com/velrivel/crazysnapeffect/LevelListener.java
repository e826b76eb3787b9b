package com.velrivel.crazysnapeffect;

/**
 * Callback carrying the new value of blenLevel as an int.
 */
public interface LevelListener {
    void onLevelChanged(int blenLevel);
}
