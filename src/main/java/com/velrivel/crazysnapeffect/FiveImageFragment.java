/*
 * Shows the shared CrazySnapHelper.sourceBitmap in a touch-driven mask view and in five preview
 * image views. onCreateView inflates the layout and then calls bindViews, which looks up every
 * view, gives the mask view the source bitmap and passes that bitmap through setBitmap to fill all
 * five previews. It then caches the same bitmap in sourceBitmap and has showSourceImage set the
 * first preview again. setBitmap owns currentBitmap and recycles the bitmap it replaces, except
 * for the shared source. Double-tap zoom on the mask view is switched off.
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

public class FiveImageFragment extends Fragment {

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

    private void onViewReady() {

    }

    private void bindViews() {
        // These lookups depend on rootView, so bindViews must run only after onCreateView has
        // inflated the layout.
        previewView1 = (ImageView) rootView.findViewById(R.id.previewView1);
        previewView2 = (ImageView) rootView.findViewById(R.id.previewView2);
        previewView3 = (ImageView) rootView.findViewById(R.id.previewView3);
        previewView4 = (ImageView) rootView.findViewById(R.id.previewView4);
        previewView5 = (ImageView) rootView.findViewById(R.id.previewView5);
        maskView = (MaskScrollImageViewTouch) rootView.findViewById(R.id.maskView);
        // The mask view and every preview get the same Bitmap object, so recycling it would affect
        // all of them at once.
        maskView.setImageBitmap(CrazySnapHelper.sourceBitmap);
        // setBitmap writes to the preview views, so it has to run after all five lookups above.
        setBitmap(CrazySnapHelper.sourceBitmap);
        maskView.setDoubleTapToZoomEnabled(false);
    }

    private void showSourceImage() {
        previewView1.setImageBitmap(sourceBitmap);
    }

    /**
     * Recycles the old bitmap only if it is a different, unrecycled object other than the shared
     * CrazySnapHelper.sourceBitmap. A null argument clears currentBitmap but does not change what
     * the previews show.
     */
    public void setBitmap(Bitmap _bitmap) {
        if (currentBitmap != _bitmap && currentBitmap != null && currentBitmap != CrazySnapHelper.sourceBitmap
                && !currentBitmap.isRecycled()) {
            // This bitmap may still be drawn by any of the five previews, so the new bitmap is set
            // on all of them right below.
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
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_five_image, container, false);
        bindViews();


        // This reads the same static field that bindViews already used, so sourceBitmap and
        // currentBitmap start out as the same object.
        sourceBitmap = CrazySnapHelper.sourceBitmap;
        showSourceImage();

        onViewReady();


        return rootView;
    }
}
