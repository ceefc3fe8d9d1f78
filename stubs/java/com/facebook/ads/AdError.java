// Stand-in for the Facebook Audience Network ad SDK: no network, a load completes at once.
package com.facebook.ads;

/** Ad error. */
public final class AdError {
    public static final AdError INTERNAL_ERROR = new AdError("Ad was shown already or not loaded");

    public final String message;

    AdError(String message) {
        this.message = message;
    }
}
