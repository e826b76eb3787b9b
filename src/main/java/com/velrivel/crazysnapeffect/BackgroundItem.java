package com.velrivel.crazysnapeffect;

/**
 * One entry of the background list: the thumbnail shown in the list and the drawable put behind
 * the photo.
 */
public class BackgroundItem {

    final int thumbResId;
    private final int resId;

    public BackgroundItem(int thumbResId, int resId) {
        this.thumbResId = thumbResId;
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
