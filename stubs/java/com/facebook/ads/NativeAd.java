// Stand-in for the Facebook Audience Network ad SDK: no network, a load completes at once.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/** Native ad whose fields are plain placeholder texts. */
public final class NativeAd {
    public AdListener adListener;
    final String placementId;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** Loads the ad: completes at once and tells the listener. */
    public void loadAd() {
        // Calls back at once and never fails; the SDK fetches over the network.
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public Image getAdIcon() {
        return new Image();
    }

    public String getAdTitle() {
        return "Sponsored app";
    }

    public String getAdBody() {
        return "An ad placeholder for " + placementId;
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public String getAdSocialContext() {
        return "Ad";
    }

    /**
     * Ignored, so no clicks or impressions are recorded.
     */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    /** Shows nothing: the stand-in has no images. */
    public static void downloadAndDisplayImage(Image image, ImageView view) {
    }

    public static final class Image {
    }
}
