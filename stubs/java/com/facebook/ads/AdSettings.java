// Stand-in for the Facebook Audience Network ad SDK: no network, a load completes at once.
package com.facebook.ads;

/** Ad settings. */
public final class AdSettings {
    /**
     * Ignored; the SDK registers the hash.
     */
    public static void addTestDevice(String testDeviceHash) {
    }
}
