/*
 * Home screen shown at launch: it loads ads, asks for storage permission, registers the app once
 * per install, and fills a horizontal grid of other apps from a JSON list kept in preferences.
 * checkSplashTime decides whether the cached list is recent enough (under six hours) to use, or
 * whether fetchSplashFromServer must fetch a new one. The fetch stores the reply and its time,
 * then calls checkSplashTime again on the UI thread, so loadSplashJson reads the fresh cache. The
 * splashLoaded flag stops a second fetch when the server reply holds no apps. onBackPressed uses
 * hasData, set by loadSplashJson, to choose between an exit screen and a double-press exit.
 */
package pixel.Robject.Activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.removeobjectfrompic.removeunsuableobject.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pixel.Robject.Subfile.AppConstants;
import pixel.Robject.adapter.MoreAppsAdapter;
import pixel.Robject.network.Prefs;
import pixel.Robject.network.RemoteFetcher;
import pixel.Robject.network.TokenRegistrar;

public class Splash_Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,View.OnClickListener {

    /**
     * Static editor used for the one-time "gm" write, shared by every instance of this activity.
     */
    static SharedPreferences.Editor editor;
    /**
     * Icon URLs, names and store links of the listed apps are kept index-aligned, so entry i of
     * each list describes the same app. They are static, so they outlive the activity, and they
     * are cleared and refilled on each parse that finds at least one app.
     */
    public static ArrayList<String> imageUrls = new ArrayList<>();
    public static ArrayList<String> cachedItems = new ArrayList<>();
    public static ArrayList<String> titles = new ArrayList<>();
    public static ArrayList<String> links = new ArrayList<>();
    private LinearLayout adBannerLayout;
    /**
     * Set true only when the cached list parsed with at least one app; onBackPressed then routes
     * to BackActivity.
     */
    private boolean hasData = false;
    private DrawerLayout drawerLayout;
    private ArrayList<String> tempUrls, tempNames, tempIcons;
    private ImageView navButton;
    private Prefs prefsHelper;
    private InterstitialAd adMobInterstitial;
    private long timeDiff = 0;
    private SharedPreferences prefs;
    private String gmFlag;
    /**
     * Whole hours since the list was last fetched, truncated toward zero; 0 when the stored time
     * cannot be read.
     */
    private int hoursSinceSplash;
    public RecyclerView moreAppsGrid;
    LinearLayout bannerLayout;
    ImageView startButton, myCreationButton;

    NativeAd nativeFbAd;
    LinearLayout nativeAdContainer,nativeAdView;

    com.facebook.ads.InterstitialAd fbInterstitialAd;
    /**
     * True for two seconds after a first back press; a second press inside that window exits.
     */
    boolean backPressedOnce = false;
    int launchCount = 0;
    /**
     * Set once a server reply arrives, so loadSplashJson fetches at most once per activity
     * instance when the cache is empty or has no apps.
     */
    private boolean splashLoaded = false;

    int pendingCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.getDelegate().setSupportActionBar(toolbar);

