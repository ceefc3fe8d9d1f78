// Stand-in for the Facebook Audience Network ad SDK: no network, a load completes at once.
package com.facebook.ads;

/** Ad settings. */
public final class d {
    public static void a(String testDeviceHash) {
    }
}
