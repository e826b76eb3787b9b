package com.velrivel.photoeditor;

/**
 * What a PhotoEditorListener event is about: a brush stroke or a label.
 */
public enum ViewType {
    BRUSH_DRAWING, LABEL
}
