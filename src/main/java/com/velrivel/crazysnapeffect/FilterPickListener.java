package com.velrivel.crazysnapeffect;

import com.velrivel.photoeditor.EditedPhoto;

/**
 * Callback for a chosen filter: applyFilter gives the edited-photo effect to apply, onFilterIndex
 * its index in the filter list.
 */
public interface FilterPickListener {
    void applyFilter(EditedPhoto effect);
    void onFilterIndex(int index);
}
