/*
 * Robolectric tests of the main screen, each run against a stub server that setUp starts and
 * tearDown stops. The main screen's Volley request reaches that server, and mainWithApps polls the
 * looper until the reply fills the promoted-app grid. Tests that should not see the intro first
 * call introSeen. Results are read back from static fields on MainActivity, AdManager and
 * AppConstants, and from the shadow activity's queue of started intents, which next() pops and
 * checks. Finishing is checked only after the main looper has been idled.
 */
package pixel.Robject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.removeobjectfrompic.removeunsuableobject.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import pixel.Robject.Activity.AdManager;
import pixel.Robject.Activity.AdScreen;
import pixel.Robject.Activity.ClonetTutorialsActivity;
import pixel.Robject.Activity.MainActivity;
import pixel.Robject.Activity.RemoveObjectTutorialsActivity;
import pixel.Robject.Activity.RemoveQuickTutorialsActivity;
import pixel.Robject.Activity.StartActivity;
import pixel.Robject.Activity.TouchRetouchActivity;
import pixel.Robject.Activity.TutorialsActivity;
import pixel.Robject.Subfile.AppConstants;
import pixel.Robject.Subfile.MediaPathUtils;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's jobs: intro, promoted apps, picture buttons, tutorials, exit, ads, cache. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private StubServer server;
    /**
     * Application context from Robolectric; preferences, the package manager and system services
     * are all reached through it.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void introSeen() {
        // Mode 0 is MODE_PRIVATE. commit() writes at once, so the flag is set before the next
        // activity is built; firstRunShowsTheIntroOnce shows that MainActivity skips the intro
        // when this flag is true.
        app.getSharedPreferences("WIPE_OUT", 0).edit().putBoolean("GET_STARTED", true).commit();
    }

    /** Starts MainActivity and waits until Volley's reply from the stub server has filled the grid. */
    private MainActivity mainWithApps() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.recyler_grid_ads);
        // Waits at most 100 rounds of 100 ms, about ten seconds, and stops as soon as the adapter
        // is set; if time runs out it returns anyway and the caller's assertions fail. Each round
        // idles the main looper so a reply that Volley has delivered there gets processed.
        for (int i = 0; i < 100 && grid.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return main;
    }

    private static Intent next(Activity activity, Class<?> expected) {
        // Pops the oldest started intent and checks its target class; the intent is returned so
        // the caller can build that activity from it. If nothing was started, the null intent
        // throws here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void firstRunShowsTheIntroOnce() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fresh MainActivity with no flag set must have started StartActivity first.
        StartActivity intro = Robolectric.buildActivity(StartActivity.class, next(main, StartActivity.class)).setup().get();
        ViewPager pager = intro.findViewById(R.id.viewpager);
        DotsIndicator dots = intro.findViewById(R.id.dots_indicator);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        // The dots follow the pager: page 0 starts selected, and moving to page 2 moves the
        // selection there.
        assertTrue(dots.getChildAt(0).isSelected());
        pager.setCurrentItem(2);
        assertTrue(dots.getChildAt(2).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());
        assertEquals(app.getString(R.string.objectRemoval), ((TextView) pager.getChildAt(0).findViewById(R.id.textView)).getText());

        // The button handler is called directly with a null view; it finishes the intro and
        // records the flag, so a second MainActivity starts nothing.
        intro.getStarted(null);
        assertTrue(intro.isFinishing());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void promotedAppsLeaveOutOwnAndInstalledAppsAndPutFeaturedFirst() throws Exception {
        introSeen();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.four";
        // Registers com.example.four as installed, so an app with that package must not appear
        // among the promoted apps.
        shadowOf(app.getPackageManager()).installPackage(installed);
        MainActivity main = mainWithApps();

        // These expected names, split into plain and special items, are the stub server's list
        // after filtering and ordering.
        assertEquals(Arrays.asList("App Three", "App One"), MainActivity.appNames);
        assertEquals("App Two", MainActivity.plainItems.get(0).get("appname"));
        assertEquals("App Five", MainActivity.specialItems.get(0).get("appname"));
        assertTrue(MainActivity.hasSpecialItem);

        RecyclerView grid = main.findViewById(R.id.recyler_grid_ads);
        // Lets the grid finish its pending layout before its children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getChildCount());
        assertEquals("App Three", ((TextView) grid.getChildAt(0).findViewById(R.id.appname_gridview_ads)).getText());
        grid.getChildAt(1).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // A tile opens the Play Store details page for that app's package with ACTION_VIEW.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.one", store.getDataString());
        // Where no app takes the link, a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        grid.getChildAt(1).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pictureButtonsPickAnImageForTheRetouchScreen() {
        introSeen();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);
        int[] buttons = {R.id.ObjectRemoveBtn, R.id.GalleryBtn1, R.id.GalleryBtn2};
        // Buttons map to modes in order: ObjectRemoveBtn is 1, GalleryBtn1 is 2, GalleryBtn2 is 3.
        // Whichever is pressed, the remove button stays disabled until the chooser returns, so a
        // second pick cannot start meanwhile.
        for (int mode = 1; mode <= 3; mode++) {
            main.findViewById(buttons[mode - 1]).performClick();
            assertEquals(mode, AppConstants.retouchMode);
            ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
            assertEquals(301, chooser.requestCode);
            Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            assertEquals("image/*", pick.getType());
            assertFalse(main.findViewById(R.id.ObjectRemoveBtn).isEnabled());
            shadow.receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
            assertTrue(main.findViewById(R.id.ObjectRemoveBtn).isEnabled());
        }

        main.findViewById(R.id.ObjectRemoveBtn).performClick();
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // An OK result carrying a content Uri makes the main screen open TouchRetouchActivity for
        // result with request code 302, passing the same Uri as the intent's data.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picture));
        ShadowActivity.IntentForResult retouch = shadow.getNextStartedActivityForResult();
        assertEquals(302, retouch.requestCode);
        assertEquals(TouchRetouchActivity.class.getName(), retouch.intent.getComponent().getClassName());
        assertEquals(picture, retouch.intent.getData());
        shadow.receiveResult(retouch.intent, Activity.RESULT_CANCELED, null);
        assertTrue(main.findViewById(R.id.ObjectRemoveBtn).isEnabled());
    }

    @Test
    public void tutorialsPlayTheirVideosAndBackCloses() {
        introSeen();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tutorialsBtn).performClick();
        TutorialsActivity tutorials = Robolectric.buildActivity(TutorialsActivity.class, next(main, TutorialsActivity.class)).setup().get();
        int[] rows = {R.id.for1, R.id.for2, R.id.for3};
        Class<?>[] screens = {RemoveObjectTutorialsActivity.class, RemoveQuickTutorialsActivity.class, ClonetTutorialsActivity.class};
        int[] videos = {R.raw.remove, R.raw.quick, R.raw.clone};
        // Rows, screen classes and raw videos are parallel arrays: row i opens screen i, which
        // plays video i from an android.resource URI built from the package name and resource id.
        for (int i = 0; i < 3; i++) {
            tutorials.findViewById(rows[i]).performClick();
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) screens[i], next(tutorials, screens[i])).setup().get();
            ShadowVideoView video = shadowOf((android.widget.VideoView) screen.findViewById(R.id.videoView));
            assertEquals("android.resource://" + app.getPackageName() + "/" + videos[i], video.getVideoURIString());
            screen.findViewById(R.id.back).performClick();
            assertTrue(screen.isFinishing());
        }
        // ClonetTutorialsActivity names its video by number.
        assertEquals(2131623936, R.raw.clone);
        tutorials.findViewById(R.id.back).performClick();
        assertTrue(tutorials.isFinishing());
    }

    @Test
    public void exitScreenShowsTheAppsAndClosesMainOnYesOrTwoBacks() throws Exception {
        introSeen();
        MainActivity main = mainWithApps();
        // Once the grid has loaded, back opens AdScreen instead of closing the main screen.
        main.onBackPressed();
        AdScreen exit = Robolectric.buildActivity(AdScreen.class, next(main, AdScreen.class)).setup().get();
        assertEquals(MainActivity.productNames.size(), ((RecyclerView) exit.findViewById(R.id.recyler_grid_ads)).getAdapter().getItemCount());
        // The exit grid's item count comes from the static productNames filled by the stub
        // server's reply, three entries here.
        assertEquals(3, MainActivity.productNames.size());
        RecyclerView apps = exit.findViewById(R.id.recyler_grid_ads);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        apps.getChildAt(0).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        // Turns activity checking off again so later intents in this test are not rejected.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // No closes only the exit screen; the main screen stays open.
        exit.findViewById(R.id.no).performClick();
        assertTrue(exit.isFinishing());
        assertFalse(main.isFinishing());

        // A second exit screen built with no intent; Yes must close it and also the MainActivity
        // created above.
        exit = Robolectric.buildActivity(AdScreen.class).setup().get();
        exit.findViewById(R.id.yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exit.isFinishing());
        assertTrue(main.isFinishing());

        // Fresh pair, to show that two back presses on the exit screen also close both: the first
        // press only shows a toast.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        exit = Robolectric.buildActivity(AdScreen.class).setup().get();
        exit.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(exit.isFinishing());
        exit.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exit.isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void offlineBackAsksBeforeClosing() {
        introSeen();
        // A null active network makes the main screen treat itself as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        // Offline, back opens no exit screen; it asks in an AlertDialog, and the positive button
        // closes the main screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.sure_exit), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void interstitialIsShownOnlyWhenEnabledAndLoadedThenReloaded() {
        Activity screen = Robolectric.buildActivity(TutorialsActivity.class).setup().get();
        // Clears the static ad so initAds must create one; under this test runtime it reports
        // loaded right after creation.
        MainActivity.interstitialAd = null;
        AdManager.initAds(screen);
        com.google.android.gms.ads.InterstitialAd first = MainActivity.interstitialAd;
        assertTrue(first.isLoaded());
        // A second initAds keeps the existing instance rather than loading another.
        AdManager.initAds(screen);
        assertSame(first, MainActivity.interstitialAd);

        // With ads disabled, showAd leaves the loaded ad untouched.
        AppConstants.adsEnabled = false;
        AdManager.showAd(screen);
        assertTrue(first.isLoaded());
        AppConstants.adsEnabled = true;
        // With ads enabled, showAd uses up the loaded ad and puts a fresh, loaded instance in its
        // place.
        AdManager.showAd(screen);
        assertFalse(first.isLoaded());
        assertNotSame(first, MainActivity.interstitialAd);
        assertTrue(MainActivity.interstitialAd.isLoaded());
    }

    @Test
    public void closingMainEmptiesTheRetouchCache() throws Exception {
        introSeen();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        File cache = MediaPathUtils.getCacheDirectory();
        // createNewFile returns true only if the file did not exist yet, so the cache directory
        // must exist and the file is new.
        assertTrue(new File(cache, "work.jpg").createNewFile());
        // Destroying the main screen must empty the retouch cache directory.
        main.destroy();
        assertEquals(0, cache.listFiles().length);
    }
}
