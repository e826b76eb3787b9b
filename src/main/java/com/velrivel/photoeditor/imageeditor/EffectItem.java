package com.velrivel.photoeditor.imageeditor;

import com.velrivel.photoeditor.EditedPhoto;

/**
 * One entry of the effect strip: its thumbnail, its label and the effect it applies.
 */
public class EffectItem {
    final int drawable;
    final String name;
    final EditedPhoto effect;

    public EffectItem(int drawable, String name, EditedPhoto effect) {
        this.drawable = drawable;
        this.name = name;
        this.effect = effect;
    }
}
