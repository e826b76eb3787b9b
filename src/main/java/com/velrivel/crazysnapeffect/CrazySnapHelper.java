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
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

/**
 * Static shared state for the editor screens: item lists, the working bitmap and the context used
 * for sharing. Every field is static, so values persist across screens for as long as the process
 * lives.
 */
public class CrazySnapHelper {
    public static ArrayList<FilterItem> filterItems = new ArrayList<>();
    public static ArrayList<EffectItem2> effectItems = new ArrayList<>();
    public static ArrayList<EffectItem> presetAssets = new ArrayList<>();
    public static ArrayList<EffectItem> frameAssets = new ArrayList<>();
    public static ArrayList<EffectItem> overlayAssets = new ArrayList<>();
    public static ArrayList<EffectItem> borderAssets = new ArrayList<>();
    public static String savedPath = "";
    /**
     * Each preview fragment reads this when its view is created, so it should be set before any of
     * them is shown.
     */
    public static Bitmap sourceBitmap;
    /**
     * Set through setContext. Both share methods and isPackageInstalled dereference it, so
     * setContext must run first.
     */
    private static Context appContext;
    public static ArrayList<Integer> textureResIds = new ArrayList<>();
    /**
     * This file is handed to FileProvider when sharing. It has to sit under a path configured for
     * the ".provider" authority, or getUriForFile throws IllegalArgumentException.
     */
    public static File photoFile;
    public static String folderName = "CrazySnapPhoto";

    /**
     * Replaces the view's colour filter and returns the same view for chaining. Per pixel the
     * matrix gives R' = 0, G' = G, B' = B + 90 and A' = 0.213R + 0.715G + 0.072B + 255, clamped to
     * 0..255. For example, (100, 50, 20, 255) becomes (0, 50, 110, 255).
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
     * Maps a menu index to a new filter instance. Index 0 is the plain pass-through filter and 1
     * to 7 are the app's own adjustment filters. Indexes 8 to 18 all share one two-input filter
     * type and differ only in the drawable they load. Any other index returns null, which callers
     * must handle.
     */
    public static GPUImageFilter createFilter(int i, Activity activity) {
        Bitmap decodeResource;
        // Built before the switch although only cases 8 to 18 use it. Each call returns a fresh
        // instance, so no filter is shared between calls.
        GPUImageTwoInputFilter curlFilter = new jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter();
        switch (i) {
            case 0:
                return new GPUImageFilter();
            case 1:
                ToneFilter toneFilter = new ToneFilter(activity);
                return toneFilter;
            case 2:
                ContrastFilter contrastFilter =new ContrastFilter(activity);
               return contrastFilter;
            case 3:
                ExposureFilter exPoser=new ExposureFilter(activity);
                return exPoser;
            case 4:
                SharpenFilter sharp=new SharpenFilter(activity);
                return sharp;
            case 5:
                VignetteFilter vignFilter=new VignetteFilter(activity);
                return vignFilter;
            case 6:
                SepiaFilter sepiaFilter=new SepiaFilter(activity);
                return sepiaFilter;
            case 7:
                HueFilter hueFilter=new HueFilter(activity);
                return hueFilter;

            case 8:
                // The decoded bitmap becomes the filter's second input. decodeResource returns
                // null if the id does not decode to an image.
                decodeResource = BitmapFactory.decodeResource(activity.getResources(), 2131231037);
                ((GPUImageTwoInputFilter) curlFilter).setBitmap(decodeResource);
                return curlFilter;
            case 9:
                decodeResource = BitmapFactory.decodeResource(activity.getResources(), 2131231039);
                ((GPUImageTwoInputFilter) curlFilter).setBitmap(decodeResource);
                return curlFilter;
            case 10:
                decodeResource = BitmapFactory.decodeResource(activity.getResources(), 2131231040);
                ((GPUImageTwoInputFilter) curlFilter).setBitmap(decodeResource);
                return curlFilter;
            case 11:
                decodeResource = BitmapFactory.decodeResource(activity.getResources(), 2131231041);
                ((GPUImageTwoInputFilter) curlFilter).setBitmap(decodeResource);
                return curlFilter;
            case 12:
                decodeResource = BitmapFactory.decodeResource(activity.getResources(), 2131231031);
                ((GPUImageTwoInputFilter) curlFilter).setBitmap(decodeResource);
                return curlFilter;
            case 13:
                decodeResource = BitmapFactory.decodeResource(activity.getResources(), 2131231032);
                ((GPUImageTwoInputFilter) curlFilter).setBitmap(decodeResource);
                return curlFilter;
            case 14:
                decodeResource = BitmapFactory.decodeResource(activity.getResources(), 2131231033);
                ((GPUImageTwoInputFilter) curlFilter).setBitmap(decodeResource);
                return curlFilter;
            case 15:
                decodeResource = BitmapFactory.decodeResource(activity.getResources(), 2131231034);
                ((GPUImageTwoInputFilter) curlFilter).setBitmap(decodeResource);
                return curlFilter;
            case 16:
                decodeResource = BitmapFactory.decodeResource(activity.getResources(), 2131231035);
                ((GPUImageTwoInputFilter) curlFilter).setBitmap(decodeResource);
                return curlFilter;
            case 17:
                decodeResource = BitmapFactory.decodeResource(activity.getResources(), 2131231036);
                ((GPUImageTwoInputFilter) curlFilter).setBitmap(decodeResource);
                return curlFilter;
            case 18:
                decodeResource = BitmapFactory.decodeResource(activity.getResources(), 2131231038);
                ((GPUImageTwoInputFilter) curlFilter).setBitmap(decodeResource);
                return curlFilter;
            default:
                return null;
        }
    }


