// Stand-in for the Facebook Audience Network ad SDK: no network, a load completes at once.
package com.facebook.ads;

/** Ad error. */
public final class b {
    public static final b e = new b("Ad was shown already or not loaded");

    public final String message;

    b(String message) {
        this.message = message;
    }
}
