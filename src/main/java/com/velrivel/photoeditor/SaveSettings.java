package com.velrivel.photoeditor;

/**
 * How PhotoEditor.saveAsFile writes: with a transparent or white background, and whether the
 * strokes and labels are cleared from the editor once they are saved into the file.
 */
public class SaveSettings {
    final boolean transparencyEnabled;
    final boolean clearViewsEnabled;

    private SaveSettings(Builder builder) {
        this.transparencyEnabled = builder.transparencyEnabled;
        this.clearViewsEnabled = builder.clearViewsEnabled;
    }

    /**
     * Both settings are on unless set otherwise.
     */
    public static class Builder {
        private boolean transparencyEnabled = true;
        private boolean clearViewsEnabled = true;

        public Builder setTransparencyEnabled(boolean transparencyEnabled) {
            this.transparencyEnabled = transparencyEnabled;
            return this;
        }

        public Builder setClearViewsEnabled(boolean clearViewsEnabled) {
            this.clearViewsEnabled = clearViewsEnabled;
            return this;
        }

        public SaveSettings build() {
            return new SaveSettings(this);
        }
    }
}
