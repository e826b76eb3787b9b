/*
 * Runs the snap editing screen. onCreate wires the views, creates the mirror, filter and
 * background adapters with this activity as their listener, loads the static source bitmap into
 * the GPU view and places the default layout fragment. Picks come back through the listener
 * methods, which store the choice, apply it and try an interstitial on the first pick of each
 * kind. Stickers go onto stickerCanvas through addSticker, and the canvas callbacks keep mirror
 * mode and active flags in step. SaveImageTask captures photoFrame, writes it as a JPEG and opens
 * ShareActivity with its path.
 */
package com.velrivel.crazysnapeffect;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivel.photoeditor.EditedPhoto;
import com.velrivel.photoeditor.StickerItem;
import com.velrivel.sticker.view.StickerCanvasView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import stickers.engine.core.items.MirrorStickerView;
import stickers.engine.core.items.StickerHolder;
import stickers.engine.core.items.StickerView;
import stickers.engine.core.panel.ImageTransformPanel;
import stickers.engine.core.panel.StickerCallback;

/**
 * Editing screen: a mirror-layout fragment in img_edit, a GPU filter view and a sticker canvas.
 * One horizontal effectList is shared by the mirror, filter and background adapters. Saving
 * renders photoFrame to a JPEG and hands its path to ShareActivity.
 */
