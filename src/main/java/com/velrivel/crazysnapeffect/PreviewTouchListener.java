package com.velrivel.crazysnapeffect;

import android.view.MotionEvent;
import android.view.View;

class PreviewTouchListener implements View.OnTouchListener {

    /**
     * The touched button gets the feedback, so the activity is not kept.
     */
    PreviewTouchListener(SnapActivity activity) {
    }

    /**
     * Dims the button while it is pressed. Returns false, so the click still goes through.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            view.setAlpha(0.5f);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            view.setAlpha(1f);
        }
        return false;
    }
}
