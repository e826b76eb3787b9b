package com.velrivel.adview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Utils {

    /**
     * Opens the link (a store page such as market://details?id=...) in whatever app views it.
     */
    public static void OpenPlayStore(Activity activity, String link) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
