/*
 * Holds app-wide static state for the photo editor, together with the helpers that fill and use
 * it. Each init method fills one static list of drawable ids or items, and only while that list is
 * empty. loadAssets appends entries built from an asset folder listing. createFilter maps a list
 * index to a GPUImage filter, and applyGrayscale sets a color matrix on a view. The two share
 * methods send photoFile through a FileProvider URI. setContext must run before shareToWhatsApp,
 * shareToApp or isPackageInstalled, because all three use the stored appContext.
 */
package com.velrivel.crazysnapeffect;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

public class CrazySnapHelper {
    public static ArrayList<FilterItem> filterItems = new ArrayList<>();
    public static ArrayList<BackgroundItem> backgroundItems = new ArrayList<>();
    /**
     * Preset, frame, overlay and border entries, built by loadAssets from asset folder listings;
     * loadAssets only appends to them.
     */
    public static ArrayList<EffectItem> presetAssets = new ArrayList<>();
    public static ArrayList<EffectItem> frameAssets = new ArrayList<>();
    public static ArrayList<EffectItem> overlayAssets = new ArrayList<>();
    public static ArrayList<EffectItem> borderAssets = new ArrayList<>();
    public static String savedPath = "";
    /**
     * Bitmap shared with the preview fragments, which show it and never recycle it when their own
     * preview bitmap is replaced.
     */
    public static Bitmap sourceBitmap;
    /**
     * Set only through setContext; the share methods and isPackageInstalled read it without a null
     * check.
     */
    private static Context appContext;
    public static ArrayList<Integer> mirrorThumbIds = new ArrayList<>();
    /**
     * File that both share methods wrap in a content URI. It must be set before either is called,
     * and it must lie under a path the FileProvider is configured for, or getUriForFile throws.
     */
    public static File photoFile;
    public static String folderName = "CrazySnapPhoto";

    /**
     * Sets a color matrix on the view and returns that same view. Each output channel is its row
     * times (R,G,B,A,1), clamped to 0-255. Red becomes 0, green is kept and blue gains 90. Alpha
     * is a weighted sum plus 255, so it always clamps to 255. Example: pixel (200,100,50,128)
     * becomes (0,100,140,255).
     */
    public static ImageView applyGrayscale(ImageView view) {
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(
                new float[]{
                        0, 0, 0, 0, 0,
                        0, 1, 0, 0, 0,
                        0, 0, 1, 0, 90,
                        0.213f, 0.715f, 0.072f, 0, 255
                });
        view.setColorFilter(filter);
        return view;
    }

