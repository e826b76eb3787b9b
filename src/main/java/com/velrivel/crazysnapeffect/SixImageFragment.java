/*
 * Shows the shared CrazySnapHelper.sourceBitmap in a touch-driven mask view and in six preview
 * image views. onCreateView inflates the layout and calls bindViews, which finds every view, gives
 * the mask view the source bitmap and sends that bitmap through setBitmap to all six previews. It
 * then copies the same bitmap into sourceBitmap and sets it again on the first preview through
 * showSourceImage. setBitmap keeps one current bitmap and recycles the one it replaces, except for
 * the shared source, which it never recycles. Double-tap zoom on the mask view is turned off after
 * the bitmap is set.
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

public class SixImageFragment extends Fragment {

    int selectedIndex = 0;
    Bitmap sourceBitmap, currentBitmap;
    MaskScrollImageViewTouch maskView;
    View rootView;
    PointF lastTouch = new PointF();
    float zoomStep = 5.0f;
    PointF startPoint = new PointF();
    private ImageView previewView1;
    private ImageView previewView2;
    private ImageView previewView3;
    private ImageView previewView4;
    private ImageView previewView5;
    private ImageView previewView6;

    private void onViewReady() {

    }

    private void bindViews() {
        // rootView must already be inflated, so bindViews is only valid after the inflate call in
        // onCreateView.
        previewView1 = (ImageView) rootView.findViewById(R.id.previewView1);
        previewView2 = (ImageView) rootView.findViewById(R.id.previewView2);
        previewView3 = (ImageView) rootView.findViewById(R.id.previewView3);
        previewView4 = (ImageView) rootView.findViewById(R.id.previewView4);
        previewView5 = (ImageView) rootView.findViewById(R.id.previewView5);
        previewView6 = (ImageView) rootView.findViewById(R.id.previewView6);
        maskView = (MaskScrollImageViewTouch) rootView.findViewById(R.id.maskView);
        // The mask view and all six previews end up sharing one Bitmap object.
        maskView.setImageBitmap(CrazySnapHelper.sourceBitmap);
        // At this point currentBitmap is null, so no recycling happens on this first call.
        setBitmap(CrazySnapHelper.sourceBitmap);
        maskView.setDoubleTapToZoomEnabled(false);
    }

    private void showSourceImage() {
        previewView1.setImageBitmap(sourceBitmap);
    }

    /**
     * Recycles the previous bitmap only if it is a different object that is not yet recycled and
     * not the shared CrazySnapHelper.sourceBitmap.
     * Passing the same bitmap again keeps it alive. Passing null clears currentBitmap but leaves
     * the previews showing their last image.
     */
    public void setBitmap(Bitmap _bitmap) {
        if (currentBitmap != _bitmap && currentBitmap != null && currentBitmap != CrazySnapHelper.sourceBitmap
                && !currentBitmap.isRecycled()) {
            // The previews may still display this bitmap, so all six are pointed at the new bitmap
            // right below.
            currentBitmap.recycle();
        }
        currentBitmap = null;
        if (_bitmap != null) {
            currentBitmap = _bitmap;
            previewView1.setImageBitmap(currentBitmap);
            previewView2.setImageBitmap(currentBitmap);
            previewView3.setImageBitmap(currentBitmap);
            previewView4.setImageBitmap(currentBitmap);
            previewView5.setImageBitmap(currentBitmap);
            previewView6.setImageBitmap(currentBitmap);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_six_image, container, false);
        bindViews();


        // This is the same object bindViews just used, so showSourceImage sets the image that the
        // first preview already shows.
        sourceBitmap = CrazySnapHelper.sourceBitmap;
        showSourceImage();

        onViewReady();


        return rootView;
    }
}