        // The AdMob interstitial is reloaded each time it closes, so an ad can be ready for the
        // next Start tap.
        this.adMobInterstitial = new InterstitialAd(this);
        this.adMobInterstitial.setAdUnitId(this.getString(R.string.interstitial_full_screen));
        this.adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public final void onAdClosed() {
                Splash_Activity.this.loadInterstitialAd();
            }
        });
        this.loadInterstitialAd();

        // The request is made if either storage permission is missing. Before API 23 both are
        // granted at install.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && ((ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED))) {
            // Request code 1; both permissions are asked for together even when only one is
            // missing.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        }
        this.tempUrls = new ArrayList<>();
        this.tempNames = new ArrayList<>();
        this.tempIcons = new ArrayList<>();
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdSettings.addTestDevice(this.getResources().getString(R.string.device_id));
        this.prefsHelper = Prefs.getInstance(this);
        String app_name = AppConstants.appShortName;
        this.prefs = this.getSharedPreferences(this.getPackageName(), MODE_PRIVATE);
        // The "gm" value moves from empty to "0" on first run, and to "1" once the registration
        // task has been launched.
        this.gmFlag = this.prefs.getString("gm", "");

        // An empty value means the key was never written, so it is seeded with "0"; commit writes
        // synchronously, so the read-back below sees the new value.
        if ((launchCount == 0) && (this.gmFlag.equals(""))) {
            SharedPreferences.Editor prefsEditor = this.prefs.edit();
            prefsEditor.putString("gm", "0");
            prefsEditor.commit();
            this.gmFlag = this.prefs.getString("gm", "");
        }

        if (this.isNetworkAvailable()) {
            try {

                // Runs only while the flag is "0" and the device is online. The flag becomes "1"
                // only after execute returns, so if launching the task throws, the flag stays "0"
                // and the next online launch tries again.
                if ((this.gmFlag).equals("0")) {
                    new TokenRegistrar(this.getApplicationContext()).execute(new String[]{app_name});
                    editor = this.prefs.edit();
                    editor.putString("gm", "1");
                    editor.commit();
                }

            } catch (Exception ignored) {
            }
        }

        this.moreAppsGrid = (RecyclerView) this.findViewById(R.id.grid_More_Apps);
        // Two horizontal spans, so the apps fill two rows that scroll sideways.
        this.moreAppsGrid.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false));
        this.bannerLayout = (LinearLayout) this.findViewById(R.id.banner_layout);
        startButton = (ImageView) this.findViewById(R.id.start);
        startButton.setOnClickListener(this);
        myCreationButton = (ImageView) this.findViewById(R.id.mycreation);
        myCreationButton.setOnClickListener(this);
        // bannerLayout and adBannerLayout both look up the same view id.
        this.adBannerLayout = (LinearLayout) this.findViewById(R.id.banner_layout);

        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);

        // Online, the native ad area replaces the banner layout; offline, the banner stays visible
        // and the native area is taken out of the layout.
        if (this.isNetworkAvailable()) {
            this.adBannerLayout.setVisibility(View.INVISIBLE);
            nativeAdContainer.setVisibility(View.VISIBLE);

            nativeFbAd = new NativeAd(this, getString(R.string.native_fb));

            nativeFbAd.adListener = new com.facebook.ads.AdListener() {
                @Override
                public final void onAdLoaded() {
                    // Inflated only after the ad loads, so the container stays empty if loading
                    // fails.
                    nativeAdView = (LinearLayout) LayoutInflater.from(Splash_Activity.this).inflate(R.layout.ad_unit, nativeAdContainer, false);
                    nativeAdContainer.addView(nativeAdView);

                    ImageView nativeAdIcon = (ImageView) nativeAdView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = (TextView) nativeAdView.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = (MediaView) nativeAdView.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = (TextView) nativeAdView.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = (TextView) nativeAdView.findViewById(R.id.native_ad_body);
                    Button nativeAdCallToAction = (Button) nativeAdView.findViewById(R.id.native_ad_call_to_action);

                    // Setting the Text
                    nativeAdTitle.setText(nativeFbAd.getAdTitle());
                    nativeAdSocialContext.setText(nativeFbAd.getAdSocialContext());
                    nativeAdBody.setText(nativeFbAd.getAdBody());
                    nativeAdCallToAction.setText(nativeFbAd.getAdCallToAction());

                    // Downloading and setting the ad icon.
                    NativeAd.Image adIcon = nativeFbAd.getAdIcon();
                    NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
                    // Download and setting the cover image.
                    nativeAdMedia.setNativeAd(nativeFbAd);

                    // This lookup runs on the whole activity, not on the inflated ad view; the
                    // AdChoices icon is added there beside the ad content.
                    LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(Splash_Activity.this, nativeFbAd);
                    adChoicesContainer.addView(adChoicesView);

                    // Register the Title and CTA button to listen for clicks.
                    List<View> clickableViews = new ArrayList<View>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);

                    // The whole container is registered, with only the title and the
                    // call-to-action button passed as the views that react to taps.
                    nativeFbAd.registerViewForInteraction(nativeAdContainer, clickableViews);
                }
            };
            nativeFbAd.loadAd();

        } else {
            this.adBannerLayout.setVisibility(View.VISIBLE);
            nativeAdContainer.setVisibility(View.GONE);
        }

        // Starts the cache-or-fetch decision that fills moreAppsGrid.
        checkSplashTime();
        this.drawerLayout = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.drawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        ((NavigationView) this.findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);

        navButton = (ImageView) this.findViewById(R.id.nav);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.blink);
        // The blinking animation draws attention to the menu button, which toggles the left
        // drawer.
        navButton.startAnimation(anim);
        navButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();

        if (itemId == R.id.rate) {
            try {
                String url = getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        } else if (itemId == R.id.share) {

            // Before API 23 storage permission is granted at install, so sharing goes ahead
            // directly. Otherwise the permission is requested with code 3, and this tap does not
            // start the share.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                shareApp();
            } else  if(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                shareApp();
            } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
            }

        } else if (itemId == R.id.more) {
            if (this.isNetworkAvailable()) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.developerUrl)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
            }
        } else if (itemId == R.id.privacy_policy) {
            if (this.isNetworkAvailable()) {
                startActivity(new Intent(this.getApplicationContext(), WebActivity.class));
            } else {
                Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
            }
        }
        ((DrawerLayout) this.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    private void shareApp() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_TEXT, AppConstants.appShortName + " Created By :" + AppConstants.appStoreUrl);
        // The banner drawable is written into the shared image store so another app can read it
        // through a content URI; each call inserts one more copy there.
        Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeResource(getResources(), R.drawable.banner), null, null));
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share Image using"));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start:
                startActivity(new Intent(this, MainActivity.class));
                // MainActivity is started first, then the interstitial is shown only if it has
                // already loaded; an ad that is not ready is skipped without waiting.
                if (adMobInterstitial != null && adMobInterstitial.isLoaded())
                    adMobInterstitial.show();
                break;
            case R.id.mycreation:
                startActivity(new Intent(this, MyCreation.class));
                break;
        }

    }

    private void checkSplashTime() {
        Calendar cal = Calendar.getInstance();
        // Both times pass through the same second-precision format, so the difference is in whole
        // seconds.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentDateStr = df.format(cal.getTime());
        String previousDateStr = Prefs.getPref("time_of_get_app_splash");

        try {
            Date currentDate = df.parse(currentDateStr);
            Date prevDate = df.parse(previousDateStr);

            // Worked case: stored 10:00:00 and now 15:59:59 give 21,599,000 ms, which divides to 5
            // hours and keeps the cache. At 16:00:00 the result is exactly 6, and a fetch is made.
            this.timeDiff = (currentDate.getTime() - prevDate.getTime());
            long milliSecondsInOneHour = 3600000L;
            this.hoursSinceSplash = (int) (this.timeDiff / milliSecondsInOneHour);
        } catch (Exception e) {
            e.printStackTrace();
            this.hoursSinceSplash = 0;
        }
        // Offline, the cache is used whatever its age. A negative difference, as when the clock
        // moved back, forces a fetch.
        if ((this.hoursSinceSplash >= 0 && this.hoursSinceSplash < 6) || !isNetworkAvailable()) {
            this.loadSplashJson();
        } else {
            this.fetchSplashFromServer();
        }
    }

    private void loadSplashJson() {
        String response = Prefs.getPref("splash1_json");
        JSONObject object;

        if (!TextUtils.isEmpty(response)) {
            try {
                object = new JSONObject(response);

                try {
                    // Developer and privacy links from the server replace the defaults in
                    // AppConstants only when non-empty; the privacy link is the page WebActivity
                    // loads.
                    if (object.optString("ac_link") != null && !TextUtils.isEmpty(object.optString("ac_link"))) {
                        AppConstants.developerUrl = object.optString("ac_link");
                    }

                    if (object.optString("privacy_link") != null && !TextUtils.isEmpty(object.optString("privacy_link"))) {
                        AppConstants.blogUrl = object.optString("privacy_link");
                    }

                    // A missing "data" key throws and is caught below, leaving the grid without an
                    // adapter and hasData false.
                    JSONArray jsonArray = object.getJSONArray("data");

                    if (jsonArray.length() != 0) {
                        this.hasData = true;
                        // Lists are cleared only when the new array has entries, so an empty array
                        // leaves earlier entries in place.
                        imageUrls.clear();
                        titles.clear();
                        links.clear();
                        for (int i = 0; i < jsonArray.length(); ++i) {
                            JSONObject applicationObj = jsonArray.getJSONObject(i);
                            // getString throws if an entry lacks a key, which ends the loop with
                            // partly filled lists and no adapter set.
                            String name = applicationObj.getString("application_name");
                            String link = applicationObj.getString("application_link");
                            String icon_name = applicationObj.getString("icon");
                            System.out.println("photo_name -" + name);
                            System.out.println("photo_link -" + link);
                            System.out.println("photo_icon -" + icon_name);

                            Log.e(" data ", "photo_name -" + name);
                            Log.e(" data ", "photo_link -" + link);
                            Log.e(" data ", "photo_icon -" + icon_name);

                            // Only the icon file name comes from the JSON; it is appended to a
                            // fixed image base path.
                            Splash_Activity.imageUrls.add("http://apps.example/images/" + icon_name);

                            Splash_Activity.titles.add(name);
                            Splash_Activity.links.add(link);
                        }

                        // The adapter receives the static lists themselves, in the order links,
                        // URLs, titles.
                        MoreAppsAdapter adapter = new MoreAppsAdapter(this, Splash_Activity.links, Splash_Activity.imageUrls, Splash_Activity.titles);
                        this.moreAppsGrid.setAdapter(adapter);
                    } else if (!splashLoaded) {
                        fetchSplashFromServer();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (!splashLoaded) {
            fetchSplashFromServer();
        }
    }

    private void fetchSplashFromServer() {
        // The fetch starts on a new background thread so the network call does not block the UI.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RemoteFetcher.fetch("splash_14/" + AppConstants.appVersionCode, new RemoteFetcher.ResponseListener() {
                    @Override
                    public void onResult(int code, String response) {
                        // Set before checkSplashTime runs again so that an empty reply or one
                        // with an empty "data" array is not fetched a second time by loadSplashJson.
                        splashLoaded = true;
                        System.out.println("Response-" + response);
                        System.out.println("Code-" + code);
                        // The raw reply is cached whatever the status code, and the time stamp is
                        // written in the same format that checkSplashTime parses.
                        prefsHelper.setPref("splash1_json", response);
                        Prefs.setPref("time_of_get_app_splash",
                                new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").
                                        format(Calendar.getInstance().getTime()));
                        // checkSplashTime touches views, so it is posted to the UI thread. Because
                        // the stored time is now current, it takes the cache branch and reads this
                        // reply.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                checkSplashTime();
                            }
                        });
                    }
                });
            }
        }).start();
    }

    public void onBackPressed() {
        DrawerLayout drawerLayout = (DrawerLayout) this.findViewById(R.id.drawer_layout);

        // With the drawer closed there are three cases. With no cached exit data while offline, or
        // with no apps loaded, the user must press back twice within two seconds; with apps
        // loaded, BackActivity is opened.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if ((TextUtils.isEmpty(Prefs.getPref("exit_json"))) && !this.isNetworkAvailable()) {
            if (backPressedOnce) {
                super.onBackPressed();
                this.finish();
            } else {
                backPressedOnce = true;
                BaseTransientBottomBar snackbar = Snackbar.make(adBannerLayout, "click BACK again to exit", Snackbar.LENGTH_SHORT);
                ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
                snackbar.show();

                // Resets the flag after 2000 ms, so a later single press shows the hint again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressedOnce = false;
                    }
                }, 2000);
            }
        } else if (this.hasData) {
            Intent intent = new Intent(this, BackActivity.class);
            // finish() removes this screen once BackActivity has been started.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            if (backPressedOnce) {
                super.onBackPressed();
                this.finish();
            } else {
                backPressedOnce = true;
                BaseTransientBottomBar snackbar = Snackbar.make(adBannerLayout, "click BACK again to exit", Snackbar.LENGTH_SHORT);
                ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
                snackbar.show();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressedOnce = false;
                    }
                }, 2000);
            }
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }


    /**
     * Called from onCreate and again from onAdClosed, each time with a fresh request.
     */
    final void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new Facebook interstitial is built on each resume, replacing the previous one, and it
        // is loaded again whenever it is dismissed.
        fbInterstitialAd = new com.facebook.ads.InterstitialAd(Splash_Activity.this, getResources().getString(R.string.fb_interstitial));
        fbInterstitialAd.adListener = new InterstitialAdListener() {
            @Override
            public void onAdLoaded() {}
            @Override
            public void onInterstitialDismissed() {
                fbInterstitialAd.loadAd();
            }
        };
        fbInterstitialAd.loadAd();
    }
}
