// Stand-in for the Facebook Audience Network ad SDK: no network, a load completes at once.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/** Native ad whose fields are plain placeholder texts. */
public final class NativeAd {
    public c a_4;
    final String placementId;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** Loads the ad: completes at once and tells the listener. */
    public void a() {
        if (a_4 != null) {
            a_4.a();
        }
    }

    public Image c() {
        return new Image();
    }

    public String e() {
        return "Sponsored app";
    }

    public String f() {
        return "An ad placeholder for " + placementId;
    }

    public String g() {
        return "Install";
    }

    public String h() {
        return "Ad";
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    /** Shows nothing: the stand-in has no images. */
    public static void downloadAndDisplayImage(Image image, ImageView view) {
    }

    public static final class Image {
    }
}
