package com.velrivel.crazysnapeffect;

import android.graphics.Bitmap;

/**
 * Something that draws from one bitmap and hands it out.
 */
public interface BitmapHolder {
    Bitmap getBitmap();
}
