package com.velrivel.crazysnapeffect;

/**
 * Callback reporting the background picked in the list, by its position.
 */
public interface BackgroundPickListener {
    void onBackgroundSelected(int position);
}
