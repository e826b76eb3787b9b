package com.velrivel.crazysnapeffect;

import com.velrivel.photoeditor.EditedPhoto;

/**
 * Callback for a chosen filter, giving the resulting edited photo and its index.
 */
public interface FilterPickListener {
    void onFilterPicked(EditedPhoto effect);
    void onFilterIndex(int index);
}