    /**
     * Requires setContext and photoFile to be set first. The authority built here must match the
     * provider declared in the manifest. If the target app is missing, startActivity throws
     * ActivityNotFoundException and the user sees a toast instead.
     */
    public static void shareToWhatsApp() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);

        Uri photoURI = FileProvider.getUriForFile(appContext, appContext.getApplicationContext()
                .getPackageName() + ".provider", photoFile);
        sendIntent.setType("image/*");
        sendIntent.setPackage("com.whatsapp");
        // Without this grant the receiving app cannot open the content URI.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sendIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
        try {
            // No FLAG_ACTIVITY_NEW_TASK is added, so the stored context must be able to start
            // activities without it, such as an Activity.
            appContext.startActivity(sendIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(appContext,
                    "Application is not installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The reference is kept statically, so an Activity stored here stays held until it is
     * replaced.
     */
    public static void setContext(Context context) {
        appContext = context;

    }

    // Adds one entry per file found in the given asset folder, its path built from the prefix.
    public static void loadAssets(Context context, String folder, String prefix, ArrayList<EffectItem> list) {
        AssetManager assetManager = context.getResources().getAssets();
        // Starts empty so that an IOException from list() adds nothing instead of failing.
        String[] files = new String[0];
        try {
            files = assetManager.list(folder);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                EffectItem item = new EffectItem();
                // The prefix is joined without a separator, so it must end with one: prefix
                // "frames/" and file "a.png" give "frames/a.png". The list is appended to and
                // never cleared, so a second call with the same list duplicates every entry.
                item.name = prefix + files[i];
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
     * Fills the list only once; later calls find it non-empty and add nothing. List position is
     * the filter index callers use, so new entries belong at the end to keep existing indexes
     * stable.
     */
    public static void initFilterItems() {
        if (filterItems.size() == 0) {
            filterItems.add(new FilterItem(2131230859, "Original"));

            filterItems.add(new FilterItem(2131230869, "Tropic"));
            filterItems.add(new FilterItem(2131230870, "Valencia"));

            filterItems.add(new FilterItem(2131230871, "Nashville"));
            filterItems.add(new FilterItem(2131230872, "B&W"));
            filterItems.add(new FilterItem(2131230873, "Lomo"));
            filterItems.add(new FilterItem(2131230874, "Autumn"));
            filterItems.add(new FilterItem(2131230875, "Fresh"));
            filterItems.add(new FilterItem(2131230876, "Elegance"));
            filterItems.add(new FilterItem(2131230860, "Mellow"));
            filterItems.add(new FilterItem(2131230861, "Time"));
            filterItems.add(new FilterItem(2131230862, "Earlybird"));
            filterItems.add(new FilterItem(2131230863, "Dark"));
            filterItems.add(new FilterItem(2131230864, "Retro"));
            filterItems.add(new FilterItem(2131230865, "Twilight"));
            filterItems.add(new FilterItem(2131230866, "Inkwell"));
            filterItems.add(new FilterItem(2131230867, "Rise"));
            filterItems.add(new FilterItem(2131230868, "Myth"));


        }

    }

    /**
     * Any package the lookup cannot see reports false. On Android 11 and later that includes apps
     * not declared as visible to this one.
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
     * Indexes come from list order, not id order: entries 10 to 15 use lower ids than entries 2 to
     * 9.
     */
    public static void initEffectItems() {
        if (effectItems.size() == 0) {
            effectItems.add(new EffectItem2(2131230906, 2131230906)); // 0
            effectItems.add(new EffectItem2(2131230907, 2131230822)); // 1
            effectItems.add(new EffectItem2(2131230914, 2131230829)); // 2
            effectItems.add(new EffectItem2(2131230915, 2131230830)); // 3
            effectItems.add(new EffectItem2(2131230916, 2131230831)); // 4
            effectItems.add(new EffectItem2(2131230917, 2131230832)); // 5
            effectItems.add(new EffectItem2(2131230918, 2131230833)); // 6
            effectItems.add(new EffectItem2(2131230919, 2131230834)); // 7
            effectItems.add(new EffectItem2(2131230920, 2131230835)); // 8
            effectItems.add(new EffectItem2(2131230921, 2131230836)); // 9

            effectItems.add(new EffectItem2(2131230908, 2131230823)); // 10
            effectItems.add(new EffectItem2(2131230909, 2131230824)); // 11
            effectItems.add(new EffectItem2(2131230910, 2131230825)); // 12
            effectItems.add(new EffectItem2(2131230911, 2131230826)); // 13
            effectItems.add(new EffectItem2(2131230912, 2131230827)); // 14
            effectItems.add(new EffectItem2(2131230913, 2131230828)); // 15
        }
    }

    /**
     * Fills the list only once. It ends with 13 entries, indexes 0 to 12, in the order they are
     * added.
     */
    public static void initTextureIds() {
        if (textureResIds.size() == 0) {
            // Swaps in a new list object, so a reference to the old list taken before this call
            // does not see the added ids.
            textureResIds = new ArrayList<>();
            // 0
            textureResIds.add(2131231059);
            // 1 - 9
            textureResIds.add(2131231064);
            textureResIds.add(2131231065);
            textureResIds.add(2131231066);
            textureResIds.add(2131231067);
            textureResIds.add(2131231068);
            textureResIds.add(2131231069);
            textureResIds.add(2131231070);
            textureResIds.add(2131231071);
            // 10 - 12
            textureResIds.add(2131231060);
            textureResIds.add(2131231061);
            textureResIds.add(2131231062);
            textureResIds.add(2131231063);
        }
    }
}
