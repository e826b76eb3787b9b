package com.velrivel.photoeditor.imageeditor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;

import com.velrivel.crazysnapeffect.R;

/**
 * Brush sheet with three bars: size, colour (a hue angle) and opacity. Each move is reported to
 * the listener, and the bars show the last values when the sheet opens again.
 */
public class ToolsFragment extends DialogFragment implements SeekBar.OnSeekBarChangeListener {

    public interface Listener {
        void setScale(int scale);

        void setRotation(int rotation);

        void setStrength(int strength);
    }

    private static final int[] BARS = {R.id.toolScale, R.id.toolRotation, R.id.toolStrength};
    /**
     * The brush starts 25 wide, red (hue 0) and opaque.
     */
    private final int[] values = {25, 0, 255};
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tools, container, false);
        for (int i = 0; i < BARS.length; i++) {
            SeekBar bar = view.findViewById(BARS[i]);
            bar.setProgress(this.values[i]);
            bar.setOnSeekBarChangeListener(this);
        }
        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int id = seekBar.getId();
        if (id == R.id.toolScale) {
            this.values[0] = progress;
            this.listener.setScale(progress);
        } else if (id == R.id.toolRotation) {
            this.values[1] = progress;
            this.listener.setRotation(progress);
        } else {
            this.values[2] = progress;
            this.listener.setStrength(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
