/*
 * Tests the launcher screen against a StubServer on a local port. It covers the more-apps grid
 * filled from the server or from a cached reply in Prefs, the one-time token post, the Start and
 * My Creation buttons, the drawer items, and the Back flow. Each test starts a fresh server, stops
 * it afterwards, and initialises Prefs before the static pref calls are used. Connectivity is
 * switched off through the shadow ConnectivityManager, and asynchronous results are awaited by
 * polling the main looper.
 */
package pixel.Robject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.removeobjectfrompic.removeunsuableobject.R;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import pixel.Robject.Activity.BackActivity;
import pixel.Robject.Activity.MainActivity;
import pixel.Robject.Activity.MyCreation;
import pixel.Robject.Activity.Splash_Activity;
import pixel.Robject.Activity.WebActivity;
import pixel.Robject.Subfile.AppConstants;
import pixel.Robject.network.Prefs;
import pixel.Robject.network.RemoteFetcher;
import server.StubServer;

/** The launcher's jobs (more apps, token, Start and My Creation, drawer, Back), the stub server standing in for the servers. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    // A cached reply with one app, told apart from the server's three.
    static final String CACHED = "{\"data\":[{\"application_name\":\"Cached\",\"application_link\":\"http://x/\",\"icon\":\"c.png\"}]}";
    StubServer server;
    Application app;

    @Before
    public void setUp() {
        // A new server for each test, stopped in tearDown, so each test sees only its own
        // requests.
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // Prefs has to be initialised before the static getPref and setPref calls.
        Prefs.getInstance(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // The cached reply and its time, hoursAgo before now.
    void cache(String json, double hoursAgo) {
        Prefs.setPref("splash1_json", json);
        // The time is written in the dd-MM-yyyy HH:mm:ss pattern. For example, 5.99 hours is
        // 21,564,000 ms before now.
        Prefs.setPref("time_of_get_app_splash", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - (long) (hoursAgo * 3600000))));
    }

    void offline() {
        // With a null active network, the app sees no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    String gm() {
        // The gm flag is kept in shared preferences named after the package, and reads as empty if
        // it was never written.
        return app.getSharedPreferences(app.getPackageName(), 0).getString("gm", "");
    }

    Splash_Activity launch() {
        return Robolectric.buildActivity(Splash_Activity.class).setup().get();
    }

    // Idles the main looper until cond holds, for up to 10 s.
    static void await(java.util.function.BooleanSupplier cond) throws InterruptedException {
        // When time runs out, this returns without failing and leaves the caller's assertion to
        // report it.
        for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> titles(RecyclerView grid) {
        // RecyclerView creates item views only after measure and layout. The 1000×1000 box lets
        // the items be laid out so their titles can be read.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 1000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.more_app_title)).getText().toString());
        }
        return titles;
    }

    // Nothing is drawn here, so the drawer's slide advances only through computeScroll.
    static void settle(Splash_Activity splash) {
        // Ten rounds of 100 ms give the drawer about one second to finish sliding.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            splash.findViewById(R.id.drawer_layout).computeScroll();
        }
    }

    static Intent drawerItem(Splash_Activity splash, int id) {
        ((NavigationView) splash.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        settle(splash);
        // Returns null when the item started no activity.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void moreAppsGridIsFilledFromServer() throws Exception {
        final Splash_Activity splash = launch();
        await(() -> splash.moreAppsGrid.getAdapter() != null);
        assertEquals(List.of("App One", "App Two", "App Three"), titles(splash.moreAppsGrid));
        // The developer and blog links are both taken from the server's reply.
        assertEquals("https://play.google.com/store/apps/developer?id=StubDeveloper", AppConstants.developerUrl);
        assertEquals("http://blog.example/privacy-policy", AppConstants.blogUrl);
        // Online, the native ad loads at once and its view shows the ad's title.
        assertEquals("Sponsored app", ((TextView) splash.findViewById(R.id.native_ad_title)).getText().toString());

        // The icon comes from the server through Universal Image Loader: icon_one.png is red.
        final ImageView icon = splash.moreAppsGrid.getChildAt(0).findViewById(R.id.more_app_icon);
        await(() -> icon.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        assertEquals(0xFFDC2828, bitmap.getPixel(0, 0));

        // Clicking the second item opens its store page in a VIEW intent.
        splash.moreAppsGrid.getChildAt(1).performClick();
        Intent view = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.two"), view.getData());
    }

    @Test
    public void cachedReplyIsUsedForUnderSixHoursOrOffline() throws Exception {
        cache(CACHED, 5.99);
        // At 5.99 hours the cache is still fresh, so the grid is filled at once with no wait and
        // no fetch.
        assertEquals(List.of("Cached"), titles(launch().moreAppsGrid));

        // Six hours old: fetched again and stored with a new time.
        cache(CACHED, 6);
        final Splash_Activity stale = launch();
        await(() -> stale.moreAppsGrid.getAdapter() != null);
        assertEquals(List.of("App One", "App Two", "App Three"), titles(stale.moreAppsGrid));
        // The new reply replaces the cached one.
        assertTrue(Prefs.getPref("splash1_json").contains("App Three"));

        // Offline, even an old cache is used.
        cache(CACHED, 30);
        offline();
        assertEquals(List.of("Cached"), titles(launch().moreAppsGrid));
    }

    @Test
    public void replyCutOffInTheBodyIsStoredEmptyAndFetchedOnce() throws Exception {
        // The links' server sends part of a reply, then resets the connection.
        final AtomicInteger hits = new AtomicInteger();
        // Port 0 picks a free port, with a backlog of 50, on loopback only.
        final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        String base = RemoteFetcher.baseUrl;
        // Sends the app's links fetch to this socket. baseUrl is static, so it is restored in the
        // finally block.
        RemoteFetcher.baseUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/app_link";
        new Thread(() -> {
            // For each connection, the server counts it, reads the request, sends headers that
            // promise 100 bytes but only a fragment, waits, then closes with linger 0, which
            // resets the connection.
            while (!socket.isClosed()) try (Socket s = socket.accept()) {
                hits.incrementAndGet();
                s.getInputStream().read(new byte[4096]);
                s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"data\":[".getBytes());
                Thread.sleep(300);
                s.setSoLinger(true, 0);
            } catch (Exception e) {
            }
        }).start();
        try {
            launch();
            // The fetch time is written even though the body fails.
            await(() -> !Prefs.getPref("time_of_get_app_splash").isEmpty());
            // An extra second gives any retry the chance to arrive before the hits are counted.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(Prefs.getPref("time_of_get_app_splash").isEmpty());
            assertEquals("", Prefs.getPref("splash1_json"));
            assertEquals(1, hits.get());
        } finally {
            socket.close();
            RemoteFetcher.baseUrl = base;
        }
    }

    @Test
    public void tokenIsPostedOnceOnFirstStartWithNetwork() throws Exception {
        // A fresh cache stops the grid from fetching, so only the token post reaches the server.
        cache(CACHED, 0);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored after the offline start.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        offline();
        launch();
        // The offline first start records gm as 0 and posts nothing.
        assertEquals("0", gm());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        launch();
        await(() -> server.tokens().size() > 0);
        assertEquals(List.of(Map.of("app_id", "551", "device_token", "Object Remove")), server.tokens());
        // After a successful post, gm becomes 1.
        assertEquals("1", gm());

        launch();
        // A third launch gets half a second to make an unwanted second post, and the count must
        // stay at one.
        Thread.sleep(500);
        assertEquals(1, server.tokens().size());
    }

    @Test
    public void startAndMyCreationOpenTheirScreens() {
        cache(CACHED, 0);
        Splash_Activity splash = launch();
        splash.findViewById(R.id.start).performClick();
        Intent start = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
        // Each started screen is also built to check that it does not finish at once.
        assertFalse(Robolectric.buildActivity(MainActivity.class, start).setup().get().isFinishing());
        splash.findViewById(R.id.mycreation).performClick();
        Intent creations = shadowOf(splash).getNextStartedActivity();
        assertEquals(MyCreation.class.getName(), creations.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(MyCreation.class, creations).setup().get().isFinishing());
    }

    @Test
    public void drawerItemsOnline() {
        cache(CACHED, 0);
        Splash_Activity splash = launch();
        DrawerLayout drawer = splash.findViewById(R.id.drawer_layout);
        splash.findViewById(R.id.nav).performClick();
        settle(splash);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The nav button also starts an animation on itself.
        assertNotNull(splash.findViewById(R.id.nav).getAnimation());

        Intent rate = drawerItem(splash, R.id.rate);
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), rate.getData());
        // Where no app takes market://, a toast instead.
        shadowOf(app).checkActivities(true);
        assertNull(drawerItem(splash, R.id.rate));
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        shadowOf(app).checkActivities(false);

        Intent chooser = drawerItem(splash, R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Object Remove Created By :" + AppConstants.appStoreUrl, share.getStringExtra(Intent.EXTRA_TEXT));

        Intent more = drawerItem(splash, R.id.more);
        assertEquals(Uri.parse(AppConstants.developerUrl), more.getData());

        Intent privacy = drawerItem(splash, R.id.privacy_policy);
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, privacy).setup().get();
        WebView page = web.findViewById(R.id.wvPrivacyPolicy);
        assertEquals(AppConstants.blogUrl, shadowOf(page).getLastLoadedUrl());
        // A link that no app takes is left alone.
        shadowOf(app).checkActivities(true);
        // Returning true means the WebView does not load the link, and the activity stays open.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mailto:a@b.example"));
        assertFalse(web.isFinishing());
        shadowOf(app).checkActivities(false);
        // Choosing a drawer item leaves the drawer closed.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void drawerShareAsksForPermissionAndOfflineItemsToast() {
        cache(CACHED, 0);
        offline();
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Splash_Activity splash = launch();
        drawerItem(splash, R.id.share);
        // Share without read permission asks for it with request code 3.
        assertEquals(3, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertEquals(List.of(Manifest.permission.READ_EXTERNAL_STORAGE), List.of(shadowOf(splash).getLastRequestedPermission().requestedPermissions));
        // Clears the queue so that the offline items are judged by null alone.
        shadowOf(splash).clearNextStartedActivities();
        assertNull(drawerItem(splash, R.id.more));
        assertNull(drawerItem(splash, R.id.privacy_policy));
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        // One toast for each offline item.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void backClosesDrawerThenOpensExitScreen() throws Exception {
        final Splash_Activity splash = launch();
        await(() -> splash.moreAppsGrid.getAdapter() != null);
        DrawerLayout drawer = splash.findViewById(R.id.drawer_layout);
        splash.findViewById(R.id.nav).performClick();
        settle(splash);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // While the drawer is open, the first Back only closes it.
        splash.onBackPressed();
        settle(splash);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(splash.isFinishing());

        // With the drawer closed and apps loaded, Back opens BackActivity and finishes the
        // launcher.
        splash.onBackPressed();
        Intent exit = shadowOf(splash).getNextStartedActivity();
        assertEquals(BackActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        BackActivity back = Robolectric.buildActivity(BackActivity.class, exit).setup().get();
        assertEquals(List.of("App One", "App Two", "App Three"), titles(back.findViewById(R.id.back_grid)));
        // Yes finishes the exit screen and starts nothing, while No below starts the launcher
        // again.
        back.findViewById(R.id.back_yes).performClick();
        assertTrue(back.isFinishing());
        assertNull(shadowOf(back).getNextStartedActivity());

        back = Robolectric.buildActivity(BackActivity.class, exit).setup().get();
        back.findViewById(R.id.back_no).performClick();
        assertEquals(Splash_Activity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertTrue(back.isFinishing());
    }

    @Test
    public void backWithoutAppsOrOfflineExitsOnSecondPressWithinTwoSeconds() {
        // Online, but the cached reply lists no apps.
        cache("{}", 0);
        // An empty reply gives no apps, so Back falls to the double-press rule even online.
        Splash_Activity online = launch();
        online.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("click BACK again to exit", ((TextView) online.getWindow().getDecorView().findViewById(R.id.snackbar_text)).getText().toString());
        assertFalse(online.isFinishing());
        online.onBackPressed();
        assertTrue(online.isFinishing());

        cache(CACHED, 0);
        offline();
        Splash_Activity splash = launch();
        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        TextView snackbar = splash.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        assertEquals("click BACK again to exit", snackbar.getText().toString());
        assertFalse(splash.isFinishing());

        // Too late: the press after 2 s counts as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        // A second press within the window exits.
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
    }
}
