package com.velrivel.crazysnapeffect;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Mirror layout 4: the shared CrazySnapHelper.sourceBitmap in four oval preview views of
 * fragment_four_image around a touch view with double-tap zoom turned off.
 */
public class FourImageFragment extends Fragment {
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView imageView4;
    View rootView;
    Bitmap sourceBitmap;
    Bitmap previewBitmap;
    MaskScrollImageViewTouch scrollImage;

    /**
     * Needs rootView inflated first, since every lookup goes through it.
     */
    private void bindViews(){
        imageView1=(ImageView)rootView.findViewById(R.id.ivImg1);
        imageView2=(ImageView)rootView.findViewById(R.id.ivImg2);
        imageView3=(ImageView)rootView.findViewById(R.id.ivImg3);
        imageView4=(ImageView)rootView.findViewById(R.id.ivImg4);

        scrollImage=(MaskScrollImageViewTouch)rootView.findViewById(R.id.imgView_touch);
        scrollImage.setImageBitmap(CrazySnapHelper.sourceBitmap);
        setPreviewBitmap(CrazySnapHelper.sourceBitmap);
        scrollImage.setDoubleTapToZoomEnabled(false);
    }
    private void showSourceBitmap() {
        imageView1.setImageBitmap(this.sourceBitmap);
    }
    /**
     * Takes ownership of the passed bitmap: a different one replaces and recycles the previous,
     * unless that is the shared CrazySnapHelper.sourceBitmap.
     */
    public void setPreviewBitmap(Bitmap bitmap) {

        if (this.previewBitmap != bitmap) {
            if (this.previewBitmap != null && this.previewBitmap != CrazySnapHelper.sourceBitmap) {
                if (!this.previewBitmap.isRecycled()) {
                    this.previewBitmap.recycle();
                }
            }
        }
        this.previewBitmap=null;
        if(bitmap!=null){
            this.previewBitmap = bitmap;
            imageView1.setImageBitmap(this.previewBitmap);
            imageView2.setImageBitmap(this.previewBitmap);
            imageView3.setImageBitmap(this.previewBitmap);
            imageView4.setImageBitmap(this.previewBitmap);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters: bindViews reads rootView, and showSourceBitmap needs imageView1 assigned.
        rootView=inflater.inflate(R.layout.fragment_four_image, container,false);
        bindViews();
        this.sourceBitmap=CrazySnapHelper.sourceBitmap;
        showSourceBitmap();
        return rootView;
    }
}
