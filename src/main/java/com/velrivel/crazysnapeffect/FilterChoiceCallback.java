/*
 * Receives a filter name and level picked in FilterDialogFragment. It wraps the level in a fresh
 * FilterOptions and adds that filter to the activity's photoEditor, so each pick gets its own
 * options object.
 */
package com.velrivel.crazysnapeffect;

import com.velrivel.photoeditor.FilterOptions;
import com.velrivel.photoeditor.imageeditor.FilterDialogFragment;

class FilterChoiceCallback implements FilterDialogFragment.OnFilterPickedListener {

    final PhotoEditActivity activity;

    FilterChoiceCallback(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterPicked(String filterName, int level) {

        FilterOptions photoFilter = new FilterOptions();
        photoFilter.setLevel(level);

        activity.photoEditor.addFilter(filterName, photoFilter);
    }
}
