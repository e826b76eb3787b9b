package com.velrivel.photoeditor;

/**
 * Settings of a label added with PhotoEditor.addFilter.
 */
public class FilterOptions {
    int level;

    /**
     * The level sets the label's text size.
     */
    public void setLevel(int level) {
        this.level = level;
    }
}
