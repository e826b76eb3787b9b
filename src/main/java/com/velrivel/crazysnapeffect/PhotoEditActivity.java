/*
 * Runs the photo editing screen. It shows the shared source bitmap in a PhotoEditorView that a
 * PhotoEditor drives, wires five toolbar buttons to listener objects, and saves the result as a
 * PNG from the options menu. onCreate fixes the setup order: the effect list is built before its
 * adapter, and the view gets its bitmap before the editor is built around it. Filter, scale,
 * rotation, strength and image-path callbacks from the tool and crop fragments pass straight to
 * the PhotoEditor. Saving checks the storage permission, shows a blocking spinner, creates a
 * timestamped file and hands it to photoEditor.saveAsFile with a SaveCallback. A banner ad and an
 * interstitial ad are also loaded when the screen is created.
 */
package com.velrivel.crazysnapeffect;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivel.photoeditor.EditedPhoto;
import com.velrivel.photoeditor.PhotoEditor;
import com.velrivel.photoeditor.PhotoEditorListener;
import com.velrivel.photoeditor.PhotoEditorView;
import com.velrivel.photoeditor.SaveSettings;
import com.velrivel.photoeditor.ViewType;
import com.velrivel.photoeditor.imageeditor.CropFragment;
import com.velrivel.photoeditor.imageeditor.EffectAdapter;
import com.velrivel.photoeditor.imageeditor.EffectItem;
import com.velrivel.photoeditor.imageeditor.FilterDialogFragment;
import com.velrivel.photoeditor.imageeditor.ToolsFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PhotoEditActivity extends AppCompatActivity implements FilterPickListener,
        PhotoEditorListener,
        ToolsFragment.Listener,
         CropFragment.Listener  {
    PhotoEditorView photoEditorView;

    private RecyclerView effectList;
    private EffectAdapter effectAdapter;
    PhotoEditor photoEditor;
    private ToolsFragment toolManager;
    CropFragment cropManager;
    private ArrayList<EffectItem> effectItems;
    private ProgressDialog progressDialog;
    private InterstitialAd interstitialAd;
    int counter = 0;

    /**
     * The list order is the order the effects appear in the horizontal list. Each entry pairs a
     * thumbnail drawable, the label shown to the user and the EditedPhoto constant for that
     * effect.
     */
    private void buildEffectList() {
        effectItems = new ArrayList<>();
        effectItems.add(new EffectItem(R.drawable.none_filter, "NONE", EditedPhoto.NONE));
        effectItems.add(new EffectItem(R.drawable.auto_filter, "AUTO", EditedPhoto.AUTO_FIX));
        effectItems.add(new EffectItem(R.drawable.brightness_filter, "BRIGHTNESS", EditedPhoto.BRIGHTNESS));
        effectItems.add(new EffectItem(R.drawable.contrast_filter, "CONTRAST", EditedPhoto.CONTRAST));
        effectItems.add(new EffectItem(R.drawable.documentary_filter, "DOCUMENTRY", EditedPhoto.DOCUMENTARY));
        effectItems.add(new EffectItem(R.drawable.dual_tone_filter, "DUAL TONE", EditedPhoto.DUE_TONE));
        effectItems.add(new EffectItem(R.drawable.light_filter, "LIGHT", EditedPhoto.FILL_LIGHT));
        effectItems.add(new EffectItem(R.drawable.fish_eye_filter, "FISH EYE", EditedPhoto.FISH_EYE));
        effectItems.add(new EffectItem(R.drawable.grain_filter, "GRAIN", EditedPhoto.GRAIN));
        effectItems.add(new EffectItem(R.drawable.gray_filter, "GRASY SCALE", EditedPhoto.GRAY_SCALE));
        effectItems.add(new EffectItem(R.drawable.lomish_filter, "LOMISH", EditedPhoto.LOMISH));
        effectItems.add(new EffectItem(R.drawable.negative_filter, "NEGATIVE", EditedPhoto.NEGATIVE));
        effectItems.add(new EffectItem(R.drawable.posterize_filter, "POSTERIZE", EditedPhoto.POSTERIZE));
        effectItems.add(new EffectItem(R.drawable.saturate_filter, "SATURATE", EditedPhoto.SATURATE));
        effectItems.add(new EffectItem(R.drawable.sepia_filter, "SEPIA", EditedPhoto.SEPIA));
        effectItems.add(new EffectItem(R.drawable.sharpen_filter, "SHARPEN", EditedPhoto.SHARPEN));
        effectItems.add(new EffectItem(R.drawable.temprature_filter, "TEMPRATURE", EditedPhoto.TEMPERATURE));
        effectItems.add(new EffectItem(R.drawable.tint_filter, "TINT", EditedPhoto.TINT));
        effectItems.add(new EffectItem(R.drawable.vignette_filter, "VIGNETTE", EditedPhoto.VIGNETTE));
        effectItems.add(new EffectItem(R.drawable.cross_process, "CROSS PROCESS", EditedPhoto.CROSS_PROCESS));
        effectItems.add(new EffectItem(R.drawable.black_white, "BLACK & WHITE", EditedPhoto.BLACK_WHITE));
        effectItems.add(new EffectItem(R.drawable.flip, "FLIP HORIZONTAL", EditedPhoto.FLIP_HORIZONTAL));
        effectItems.add(new EffectItem(R.drawable.flip_2, "FLIP VERTICAL", EditedPhoto.FLIP_VERTICAL));
        effectItems.add(new EffectItem(R.drawable.rotate_filter, "ROTATE", EditedPhoto.ROTATE));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_edit);


        // This must run before the EffectAdapter is created below, because the adapter takes
        // effectItems, which is still null until this call.
        buildEffectList();
        loadBannerAd();
        loadInterstitial();
        this.photoEditorView = findViewById(R.id.photoEditorView);
        this.effectList = findViewById(R.id.effectList);
        this.toolManager = new ToolsFragment();
        this.toolManager.setListener(this);
        this.cropManager = new CropFragment();
        this.cropManager.setListener(this);
        // The view needs its bitmap before PhotoEditor.Builder is given the view.
        this.photoEditorView.setImageBitmap(CrazySnapHelper.sourceBitmap);
        effectList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        effectAdapter = new EffectAdapter(this, this.effectItems);
        // Effect picks from the list come back to this activity through onEffectSelected.
        effectAdapter.setListener(this);
        PhotoEditor.Builder builder = new PhotoEditor.Builder(this, this.photoEditorView);
        // This lets text added through the editor be resized with a pinch gesture.
        builder.setPinchTextScalable(true);
        this.photoEditor = builder.build();
        this.photoEditor.setOnPhotoEditorListener(this);
        // Each listener is built with this activity. The package-private final methods below, such
        // as enableEditing, showEffectList and openEffectDialog, are what those listeners can
        // reach.
        findViewById(R.id.btnTools).setOnClickListener(new BrushToolListener(this));
        findViewById(R.id.btnTools2).setOnClickListener(new EffectDialogToolListener(this));
        findViewById(R.id.btnTools3).setOnClickListener(new UndoToolListener(this));
        findViewById(R.id.btnTools4).setOnClickListener(new EffectListToolListener(this));
        findViewById(R.id.btnTools5).setOnClickListener(new CropToolListener(this));
    }

    private void loadBannerAd() {
        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().addTestDevice(CrazySnapHelper.savedPath).build());
    }

    /**
     * Each call builds a new InterstitialAd and replaces the field, so any earlier instance is
     * dropped. The method is package-private, so a fresh ad can be requested from outside this
     * class.
     */
    final void loadInterstitial() {
        this.interstitialAd = createInterstitialAd();
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(CrazySnapHelper.savedPath).build();
        this.interstitialAd.loadAd(adRequest);
    }

    private InterstitialAd createInterstitialAd() {
        InterstitialAd ad = new InterstitialAd(this);
        ad.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        // The ad listener is built with this activity, so ad events can call back into it.
        ad.setAdListener(new InterstitialAdListener(this));
        return ad;
    }

    final void enableEditing() {
        // Brush mode is turned on before the tools sheet opens, so drawing is already active while
        // the sheet is visible.
        this.photoEditor.setBrushDrawingMode(true);
        this.toolManager.show(getSupportFragmentManager(), this.toolManager.getTag());
    }

    final void showEffectList() {
        // The adapter is attached again on every call. onBackPressed undoes the visibility change.
        this.effectList.setAdapter(this.effectAdapter);
        this.effectList.setVisibility(View.VISIBLE);
        this.effectList.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.listanim));
    }

    /**
     * The photo now shown, with its effect.
     */
    final Bitmap getCurrentImage() {
        // The source view must hold a BitmapDrawable. Any other drawable type fails the cast, and
        // a missing drawable makes getBitmap fail.
        return ((BitmapDrawable) this.photoEditorView.getSource().getDrawable()).getBitmap();
    }

    final void openEffectDialog() {
        // This opens the dialog with no preset filter. The choice comes back through
        // FilterChoiceCallback, which holds this activity.
        FilterDialogFragment.open(this).setListener(new FilterChoiceCallback(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_crop_image, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item other than done goes to the default handling. Only done triggers a save.
        if (item.getItemId() != R.id.action_done) {
            return super.onOptionsItemSelected(item);
        }
        saveImage();
        return true;
    }

    @SuppressLint("MissingPermission")
    private void saveImage() {
        // If the permission is missing, a request is started and this method returns without
        // saving, so nothing is written on that press.
        if (requestStoragePermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            showProgress("Saving...");
            String path = Environment.getExternalStorageDirectory().toString();
            // mkdirs creates the folder and any missing parents. It does nothing if the folder
            // already exists, and its result is not checked.
            new File(path + File.separator + CrazySnapHelper.folderName).mkdirs();
            // The name is the current time in milliseconds plus ".png", for example
            // <storage>/<folderName>/123456789.png, so saves made in different milliseconds never
            // clash.
            File file = new File(((path + File.separator + CrazySnapHelper.folderName + File.separator) + System.currentTimeMillis()) + ".png");
            try {
                // If createNewFile or anything below throws an IOException, the catch closes the
                // spinner and shows the error text. After a successful hand-off, nothing here
                // closes the spinner.
                file.createNewFile();
                SaveSettings.Builder builder = new SaveSettings.Builder();
                // Transparency is kept in the PNG, and clear-views is enabled for the export.
                builder.setTransparencyEnabled(true);
                builder.setClearViewsEnabled(true);
                this.photoEditor.saveAsFile(file.getAbsolutePath(), builder.build(), new SaveCallback(this, file));
            } catch (IOException e) {
                e.printStackTrace();
                dismissProgress();
                showMessage(e.getMessage());
            }
        }
    }

    final void showInterstitial() {
        // If the ad is not loaded yet, this does nothing, so a call made too early shows no ad.
        if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
    }

    @Override
    public void onEffectSelected(View previewView, String filterName, int filterType) {
        // The dialog opens preset to the tapped effect's name and type. The tapped preview view is
        // handed to FilterChoiceWithView together with this activity.
        FilterDialogFragment.open(this, filterName, filterType).setListener(new FilterChoiceWithView(this, previewView));
    }

    @Override
    public void onFilterStart(ViewType filter) {
    }

    @Override
    public void onFilterProgress(ViewType filter, int totalSubFilter) {
    }

    @Override
    public void onFilterEnd(ViewType filter) {
    }

    @Override
    public void onFilterStop(ViewType filter, int totalSubFilter) {
    }

    @Override
    public void onFilterIndex(int index) {
    }

    @Override
    public void applyFilter(EditedPhoto type) {
        // This method and the four overrides below pass their values straight to the PhotoEditor
        // and add no checks of their own.
        this.photoEditor.setFilterEffect(type);
    }

    @Override
    public void setScale(int scaleX) {
        this.photoEditor.setScale(scaleX);
    }

    @Override
    public void setRotation(int rotation) {
        this.photoEditor.setRotation(rotation);
    }

    @Override
    public void setStrength(int strength) {
        this.photoEditor.setStrength(strength);
    }

    @Override
    public void setImagePath(String path) {
        this.photoEditor.setImagePath(path);
    }


    public boolean requestStoragePermission(String permission) {
        // The method returns the grant state as it was at call time. A request it starts finishes
        // later and does not change this return value.
        boolean granted = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, 52);
        }
        return granted;
    }

    protected void dismissProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    protected void showProgress(String msg) {
        // Every call builds a new dialog and overwrites the field, so dismissProgress closes only
        // the most recent one.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(msg);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The dialog cannot be cancelled by the user, so it stays up until dismissProgress is
        // called.
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    protected void showMessage(String msg) {
        // A Snackbar is used when the content root exists. Otherwise the method falls back to a
        // Toast.
        View root = findViewById(android.R.id.content);
        if (root != null) {
            Snackbar.make(root, msg, BaseTransientBottomBar.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only hides the effect list. The next one leaves the screen.
        if (this.effectList.getVisibility() == View.VISIBLE) {
            this.effectList.setVisibility(View.GONE);
            this.effectList.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.listanimoff));
            return;
        }
        super.onBackPressed();
    }


}
