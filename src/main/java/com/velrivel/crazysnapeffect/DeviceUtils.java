/*
 * Classifies the device as a tablet by its screen size class.
 */
package com.velrivel.crazysnapeffect;

import android.content.Context;
import android.content.res.Configuration;

public class DeviceUtils {

    /**
     * True for large and extra-large screens.
     */
    public static boolean isTablet(Context context) {
        // The mask keeps only the size class bits of screenLayout.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
