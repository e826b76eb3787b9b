/*
 * A dialog with a text field for a label's name and a seek bar for its level. open stores the
 * starting values in the fragment's argument bundle and shows the dialog; onCreateView fills the
 * two views from those arguments; a click on the done button hands the current text and bar
 * progress to the listener and dismisses the dialog. setListener has to be called before done is
 * pressed.
 */
package com.velrivel.photoeditor.imageeditor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.velrivel.crazysnapeffect.R;

/**
 * Dialog for a label: its name and its level. Done hands both to the listener and closes it.
 */
public class FilterDialogFragment extends DialogFragment implements View.OnClickListener {

    public interface OnFilterPickedListener {
        void onFilterPicked(String name, int level);
    }

    private OnFilterPickedListener listener;
    private EditText nameText;
    private SeekBar levelBar;

    /**
     * Opens the dialog for a new label: no name yet, level 30.
     */
    public static FilterDialogFragment open(AppCompatActivity activity) {
        return open(activity, "", 30);
    }

    /**
     * Opens the dialog showing name and level.
     */
    public static FilterDialogFragment open(AppCompatActivity activity, String name, int level) {
        FilterDialogFragment fragment = new FilterDialogFragment();
        Bundle args = new Bundle();
        // The values go into the arguments rather than fields so that onCreateView reads them
        // back, including when the framework recreates the fragment.
        args.putString("name", name);
        args.putInt("level", level);
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), "FilterDialogFragment");
        return fragment;
    }

    public void setListener(OnFilterPickedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_filter, container, false);
        this.nameText = view.findViewById(R.id.filterName);
        this.levelBar = view.findViewById(R.id.filterLevel);
        this.nameText.setText(getArguments().getString("name"));
        this.levelBar.setProgress(getArguments().getInt("level"));
        view.findViewById(R.id.filterDone).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // The level is the bar's raw progress, so its range is whatever maximum the dialog_filter
        // layout gives the bar.
        this.listener.onFilterPicked(this.nameText.getText().toString(), this.levelBar.getProgress());
        dismiss();
    }
}
