// Stand-in for the Facebook Audience Network ad SDK: no network, a load completes at once.
package com.facebook.ads;

/** Interstitial ad listener: a() on load, b() when the ad is closed. */
public interface i {
    void a();

    void b();
}
