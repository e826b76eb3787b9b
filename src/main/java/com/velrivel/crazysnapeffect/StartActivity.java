package com.velrivel.crazysnapeffect;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.velrivel.adview.AdViewActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Launcher: prepares CrazySnapHelper's lists, picks a photo from the gallery into
 * CrazySnapHelper.sourceBitmap and opens the mirror editor or the photo editor with it.
 */
public class StartActivity extends AppCompatActivity {

    static final int PICK_MIRROR = 1, PICK_EDIT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        CrazySnapHelper.setContext(this);
        CrazySnapHelper.initFilterItems();
        CrazySnapHelper.initBackgroundItems();
        CrazySnapHelper.initMirrorThumbIds();
        // loadAssets appends, so each list is filled only while it is still empty.
        if (CrazySnapHelper.presetAssets.isEmpty()) {
            CrazySnapHelper.loadAssets(this, "presets", "presets/", CrazySnapHelper.presetAssets);
        }
        if (CrazySnapHelper.overlayAssets.isEmpty()) {
            CrazySnapHelper.loadAssets(this, "overlays", "overlays/", CrazySnapHelper.overlayAssets);
        }
        if (CrazySnapHelper.frameAssets.isEmpty()) {
            CrazySnapHelper.loadAssets(this, "frames", "frames/", CrazySnapHelper.frameAssets);
        }
        if (CrazySnapHelper.borderAssets.isEmpty()) {
            CrazySnapHelper.loadAssets(this, "borders", "borders/", CrazySnapHelper.borderAssets);
        }
    }

    /**
     * Both buttons call this (android:onClick); the request code tells which editor opens after
     * the pick.
     */
    public void pickPhoto(View view) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        startActivityForResult(pick, view.getId() == R.id.btnMirror ? PICK_MIRROR : PICK_EDIT);
    }

    /**
     * A cancelled pick, or a photo that cannot be read, opens nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        try (InputStream stream = getContentResolver().openInputStream(data.getData())) {
            CrazySnapHelper.sourceBitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException ex) {
            ex.printStackTrace();
            return;
        }
        startActivity(new Intent(this, requestCode == PICK_MIRROR ? SnapActivity.class : PhotoEditActivity.class));
    }

    /**
     * Leaving the start screen shows the more-apps screen instead.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, AdViewActivity.class));
        finish();
    }
}
