package com.velrivel.crazysnapeffect;

/**
 * Callback reporting the mirror layout picked in the list, by its position.
 */
public interface MirrorPickListener {
    void onMirrorSelected(int position);
}
