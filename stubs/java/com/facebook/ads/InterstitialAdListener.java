// Stand-in for the Facebook Audience Network ad SDK: no network, a load completes at once.
package com.facebook.ads;

/** Interstitial ad listener: onAdLoaded() on load, onInterstitialDismissed() when the ad is closed. */
public interface InterstitialAdListener extends AdListener {
    /**
     * The SDK's listener also has onInterstitialDisplayed.
     */
    void onInterstitialDismissed();
}
