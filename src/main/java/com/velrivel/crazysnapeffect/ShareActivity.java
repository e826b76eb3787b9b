/*
 * Shows a saved photo whose path arrives in the "photourl" intent extra, registers that file with
 * the media scanner and offers share buttons. onCreate stores the path in the static
 * CrazySnapHelper.photoFile, which scanMedia and shareImage read, and gives CrazySnapHelper this
 * activity as its context. onClick maps four button ids to fixed package names for
 * CrazySnapHelper.shareToApp. Two buttons use their own share paths, and any other id does
 * nothing.
 */
package com.velrivel.crazysnapeffect;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView previewImage;
    String photoPath = "";

    private void loadBannerAd() {
        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().addTestDevice(CrazySnapHelper.savedPath).build());
    }

    private void scanMedia() {
        MediaScannerConnection.scanFile(this, new String[]{CrazySnapHelper.photoFile.getPath()}, new String[]{"image/*"}, null);
    }

    @Override
    public void onClick(View view) {
        // The value stays null only on branches that return before shareToApp is reached.
        String packageName = null;
        switch (view.getId()) {
            case R.id.instagram:
                packageName = "com.instagram.android";
                break;
            case R.id.facebook:
                packageName = "com.facebook.katana";
                break;
            case R.id.messenger:
                packageName = "com.facebook.orca";
                break;
            case R.id.more:
                // This button opens the system chooser instead of sending to one fixed package.
                shareImage();
                return;
            case R.id.twitter:
                packageName = "com.twitter.android";
                break;
            case R.id.whtaspp:
                CrazySnapHelper.shareToWhatsApp();
                return;
            default:
                return;
        }

        CrazySnapHelper.shareToApp(packageName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        setTitle("Share Image");
        // The context is set before any helper share call can happen, because those calls only run
        // from button clicks after onCreate.
        CrazySnapHelper.setContext(this);
        loadBannerAd();
        previewImage = findViewById(R.id.imageView);
        if (getIntent().hasExtra("photourl")) {
            photoPath = getIntent().getStringExtra("photourl");
        }
        // photoFile has to be set before scanMedia, which reads its path.
        CrazySnapHelper.photoFile = new File(photoPath);
        scanMedia();
        // Glide loads the path into the preview and, with DiskCacheStrategy.ALL, caches both the
        // original and the resized data.
        Glide.with(this).load(photoPath).diskCacheStrategy(DiskCacheStrategy.ALL).into(previewImage);
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }


    public void shareImage() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // The authority must match a FileProvider declared for this package. getUriForFile throws
        // IllegalArgumentException for a file outside that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", CrazySnapHelper.photoFile);
        sharingIntent.setType("image/*");
        // Lets the receiving app read the content URI.
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(sharingIntent, "Share Photo using"));
    }
}
