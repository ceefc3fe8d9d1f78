/*
 * Keeps one shared interstitial in MainActivity.interstitialAd. initAds loads one only when none
 * is loaded, and showAd shows a loaded one when AppConstants.adsEnabled is set, then starts
 * loading the next at once. Both read the ad unit id from R.string.inter_ad. screenWidth and
 * screenHeight are plain shared fields that this class never sets.
 */
package pixel.Robject.Activity;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.removeobjectfrompic.removeunsuableobject.R;

import pixel.Robject.Subfile.AppConstants;

/**
 * Holds the screen size that the ad grids size their cards from, and loads and shows the
 * interstitial kept in MainActivity.interstitialAd.
 */
public final class AdManager {
    public static int screenWidth;
    public static int screenHeight;

    public static void loadInterstitial(String adUnitId, Context context) {
        // A new InterstitialAd is made on every call, so the field drops its reference to any
        // earlier ad, loaded or still loading.
        MainActivity.interstitialAd = new InterstitialAd(context);
        MainActivity.interstitialAd.setAdUnitId(adUnitId);
        MainActivity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Loads the interstitial where none is loaded yet.
     */
    public static void initAds(Context context) {
        if (MainActivity.interstitialAd == null || !MainActivity.interstitialAd.isLoaded()) {
            loadInterstitial(context.getString(R.string.inter_ad), context);
        }
    }

    /**
     * Shows the interstitial when ads are enabled and one is loaded, then loads the next.
     */
    public static void showAd(Activity activity) {
        if (AppConstants.adsEnabled && MainActivity.interstitialAd != null && MainActivity.interstitialAd.isLoaded()) {
            MainActivity.interstitialAd.show();
            loadInterstitial(activity.getString(R.string.inter_ad), activity);
        }
    }
}