public class SnapActivity extends AppCompatActivity
        implements MirrorPickListener, FilterPickListener,
        BackgroundPickListener, ItemCheckListener, StickerCallback {

    /**
     * Gets a touch listener and a click listener in onCreate; their behaviour lives in
     * PreviewTouchListener and PreviewClickListener.
     */
    ImageView previewImage;

    /**
     * The one list that all three pickers share. Showing a picker swaps its adapter, and the
     * list's visibility decides what onBackPressed does.
     */
    RecyclerView effectList;

    /**
     * Created in onCreate with this activity as their listener. None is attached to effectList
     * until the matching show method runs.
     */
    MirrorAdapter mirrorAdapter;
    FilterAdapter filterAdapter;
    BackgroundAdapter backgroundAdapter;

    /**
     * Renders CrazySnapHelper.sourceBitmap through whichever GPU filter applyFilter(int) last set.
     */
    GPUImageView filterView;

    /**
     * The square frame that SaveImageTask captures, so whatever it contains is what gets saved.
     */
    SquareFrameLayout photoFrame;
    StickerCanvasView stickerCanvas;
    RelativeLayout stickerContainer,filterBackground;
    private ImageTransformPanel transformPanel;

    LinearLayout mirrorTab, filterTab, stickerTab, frameTab, backgroundTab;

    /**
     * mirrorType picks the layout in showMirrorFragment; filterIndex holds the last picked filter
     * position.
     */
    int mirrorType = 0, filterIndex = 0;
    boolean initialFlag = true;

    ProgressDialog progressDialog;

    /**
     * Paths toggled by onItemChecked. It is a list, not a set: checking one path twice stores it
     * twice, and each uncheck removes one copy.
     */
    ArrayList<String> selectedPaths = new ArrayList<>();

    /**
     * Transparent padding in pixels added on every side of a sticker bitmap. With 5, a 100 by 80
     * bitmap becomes 110 by 90.
     */
    private int borderWidth = 5;
    /**
     * Created along with the activity, so it posts to the main thread. It is used to run work
     * after a sticker is added or removed.
     */
    private Handler handler = new Handler();

    private InterstitialAd interstitialAd;

    /**
     * Each flag starts true and is cleared after its first interstitial attempt. As a result,
     * mirror, filter and background picks each try an ad once per activity instance.
     */
    private boolean mirrorAdShown = true, filterAdShown = true, backgroundAdShown = true,
            stickerAdShown = true;

    int offsetX = 0, offsetY = 0;

    /**
     * Holds the mirror sticker being deleted only while onStickerDeleted removes it; it is null
     * again before that method returns.
     */
    private MirrorStickerView removedSticker;

    /**
     * Builds a full-screen dialog with a five-column grid of the given items. The four option rows
     * each get a listener holding the grid and its adapter, and the close row's listener also
     * receives the dialog itself.
     */
    void showEffectDialog(ArrayList<EffectItem> items) {

        Dialog dialog = new Dialog(SnapActivity.this);
        Window window = dialog.getWindow();
        // requestWindowFeature has to come before setContentView, because Android rejects feature
        // requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_effect_selection);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        RecyclerView effectGrid = window.findViewById(R.id.recy_rundom);
        EffectGridAdapter adapter = new EffectGridAdapter(this, this);
        effectGrid.setLayoutManager(new GridLayoutManager(this, 5));
        effectGrid.setItemAnimator(new DefaultItemAnimator());
        effectGrid.setAdapter(adapter);
        adapter.setItems(items);

        RelativeLayout presetOption = window.findViewById(R.id.rel_filter),
                overlayOption = window.findViewById(R.id.rel_light),
                frameOption = window.findViewById(R.id.rel_frame),
                borderOption = window.findViewById(R.id.rel_sticker);

        LinearLayout optionClose = window.findViewById(R.id.ll_close);

        presetOption.setOnClickListener(new PresetOptionListener(this, effectGrid, adapter));
        overlayOption.setOnClickListener(new OverlayOptionListener(this, effectGrid, adapter));
        frameOption.setOnClickListener(new FrameOptionListener(this, effectGrid, adapter));
        borderOption.setOnClickListener(new BorderOptionListener(this, effectGrid, adapter));
        optionClose.setOnClickListener(new DialogCloseListener(this, adapter, dialog));

        dialog.show();
        // The size is set after show: the attributes are copied from the live window, and only
        // width and height are replaced with MATCH_PARENT.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;

        dialog.getWindow().setAttributes(params);
    }

    /**
     * Decodes an asset into a bitmap. It returns null when the asset cannot be opened, since the
     * IOException is only printed, and also when the data cannot be decoded.
     */
    Bitmap loadAssetBitmap(String path) {
        Bitmap bitmap = null;
        InputStream stream;
        AssetManager assetManager = this.getResources().getAssets();

        try {
            stream = assetManager.open(path);
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size, so the view must already be
     * laid out: a width or height of 0 makes createBitmap throw.
     */
    private Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Replaces the GPU view's filter with the one CrazySnapHelper builds for this index. It then
     * posts FilterResetRunnable to run 100 ms later on the calling thread.
     */
    private void applyFilter(int num) {

        filterView.setFilter(CrazySnapHelper.createFilter(num, this));
        new Handler().postDelayed(new FilterResetRunnable(this), 100);
    }

    /**
     * The dialog is built once and reused by later calls. It cannot be cancelled, so it stays up
     * until dismissProgress runs.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog was ever built or when it is already hidden, so it can be called
     * on any result path.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * setContentView must come first so the findViewById calls can resolve. The adapters are only
     * created here; effectList stays empty until a show method attaches one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snap);

        getSupportActionBar().hide();
        loadInterstitialAd();
        loadBannerAd();

        previewImage = findViewById(R.id.imgPreviewc);
        stickerContainer = findViewById(R.id.main_container);
        effectList = findViewById(R.id.EffectLst);

        filterView = findViewById(R.id.gpu_filter_view);
        photoFrame = findViewById(R.id.rlViewc);
        stickerCanvas = findViewById(R.id.stickerCanvasView);
        filterBackground = findViewById(R.id.filter_background);

        backgroundTab = findViewById(R.id.ll_background);
        mirrorTab = findViewById(R.id.ll_mirror);
        stickerTab = findViewById(R.id.ll_sticker);
        filterTab = findViewById(R.id.ll_filter);
        frameTab = findViewById(R.id.ll_frame);

        effectList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        mirrorAdapter = new MirrorAdapter(this);
        mirrorAdapter.setListener(this);

        filterAdapter = new FilterAdapter(this);
        filterAdapter.setListener(this);

        backgroundAdapter = new BackgroundAdapter(this);
        backgroundAdapter.setListener(this);

        // Reads a static bitmap, so CrazySnapHelper.sourceBitmap must be set before this screen is
        // created.
        filterView.setImage(CrazySnapHelper.sourceBitmap);

        // Starts with the same fragment and tag that mirrorType 0 selects in showMirrorFragment.
        getFragmentManager().
                beginTransaction()
                .replace(R.id.img_edit, new PreviewFragmentE(), "Mirror_1")
                .commit();

        // The canvas is initialised before its callback is set and before any sticker can be
        // added.
        stickerCanvas.initCanvas();
        stickerCanvas.setStickerCallBack(this);
        stickerCanvas.setVisibility(View.VISIBLE);

        // Each tab click is handled by a separate listener object that holds this activity.
        backgroundTab.setOnClickListener(new BackgroundTabListener(this));
        mirrorTab.setOnClickListener(new MirrorTabListener(this));
        stickerTab.setOnClickListener(new StickerTabListener(this));
        filterTab.setOnClickListener(new FilterTabListener(this));
        frameTab.setOnClickListener(new FrameTabListener(this));


        previewImage.setOnTouchListener(new PreviewTouchListener(this));

        previewImage.setOnClickListener(new PreviewClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a hint to the collector; it frees nothing by itself.
        System.gc();
    }

    /**
     * The drag, touch-up and touch-down callbacks are required by StickerCallback and do nothing
     * here.
     */
    @Override
    public void onStickerDragged() { }

    @Override
    public void onStickerTouchUp() { }

    @Override
    public void onStickerTouchDown() { }

    /**
     * Static and holding only a weak reference, so a running save does not keep a finished
     * activity alive. The steps run in order: onPreExecute on the UI thread, doInBackground off
     * it, then onPostExecute back on the UI thread.
     */
    static class SaveImageTask extends AsyncTask<Void, Void, Boolean> {

        private WeakReference<SnapActivity> activityRef;
        /**
         * Set in doInBackground and read in onPostExecute, after the task has handed its result
         * back.
         */
        private File savedFile;
        /**
         * The frame captured on the UI thread; doInBackground only compresses it.
         */
        private Bitmap bmFrame;

        public SaveImageTask(SnapActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            SnapActivity activity = activityRef.get();

            activity.showProgress();
            // The view is drawn here, on the UI thread; only the JPEG is written in the background.
            bmFrame = activity.captureView(activity.photoFrame);
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            File saveFolder;
            // The folder sits under the external storage root. mkdirs returns false when the
            // folder already exists, and that result is not checked here.
            String path = Environment.getExternalStorageDirectory().toString();
            saveFolder = new File(path + File.separator + CrazySnapHelper.folderName);
            saveFolder.mkdirs();

            // Names run from Image-0.jpg to Image-9999.jpg. When the drawn name already exists,
            // that file is deleted and this save replaces it.
            String filename = "Image-" + (new Random().nextInt(10000)) + ".jpg";
            savedFile = new File(saveFolder, filename);

            if (savedFile.exists()) {
                savedFile.delete();
            }

            // try-with-resources closes the stream on every path, including the early false
            // return.
            try (FileOutputStream out = new FileOutputStream(savedFile)) {
                // A failed write makes compress return false, not throw.
                if (!bmFrame.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    return false;
                }
                out.flush();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            // true only when compress reported success and nothing threw.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            SnapActivity activity = activityRef.get();
            // The activity may be gone by now: nothing is left to update.
            if (activity == null) {
                return;
            }
            // The progress dialog is dismissed before either outcome is handled.
            activity.dismissProgress();
            if (!aBoolean) {
                Toast.makeText(activity, "Failed to save Image", Toast.LENGTH_SHORT).show();
                return;
            }

            // On success, the saved path goes to ShareActivity as the photourl extra and this
            // screen finishes. An interstitial is tried last, if one has loaded.
            Intent shareActivity = new Intent(activity, ShareActivity.class);
            shareActivity.putExtra("photourl", savedFile.getAbsolutePath());

            activity.startActivity(shareActivity);
            activity.finish();

            activity.showInterstitialAd();
        }
    }

    /**
     * The first back press closes the shared picker list with the hide animation. Only when the
     * list is not visible does back leave the screen.
     */
    @Override
    public void onBackPressed() {

        if (effectList.getVisibility() == View.VISIBLE) {

            effectList.setVisibility(View.GONE);
            Animation hideAnimation = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.hide_animation);

            effectList.setAnimation(hideAnimation);

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each call replaces the stored ad with a new one and starts loading it. showInterstitialAd
     * only shows it once loading has finished.
     */
    final void loadInterstitialAd() {
        interstitialAd = createInterstitialAd();

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(CrazySnapHelper.savedPath)
                .build();

        interstitialAd.loadAd(adRequest);
    }

    /**
     * Builds an ad with the unit id from resources; AdStatusListener receives this activity for
     * the ad's events.
     */
    private InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);

        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdStatusListener(this));

        return interstitialAd;
    }

    private void loadBannerAd() {

        AdView adView = this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(CrazySnapHelper.savedPath).build();

        adView.loadAd(adRequest);
    }

    /**
     * Does nothing when no ad was created or when it has not finished loading; it never waits for
     * a load.
     */
    final void showInterstitialAd() {

        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    /**
     * Stores the position and applies its filter. Only the first filter pick also tries an
     * interstitial.
     */
    @Override
    public void onFilterIndex(int position) {
        filterIndex = position;
        applyFilter(filterIndex);

        if (filterAdShown) {
            showInterstitialAd();
            filterAdShown = false;
        }
    }

    /**
     * Required by FilterPickListener and left empty. Filter picks by index go through the private
     * applyFilter(int) overload instead.
     */
    @Override
    public void applyFilter(EditedPhoto effect) { }

    /**
     * Stores the position and swaps in its layout fragment. The first mirror pick also tries an
     * interstitial.
     */
    @Override
    public void onMirrorSelected(int pos) {

        mirrorType = pos;
        showMirrorFragment();

        if (mirrorAdShown) {
            showInterstitialAd();
            mirrorAdShown = false;
        }
    }

    /**
     * remove drops the first matching path and does nothing when the path is absent.
     */
    @Override
    public void onItemChecked(String path, boolean isSelected) {
        if (isSelected) {
            selectedPaths.add(path);
        } else {
            selectedPaths.remove(path);
        }
    }

    /**
     * Position 0 is the transparent pattern. Any other position indexes
     * CrazySnapHelper.backgroundItems directly, so that list's entry 0 is never used here.
     */
    @Override
    public void onBackgroundSelected(int position) {

        if (position == 0) {
            filterBackground.setBackgroundResource(
                    R.drawable.transparent_pattern);
        } else {
            filterBackground.setBackgroundResource(CrazySnapHelper.backgroundItems.get(position).getResId());
        }

        if (backgroundAdShown) {
            showInterstitialAd();
            backgroundAdShown = false;
        }
    }

    /**
     * Maps mirrorType 0 to 12 to a layout fragment, replacing whatever sits in img_edit; any other
     * value falls back to the case 0 layout. The tags skip Mirror_11, so cases 10 to 12 use
     * Mirror_12 to Mirror_14.
     */
    final void showMirrorFragment() {

        switch (mirrorType) {
            case 0:
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.img_edit, new PreviewFragmentE(), "Mirror_1")
                        .commit();
                break;
            case 1:
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.img_edit, new PreviewFragmentF(), "Mirror_2")
                        .commit();
                break;
            case 2:
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.img_edit, new ZoomPreviewFragmentG(), "Mirror_3")
                        .commit();
                break;
            case 3:
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.img_edit, new PreviewFragmentH(), "Mirror_4")
                        .commit();
                break;
            case 4:
               getFragmentManager()
               .beginTransaction()
               .replace(R.id.img_edit, new FourImageFragment(), "Mirror_5")
               .commit();
                break;
            case 5:
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.img_edit, new ThreeImageFragment(), "Mirror_6")
                        .commit();
                break;
            case 6:
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.img_edit, new SixImageFragment(), "Mirror_7")
                        .commit();
                break;
            case 7:
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.img_edit, new FiveImageFragment(), "Mirror_8")
                        .commit();
                break;
            case 8:
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.img_edit, new TwoImageFragment(), "Mirror_9")
                        .commit();
                break;
            case 9:
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.img_edit, new PreviewFragmentA(), "Mirror_10")
                        .commit();
                break;
            case 10:
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.img_edit, new PreviewFragmentB(), "Mirror_12")
                        .commit();
                break;
            case 11:
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.img_edit, new PreviewFragmentC(), "Mirror_13")
                        .commit();
                break;
            case 12:
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.img_edit, new PreviewFragmentD(), "Mirror_14")
                        .commit();
                break;
            default:
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.img_edit, new PreviewFragmentE(), "Mirror_1")
                        .commit();
                break;
        }
    }

    /**
     * All three show methods attach their adapter to the same list, so opening one picker replaces
     * the one shown before.
     */
    final void showBackgroundList() {

        effectList.setAdapter(backgroundAdapter);
        effectList.setVisibility(View.VISIBLE);

        Animation showAnimation = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.show_animation);

        effectList.setAnimation(showAnimation);
    }

    final void showFilterList() {

        effectList.setAdapter(filterAdapter);
        effectList.setVisibility(View.VISIBLE);

        Animation showAnimation = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.show_animation);

        effectList.setAnimation(showAnimation);
    }

    final void showMirrorList() {

        effectList.setAdapter(mirrorAdapter);
        effectList.setVisibility(View.VISIBLE);

        Animation showAnimation = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.show_animation);

        effectList.setAnimation(showAnimation);
    }

    @Override
    public void onStickerItemPicked(StickerItem stickerItem) { }

    @Override
    public void onStickerAdded(StickerView stickerView) { }

    @Override
    public void onStickerDeselected(StickerView stickerView) { }

    @Override
    public void onStickerZoomed() { }

    /**
     * Removes the sticker that the canvas marks for removal. For a mirror sticker, every remaining
     * mirror sticker is also set inactive. In either case, PostRemoveRunnable is posted to run
     * after this callback.
     */
    @Override
    public void onStickerDeleted() {

        StickerView tmp;
        tmp = stickerCanvas.getCurRemoveSticker();

        if (tmp instanceof MirrorStickerView) {

            removedSticker = (MirrorStickerView) tmp;

            stickerCanvas.removeCurSticker();
            removedSticker = null;

            for (StickerHolder sticker :
                    stickerCanvas.getStickers()) {

                StickerView temp = sticker.getStickerView();

                if (temp instanceof MirrorStickerView) {
                    ((MirrorStickerView) temp).setActive(false);
                }
            }
        } else {
            stickerCanvas.removeCurSticker();
        }

        handler.post(new PostRemoveRunnable(this));
        System.gc();
    }

    /**
     * The panel is fetched on every selection, and its mirror mode follows the selected sticker's
     * type, so switching between kinds switches the mode.
     */
    @Override
    public void onStickerSelected(StickerView stickerView) {

        transformPanel = stickerCanvas.getImageTransformPanel();

        if (stickerView instanceof MirrorStickerView) {
            transformPanel.setMirrorMode(true);
        } else {
            transformPanel.setMirrorMode(false);
        }
    }

    /**
     * Wraps the bitmap in a transparent border, builds a mirror or plain sticker sized from the
     * container width, and adds it to the canvas scaled and offset. Any exception is printed and
     * dropped, and the container is invalidated either way.
     */
    public void addSticker(Bitmap bitmap, boolean mirror) {

        try {

            // Every existing mirror sticker is set inactive before the new sticker is added.
            for (StickerHolder stickerSource : stickerCanvas.getStickers()) {
                StickerView temp = stickerSource.getStickerView();

                if (temp instanceof MirrorStickerView) {
                    ((MirrorStickerView) temp).setActive(false);
                }
            }

            StickerView stickerView;

            if (mirror) {
                stickerView = new MirrorStickerView(stickerContainer.getWidth());
            } else {
                stickerView = new StickerView(stickerContainer.getWidth());
            }

            // copy the bitmap onto a larger one so it gets a transparent border
            Bitmap borderBitmap = Bitmap.createBitmap(bitmap.getWidth() + (borderWidth * 2),
                    bitmap.getHeight() + (borderWidth * 2), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(borderBitmap);

            canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            // Drawn at (borderWidth, borderWidth), so the picture sits centred with the border on
            // all four sides.
            canvas.drawBitmap(bitmap, borderWidth, borderWidth, null);

            if (bitmap.isRecycled()) {
                bitmap.recycle();
            }

            stickerView.setBitmap(borderBitmap);
            stickerView.setAlpha(255);
            stickerView.setMirror(mirror);

            float scaleFactor;

            // Tablets scale the sticker to a third of the container width, and phones to a fifth.
            // For example, with a container 1000 px wide and a sticker 250 px wide, the tablet
            // scale is 333.3/250 = 1.33 and the phone scale is 200/250 = 0.8.
            if (DeviceUtils.isTablet(getApplicationContext())) {

                scaleFactor = (stickerContainer.getWidth() / 3.0f) / stickerView.getWidth();

                Matrix moveMatrix = new Matrix();
                Matrix scaleMatrix = new Matrix();
                Matrix offsetMatrix = new Matrix();

                scaleMatrix.postScale(scaleFactor, scaleFactor);
                // On tablets the start position moves right and down by a fifth of the container's
                // width and height; moveMatrix stays the identity.
                offsetMatrix.postTranslate(
                        stickerContainer.getWidth() / 5.0f,
                        stickerContainer.getHeight() / 5.0f);
                stickerCanvas.addStickerView(stickerView, moveMatrix, offsetMatrix, scaleMatrix);

            } else {
                scaleFactor = (stickerContainer.getWidth() / 5.0f) / stickerView.getWidth();

                Matrix moveMatrix = new Matrix();
                Matrix scaleMatrix = new Matrix();
                Matrix offsetMatrix = new Matrix();

                scaleMatrix.postScale(scaleFactor, scaleFactor);
                // Phones start the sticker a third of the way across and down.
                offsetMatrix.postTranslate(stickerContainer.getWidth() / 3.0f,
                        stickerContainer.getHeight() / 3.0f);
                stickerCanvas.addStickerView(stickerView, moveMatrix, offsetMatrix, scaleMatrix);
            }


            // The canvas is made visible in case something has hidden it since onCreate.
            if (stickerCanvas.getVisibility() != View.VISIBLE) {
                stickerCanvas.setVisibility(View.VISIBLE);
            }

            stickerCanvas.refresh();

            // PostDrawRunnable runs after this call returns, once the current main-thread work is
            // done.
            handler.post(new PostDrawRunnable(this));

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            // Runs on success and on failure alike, so the container is always redrawn.
            stickerContainer.invalidate();
        }
    }
}
