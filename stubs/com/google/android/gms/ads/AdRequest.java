// Stand-in for Google Mobile Ads (com.google.android.gms.ads); it does no real ad work.
package com.google.android.gms.ads;

/**
 * An ad request. The stand-in carries nothing; the test device id is only taken.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
