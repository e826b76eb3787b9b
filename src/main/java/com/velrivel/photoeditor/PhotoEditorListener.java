package com.velrivel.photoeditor;

import android.view.View;

/**
 * Events of a PhotoEditor: a label tapped, and strokes or labels being added, changed and removed.
 */
public interface PhotoEditorListener {
    /**
     * A label was tapped; name and level are what it shows now.
     */
    void onEffectSelected(View view, String name, int level);

    /**
     * A stroke starts or a label starts changing.
     */
    void onFilterStart(ViewType type);

    /**
     * A stroke or label was added; count is the number of strokes and labels now.
     */
    void onFilterProgress(ViewType type, int count);

    /**
     * A stroke ended or a label has changed.
     */
    void onFilterEnd(ViewType type);

    /**
     * A stroke or label was removed; count is the number left.
     */
    void onFilterStop(ViewType type, int count);
}