    /**
     * Maps a filter index to a new filter. Index 0 is the pass-through base filter, and 1 to 7
     * build their filter class with the activity. Indexes 8 to 18 give a screen-blend filter whose
     * second input is that index's texture drawable. Any other index returns null, so callers must
     * check the result.
     */
    public static GPUImageFilter createFilter(int index, Activity activity) {
        // Created on every call, so each blend case returns a fresh instance that is not shared
        // with earlier calls.
        GPUImageTwoInputFilter blendFilter = new GPUImageScreenBlendFilter();
        switch (index) {
            case 0:
                return new GPUImageFilter();
            case 1:
                return new ToneFilter(activity);
            case 2:
                return new ContrastFilter(activity);
            case 3:
                return new ExposureFilter(activity);
            case 4:
                return new SharpenFilter(activity);
            case 5:
                return new VignetteFilter(activity);
            case 6:
                return new SepiaFilter(activity);
            case 7:
                return new HueFilter(activity);

            case 8:
                // The decoded bitmap becomes the filter's second input. BitmapFactory returns
                // null if the id does not decode to an image.
                blendFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.blend_texture_8));
                return blendFilter;
            case 9:
                blendFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.blend_texture_9));
                return blendFilter;
            case 10:
                blendFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.blend_texture_10));
                return blendFilter;
            case 11:
                blendFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.blend_texture_11));
                return blendFilter;
            case 12:
                blendFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.blend_texture_12));
                return blendFilter;
            case 13:
                blendFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.blend_texture_13));
                return blendFilter;
            case 14:
                blendFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.blend_texture_14));
                return blendFilter;
            case 15:
                blendFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.blend_texture_15));
                return blendFilter;
            case 16:
                blendFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.blend_texture_16));
                return blendFilter;
            case 17:
                blendFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.blend_texture_17));
                return blendFilter;
            case 18:
                blendFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.blend_texture_18));
                return blendFilter;
            default:
                return null;
        }
    }


    /**
     * Sends photoFile to one fixed package through ACTION_SEND. setPackage restricts the intent to
     * that package, so when no activity there takes it, startActivity throws
     * ActivityNotFoundException, which becomes a long toast instead of a crash.
     */
    public static void shareToWhatsApp() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);

        // The authority is the app's package name plus ".provider"; it has to match a declared
        // FileProvider authority, or getUriForFile cannot resolve it.
        Uri photoURI = FileProvider.getUriForFile(appContext, appContext.getApplicationContext()
                .getPackageName() + ".provider", photoFile);
        sendIntent.setType("image/*");
        sendIntent.setPackage("com.whatsapp");
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sendIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
        try {
            appContext.startActivity(sendIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(appContext,
                    "Application is not installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stores the context later used by the share methods and isPackageInstalled, so call it before
     * any of them. The reference is held in a static field.
     */
    public static void setContext(Context context) {
        appContext = context;

    }

    // Adds one entry per file found in the given asset folder, its path built from the prefix.
    public static void loadAssets(Context context, String folder, String prefix, ArrayList<EffectItem> list) {
        AssetManager assetManager = context.getResources().getAssets();
        String[] files = new String[0];
        try {
            // AssetManager.list returns bare names directly inside the folder, not full paths. An
            // IOException is only logged and leaves the empty array, so nothing is added.
            files = assetManager.list(folder);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                EffectItem item = new EffectItem();
                // The prefix is joined as is, so it needs its own trailing separator: prefix
                // "frames/" and file "a.png" give "frames/a.png". Each call appends, so calling
                // twice for one list adds every file twice.
                item.path = prefix + files[i];
                item.selected = false;
                list.add(item);
            }
        }
    }


    /**
     * Same sharing setup as shareToWhatsApp, but for any package. Installation is checked first,
     * and a missing app, or one with no activity that takes the image, gets a short toast.
     */
    public static void shareToApp(String packageName) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);

        Uri photoURI = FileProvider.getUriForFile(appContext, appContext.getApplicationContext()
                .getPackageName() + ".provider", photoFile);
        sendIntent.setType("image/*");
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sendIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
        // Checked before setPackage, so a missing package gets the toast without any start
        // attempt. The catch still covers an installed app with no activity for an image send.
        if (CrazySnapHelper.isPackageInstalled(packageName)) {
            sendIntent.setPackage(packageName);
            try {
                appContext.startActivity(sendIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(appContext, "Application is not installed", Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            Toast.makeText(appContext, "Application is not installed", Toast.LENGTH_SHORT)
                    .show();

        }
    }

    /**
     * Adds entries only while the list is empty, so repeated calls add nothing. The 18 entries
     * take positions 0 to 17 in the order added.
     */
    public static void initFilterItems() {
        if (filterItems.size() == 0) {
            filterItems.add(new FilterItem(R.drawable.filter_thumb_0, "Original"));

            filterItems.add(new FilterItem(R.drawable.filter_thumb_1, "Tropic"));
            filterItems.add(new FilterItem(R.drawable.filter_thumb_2, "Valencia"));

            filterItems.add(new FilterItem(R.drawable.filter_thumb_3, "Nashville"));
            filterItems.add(new FilterItem(R.drawable.filter_thumb_4, "B&W"));
            filterItems.add(new FilterItem(R.drawable.filter_thumb_5, "Lomo"));
            filterItems.add(new FilterItem(R.drawable.filter_thumb_6, "Autumn"));
            filterItems.add(new FilterItem(R.drawable.filter_thumb_7, "Fresh"));
            filterItems.add(new FilterItem(R.drawable.filter_thumb_8, "Elegance"));
            filterItems.add(new FilterItem(R.drawable.filter_thumb_9, "Mellow"));
            filterItems.add(new FilterItem(R.drawable.filter_thumb_10, "Time"));
            filterItems.add(new FilterItem(R.drawable.filter_thumb_11, "Earlybird"));
            filterItems.add(new FilterItem(R.drawable.filter_thumb_12, "Dark"));
            filterItems.add(new FilterItem(R.drawable.filter_thumb_13, "Retro"));
            filterItems.add(new FilterItem(R.drawable.filter_thumb_14, "Twilight"));
            filterItems.add(new FilterItem(R.drawable.filter_thumb_15, "Inkwell"));
            filterItems.add(new FilterItem(R.drawable.filter_thumb_16, "Rise"));
            filterItems.add(new FilterItem(R.drawable.filter_thumb_17, "Myth"));


        }

    }

    /**
     * getPackageInfo throws NameNotFoundException for a package the package manager does not know,
     * and that becomes false; a found package gives true.
     */
    private static boolean isPackageInstalled(String packagename) {
        PackageManager pm = appContext.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }

    /**
     * Fills the list only once, like initFilterItems. Entry 0 uses the same id for both fields.
     */
    public static void initBackgroundItems() {
        if (backgroundItems.size() == 0) {
            backgroundItems.add(new BackgroundItem(R.drawable.bg_thumb_0, R.drawable.bg_thumb_0));
            backgroundItems.add(new BackgroundItem(R.drawable.bg_thumb_1, R.drawable.bg_1));
            backgroundItems.add(new BackgroundItem(R.drawable.bg_thumb_2, R.drawable.bg_2));
            backgroundItems.add(new BackgroundItem(R.drawable.bg_thumb_3, R.drawable.bg_3));
            backgroundItems.add(new BackgroundItem(R.drawable.bg_thumb_4, R.drawable.bg_4));
            backgroundItems.add(new BackgroundItem(R.drawable.bg_thumb_5, R.drawable.bg_5));
            backgroundItems.add(new BackgroundItem(R.drawable.bg_thumb_6, R.drawable.bg_6));
            backgroundItems.add(new BackgroundItem(R.drawable.bg_thumb_7, R.drawable.bg_7));
            backgroundItems.add(new BackgroundItem(R.drawable.bg_thumb_8, R.drawable.bg_8));
            backgroundItems.add(new BackgroundItem(R.drawable.bg_thumb_9, R.drawable.bg_9));

            backgroundItems.add(new BackgroundItem(R.drawable.bg_thumb_10, R.drawable.bg_10));
            backgroundItems.add(new BackgroundItem(R.drawable.bg_thumb_11, R.drawable.bg_11));
            backgroundItems.add(new BackgroundItem(R.drawable.bg_thumb_12, R.drawable.bg_12));
            backgroundItems.add(new BackgroundItem(R.drawable.bg_thumb_13, R.drawable.bg_13));
            backgroundItems.add(new BackgroundItem(R.drawable.bg_thumb_14, R.drawable.bg_14));
            backgroundItems.add(new BackgroundItem(R.drawable.bg_thumb_15, R.drawable.bg_15));
        }
    }

    /**
     * Adds 13 thumbnail ids at positions 0 to 12, only while the list is empty.
     */
    public static void initMirrorThumbIds() {
        if (mirrorThumbIds.size() == 0) {
            // Replaces the list with a new instance before filling it, so any reference taken from
            // mirrorThumbIds earlier still points at the old, empty list.
            mirrorThumbIds = new ArrayList<>();
            mirrorThumbIds.add(R.drawable.mirror_thumb_0);
            mirrorThumbIds.add(R.drawable.mirror_thumb_1);
            mirrorThumbIds.add(R.drawable.mirror_thumb_2);
            mirrorThumbIds.add(R.drawable.mirror_thumb_3);
            mirrorThumbIds.add(R.drawable.mirror_thumb_4);
            mirrorThumbIds.add(R.drawable.mirror_thumb_5);
            mirrorThumbIds.add(R.drawable.mirror_thumb_6);
            mirrorThumbIds.add(R.drawable.mirror_thumb_7);
            mirrorThumbIds.add(R.drawable.mirror_thumb_8);
            mirrorThumbIds.add(R.drawable.mirror_thumb_9);
            mirrorThumbIds.add(R.drawable.mirror_thumb_10);
            mirrorThumbIds.add(R.drawable.mirror_thumb_11);
            mirrorThumbIds.add(R.drawable.mirror_thumb_12);
        }
    }
}
