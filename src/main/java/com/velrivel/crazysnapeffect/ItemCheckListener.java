package com.velrivel.crazysnapeffect;

/**
 * Callback giving the checked item's path and its new selected state.
 */
public interface ItemCheckListener {
    void onItemChecked(String path, boolean isSelected);
}
