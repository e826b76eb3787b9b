package com.velrivel.crazysnapeffect;

/**
 * One entry of the background list: the thumbnail shown in the list and the drawable put behind
 * the photo.
 */
public class EffectItem2 {

    final int thumbResId;
    private final int resId;

    public EffectItem2(int thumbResId, int resId) {
        this.thumbResId = thumbResId;
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
