package com.velrivel.photoeditor;

/**
 * The effects PhotoEditor.setFilterEffect shows. NONE gives the photo back as it is.
 */
public enum EditedPhoto {
    NONE, AUTO_FIX, BRIGHTNESS, CONTRAST, DOCUMENTARY, DUE_TONE, FILL_LIGHT, FISH_EYE, GRAIN, GRAY_SCALE,
    LOMISH, NEGATIVE, POSTERIZE, SATURATE, SEPIA, SHARPEN, TEMPERATURE, TINT, VIGNETTE, CROSS_PROCESS,
    BLACK_WHITE, FLIP_HORIZONTAL, FLIP_VERTICAL, ROTATE
}
