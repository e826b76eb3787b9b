/*
 * Receives a filter name and level picked in FilterDialogFragment. Instead of adding a new filter,
 * it wraps the level in fresh FilterOptions and passes them to photoEditor.editFilter together
 * with the view given at construction.
 */
package com.velrivel.crazysnapeffect;

import android.view.View;

import com.velrivel.photoeditor.FilterOptions;
import com.velrivel.photoeditor.imageeditor.FilterDialogFragment;

class FilterChoiceWithView implements FilterDialogFragment.OnFilterPickedListener {

    final View view;
    final PhotoEditActivity activity;

    FilterChoiceWithView(PhotoEditActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onFilterPicked(String filterName, int level) {
        FilterOptions photoFilter = new FilterOptions();
        photoFilter.setLevel(level);

        activity.photoEditor.editFilter(view, filterName, photoFilter);
    }
}
