package com.velrivel.crazysnapeffect;

/**
 * Callback giving the chosen package name and the finalPath flag.
 */
public interface ShareTargetListener {
    void onShareTargetChosen(String packageName, boolean finalPath);
}
