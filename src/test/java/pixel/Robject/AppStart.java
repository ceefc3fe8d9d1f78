/*
 * Launches the splash activity under Robolectric with native graphics, with HTTP traffic sent to a
 * proxy on the local port given by the stub.port system property. It then runs the main looper
 * until the more-apps grid has an adapter, and writes the drawn decor view to a PNG file.
 */
package pixel.Robject;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.removeobjectfrompic.removeunsuableobject.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import pixel.Robject.Activity.Splash_Activity;
import pixel.Robject.Subfile.AppConstants;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the manifest's launcher activity against the stub server
 * whose port is given as -Dstub.port, waits for the more-apps grid, and saves the home screen as
 * target/home.png. Not part of the test suite (its name matches no surefire pattern).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        String port = System.getProperty("stub.port");
        // If stub.port is not set, port is null and System.setProperty throws NullPointerException
        // here.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        // The token post goes straight to this local port rather than through the proxy settings.
        AppConstants.storeGcmUrl = "http://127.0.0.1:" + port + "/service/storeGCM/ExampleDeveloper";

        Splash_Activity home = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.grid_More_Apps);
        // Runs at most 100 rounds of 100 ms, about 10 s. If the adapter never arrives, the loop
        // just ends and the screen is captured anyway.
        for (int i = 0; i < 100 && grid.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // The extra half second and idle let tasks posted after the adapter was set run before the
        // capture.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        View screen = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. A zero width or height would make
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, so the target folder must already exist
        // or the stream fails to open.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved the home screen as target/home.png");
    }
}
