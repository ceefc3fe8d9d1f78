// Stand-in for the Google Mobile Ads SDK: no network, a load completes at once.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
