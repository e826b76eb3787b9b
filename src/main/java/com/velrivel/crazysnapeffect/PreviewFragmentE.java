/*
 * Fragment that shows the shared CrazySnapHelper.sourceBitmap in a touch image view and in five
 * image views. setPreviewBitmap later points all five views at one replacement bitmap and recycles
 * the one it replaces. onCreateView must run bindViews before showSourceBitmap, and bindViews must
 * look up the views before calling setPreviewBitmap, because both methods write into those views.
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

public class PreviewFragmentE extends Fragment {
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView imageView4;
    private ImageView imageView5;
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
        imageView4=(ImageView)rootView.findViewById(R.id.ivImg4);
        imageView5=(ImageView)rootView.findViewById(R.id.ivImg5);


        // Double tap zoom on this touch view is turned off below; it only shows the starting
        // image.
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
     * is recycled, unless it is the shared CrazySnapHelper.sourceBitmap. Passing the same instance
     * keeps it alive; passing null releases the old one without updating the views.
     */
    public void setPreviewBitmap(Bitmap bitmap) {

        // Example: previewBitmap is the shared source S and a filtered F arrives, so S is kept and
        // all five views show F. A later call with G recycles F before switching to G.
        if (this.previewBitmap != bitmap) {
            if (this.previewBitmap != null && this.previewBitmap != CrazySnapHelper.sourceBitmap) {
                if (!this.previewBitmap.isRecycled()) {
                    this.previewBitmap.recycle();
                }
            }
        }
        // Cleared before the null check, so a null argument never leaves the field pointing at a
        // recycled bitmap.
        this.previewBitmap=null;
        if(bitmap!=null){
            this.previewBitmap = bitmap;
            imageView1.setImageBitmap(this.previewBitmap);
            imageView2.setImageBitmap(this.previewBitmap);
            imageView3.setImageBitmap(this.previewBitmap);
            imageView4.setImageBitmap(this.previewBitmap);
            imageView5.setImageBitmap(this.previewBitmap);
        }


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.preview_frag_e, container,false);
        bindViews();
        // Set after bindViews, so showSourceBitmap gives imageView1 the same shared bitmap that
        // bindViews already put there. If that bitmap is null, imageView1 is cleared, while
        // setPreviewBitmap left the views untouched.
        this.sourceBitmap=CrazySnapHelper.sourceBitmap;
        showSourceBitmap();
        onSetup();
        return rootView;
    }
}
