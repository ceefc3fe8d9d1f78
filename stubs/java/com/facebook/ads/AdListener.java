// Stand-in for the Facebook Audience Network ad SDK: no network, a load completes at once.
package com.facebook.ads;

/** Ad listener: onAdLoaded() is called once the ad has loaded. */
public interface AdListener {
    /**
     * The SDK's version receives the Ad.
     */
    void onAdLoaded();
}
