// Stand-in for the Facebook Audience Network ad SDK: no network, a load completes at once.
package com.facebook.ads;

import android.content.Context;

/** Interstitial ad: a() loads at once; a_4.c() shows nothing and reports the ad closed. */
public final class InterstitialAd {
    public i d;
    /** True once loaded and until shown. */
    public boolean b;
    /** True once shown. */
    public boolean c;
    public final Display a_4 = new Display();

    public InterstitialAd(Context context, String placementId) {
    }

    public void a() {
        b = true;
        if (d != null) {
            d.a();
        }
    }

    public final class Display {
        public void c() {
            if (d != null) {
                d.b();
            }
        }
    }
}
