// Stand-in for the Facebook Audience Network ad SDK: no network, a load completes at once.
package com.facebook.ads;

import android.content.Context;

/** Interstitial ad: loadAd() loads at once; adController.show() shows nothing and reports the ad closed. */
public final class InterstitialAd {
    public InterstitialAdListener adListener;
    /** True once loaded and until shown. */
    public boolean adLoaded;
    /** True once shown. */
    public boolean adShown;
    public final DisplayAdController adController = new DisplayAdController();

    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * Loads synchronously and never fails, where the SDK fetches the ad over the network.
     */
    public void loadAd() {
        adLoaded = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public final class DisplayAdController {
        public void show() {
            if (adListener != null) {
                adListener.onInterstitialDismissed();
            }
        }
    }
}
