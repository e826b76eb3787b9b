// Stand-in for the Facebook Audience Network SDK (com.facebook.ads); it does no real ad work.
package com.facebook.ads;

/**
 * Any ad the listeners report about.
 */
public interface Ad {
}
