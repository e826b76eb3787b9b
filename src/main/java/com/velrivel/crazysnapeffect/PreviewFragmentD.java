/*
 * Fragment that shows the shared CrazySnapHelper.sourceBitmap in a touch image view and in three
 * image views. setPreviewBitmap later points all three views at one replacement bitmap and takes
 * ownership of it. onCreateView inflates the layout and runs bindViews first, because
 * setPreviewBitmap and showSourceBitmap both write into the views that bindViews looks up.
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

public class PreviewFragmentD extends Fragment {
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    View rootView;
    Bitmap sourceBitmap;
    Bitmap previewBitmap;

    int selectedIndex=0;
    PointF touchOrigin=new PointF();
    MaskScrollImageViewTouch scrollImage;
    float zoomScale=5;
    PointF touchPoint=new PointF();
    private void onSetup() {
    }

    private void bindViews(){
        imageView1=(ImageView)rootView.findViewById(R.id.ivImg1);
        imageView2=(ImageView)rootView.findViewById(R.id.ivImg2);
        imageView3=(ImageView)rootView.findViewById(R.id.ivImg3);


        // Views are looked up before setPreviewBitmap runs, since it writes into imageView1 to
        // imageView3. Double tap zoom on the touch view is turned off below.
        scrollImage=(MaskScrollImageViewTouch)rootView.findViewById(R.id.imgView_touch);
        scrollImage.setImageBitmap(CrazySnapHelper.sourceBitmap);
        // The shared source bitmap becomes previewBitmap here; setPreviewBitmap never recycles it.
        setPreviewBitmap(CrazySnapHelper.sourceBitmap);
        scrollImage.setDoubleTapToZoomEnabled(false);
    }
    private void showSourceBitmap() {
        imageView1.setImageBitmap(this.sourceBitmap);
    }
    /**
     * Takes ownership of the passed bitmap: when a different instance replaces it, the previous one
     * is recycled, unless it is the shared CrazySnapHelper.sourceBitmap. Passing null releases the
     * old bitmap without updating the three views.
     */
    public void setPreviewBitmap(Bitmap bitmap) {

        // Compared by identity. Example: previewBitmap is the shared source S and F arrives, so S
        // is kept; a later call with G recycles F. Passing F again recycles nothing.
        if (this.previewBitmap != bitmap) {
            if (this.previewBitmap != null && this.previewBitmap != CrazySnapHelper.sourceBitmap) {
                if (!this.previewBitmap.isRecycled()) {
                    this.previewBitmap.recycle();
                }
            }
        }
        // Cleared first, so a null argument leaves no reference to a bitmap that was just
        // recycled.
        this.previewBitmap=null;
        if(bitmap!=null){
            this.previewBitmap = bitmap;
            imageView1.setImageBitmap(this.previewBitmap);
            imageView2.setImageBitmap(this.previewBitmap);
            imageView3.setImageBitmap(this.previewBitmap);
        }


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false; the fragment framework attaches the returned view itself.
        rootView=inflater.inflate(R.layout.preview_frag_d, container,false);
        bindViews();
        this.sourceBitmap=CrazySnapHelper.sourceBitmap;
        showSourceBitmap();
        onSetup();
        return rootView;
    }
}
