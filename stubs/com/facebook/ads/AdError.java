// Stand-in for the Facebook Audience Network SDK (com.facebook.ads); it does no real ad work.
package com.facebook.ads;

/**
 * Why an ad failed to load. The stand-in never fails.
 */
public class AdError {
}
