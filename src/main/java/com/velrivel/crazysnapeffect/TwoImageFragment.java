/*
 * Shows the shared CrazySnapHelper.sourceBitmap in a touch-driven mask view and two preview image
 * views. onCreateView inflates the layout and then bindViews finds the views, hands the source
 * bitmap to the mask view and passes it through setBitmap to both previews. The same bitmap is
 * then stored in sourceBitmap and set on the first preview once more. setBitmap tracks the current
 * bitmap and recycles a replaced one, leaving the shared source alone.
 */
package com.velrivel.crazysnapeffect;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class TwoImageFragment extends Fragment {


    int selectedIndex = 0;
    Bitmap sourceBitmap, currentBitmap;
    MaskScrollImageViewTouch maskView;
    View rootView;
    PointF lastTouch = new PointF();
    float zoomStep = 5.0f;
    PointF startPoint = new PointF();
    private ImageView previewView1;
    private ImageView previewView2;


    private void onViewReady() {

    }

    private void bindViews() {
        // These lookups need rootView, so bindViews may run only after onCreateView inflates the
        // layout.
        previewView1 = (ImageView) rootView.findViewById(R.id.previewView1);
        previewView2 = (ImageView) rootView.findViewById(R.id.previewView2);
        maskView = (MaskScrollImageViewTouch) rootView.findViewById(R.id.maskView);
        maskView.setImageBitmap(CrazySnapHelper.sourceBitmap);
        // setBitmap fills the preview views, so this call has to come after both lookups.
        // currentBitmap is still null here, so nothing is recycled.
        setBitmap(CrazySnapHelper.sourceBitmap);
        maskView.setDoubleTapToZoomEnabled(false);
    }

    private void showSourceImage() {
        previewView1.setImageBitmap(sourceBitmap);
    }

    /**
     * The same bitmap passed twice, and the shared CrazySnapHelper.sourceBitmap, are not recycled.
     * Null empties currentBitmap and leaves both views as they were.
     */
    public void setBitmap(Bitmap _bitmap) {
        if (currentBitmap != _bitmap && currentBitmap != null && currentBitmap != CrazySnapHelper.sourceBitmap
                && !currentBitmap.isRecycled()) {
            // Both previews may still display this bitmap, so both are given the new one right
            // below.
            currentBitmap.recycle();
        }
        currentBitmap = null;
        if (_bitmap != null) {
            currentBitmap = _bitmap;
            previewView1.setImageBitmap(currentBitmap);
            previewView2.setImageBitmap(currentBitmap);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_two_image, container, false);
        bindViews();


        // This reads the same static field as bindViews, so the first preview is set to the image
        // it already shows.
        sourceBitmap = CrazySnapHelper.sourceBitmap;
        showSourceImage();

        onViewReady();


        return rootView;
    }
}
