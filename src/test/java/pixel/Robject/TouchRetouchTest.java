/*
 * Robolectric tests of the retouch screen with native graphics, so bitmaps are really drawn,
 * encoded and decoded. picture builds a plain ground with a small coloured square; file and media
 * deliver it as a path or as a media-store Uri. The open overloads set the static retouch mode
 * before building the activity and then idle the looper so loading finishes. touch maps picture
 * pixels through the view's image matrix into screen touches, and shown reads the bitmap on
 * display for pixel checks. saveChoice drives Next through the save dialog and hands the dialog's
 * result back to the retouch screen.
 */
package pixel.Robject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;

import com.removeobjectfrompic.removeunsuableobject.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import pixel.Robject.Activity.DialogSaveSendActivity;
import pixel.Robject.Activity.Image_Edite;
import pixel.Robject.Activity.MainActivity;
import pixel.Robject.Activity.ShareActivity;
import pixel.Robject.Activity.TouchRetouchActivity;
import pixel.Robject.Subfile.AppConstants;
import pixel.Robject.Subfile.MediaPathUtils;

/**
 * NATIVE graphics mode gives real pixel values for Canvas drawing and for PNG and JPEG round
 * trips, which every pixel assertion relies on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TouchRetouchTest {
    /**
     * Both colours are fully opaque, so an exact comparison after a lossless PNG round trip holds.
     */
    static final int GROUND = 0xFF3C8C50, OBJECT = 0xFFD02030;
    final Context context = RuntimeEnvironment.getApplication();
    // A square picture as wide as the screen, so it is shown pixel for pixel
    final int size = context.getResources().getDisplayMetrics().widthPixels;

    /** A plain ground with a plain 10-pixel object centred on (cx, cy), as PNG bytes. */
    byte[] picture(int width, int height, int cx, int cy) {
        // The square spans cx-5 up to cx+5 exclusive: for cx = 160 it covers pixels 155 to 164 on
        // each axis. PNG keeps the colours exact.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(GROUND);
        Paint paint = new Paint();
        paint.setColor(OBJECT);
        new Canvas(bitmap).drawRect(cx - 5, cy - 5, cx + 5, cy + 5, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    File file(String name, byte[] bytes) throws Exception {
        // Reuses the same name on each call, so a later file with that name overwrites the earlier
        // one.
        File file = new File(context.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        return file;
    }

    /** Puts bytes in the media store, as a gallery does, and returns their content Uri. */
    Uri media(byte[] bytes) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "pick.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Inserts a media-store row first and then writes the bytes through its Uri, so the screen
        // receives a real content Uri with data behind it.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        OutputStream out = context.getContentResolver().openOutputStream(uri);
        out.write(bytes);
        out.close();
        return uri;
    }

    TouchRetouchActivity open(int mode, Intent intent) {
        // The mode is static and must be set before the activity is built; the same field is set
        // by the main screen's buttons.
        AppConstants.retouchMode = mode;
        TouchRetouchActivity activity = Robolectric.buildActivity(TouchRetouchActivity.class, intent).setup().get();
        // Runs posted work on the main looper so the picture is on screen before the test reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the screen on the default picture from a file path, as MainActivity's onImageReady does. */
    TouchRetouchActivity open(int mode, byte[] png, String orientation) throws Exception {
        return open(mode, new Intent(context, TouchRetouchActivity.class)
                .putExtra("picsource", 701)
                .putExtra("picpath", file("pick.png", png).getAbsolutePath())
                .putExtra("picorient", orientation));
    }

    TouchRetouchActivity open(int mode) throws Exception {
        // A picture as wide as the screen with the object at (160, 160), which stroke crosses.
        return open(mode, picture(size, size, 160, 160), "0");
    }

    static ImageView view(Activity activity) {
        return (ImageView) activity.findViewById(R.id.retouch_view);
    }

    static Bitmap shown(Activity activity) {
        return ((BitmapDrawable) view(activity).getDrawable()).getBitmap();
    }

    /** Touches the painting view at a picture pixel. */
    static void touch(Activity activity, int action, float x, float y) {
        float[] point = {x, y};
        // Maps picture coordinates to view coordinates, so a touch lands on the intended pixel
        // whatever scaling or offset the view applies.
        view(activity).getImageMatrix().mapPoints(point);
        long now = SystemClock.uptimeMillis();
        view(activity).dispatchTouchEvent(MotionEvent.obtain(now, now, action, point[0], point[1], 0));
    }

    /** Paints a horizontal stroke across the object at (160, 160). */
    static void stroke(Activity activity, boolean lift) {
        // The stroke runs from x 150 to 170 at y 160, through the object's span of 155 to 164.
        touch(activity, MotionEvent.ACTION_DOWN, 150, 160);
        touch(activity, MotionEvent.ACTION_MOVE, 170, 160);
        // Leaving the finger down lets the quick-repair test check that nothing changes until
        // ACTION_UP.
        if (lift) {
            touch(activity, MotionEvent.ACTION_UP, 170, 160);
        }
    }

    static void assertAll(Bitmap bitmap, int colour) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int pixel : pixels) {
            // Compares hex strings so a failure shows both colours readably; every pixel must
            // match exactly.
            assertEquals(Integer.toHexString(colour), Integer.toHexString(pixel));
        }
    }

    static void assertNear(int expected, int actual) {
        // Allows a difference under 8 on each colour channel and ignores alpha, for JPEG loss and
        // rescaling; the failure message is the actual colour.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 8
                && Math.abs(Color.green(expected) - Color.green(actual)) < 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8);
    }

    @Test
    public void mainOpensPickedContentUriAndBackReenablesButtons() throws Exception {
        context.getSharedPreferences("WIPE_OUT", 0).edit().putBoolean("GET_STARTED", true).commit();
        // A null active network makes the main screen start offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ObjectRemoveBtn).performClick();
        assertFalse(main.findViewById(R.id.ObjectRemoveBtn).isEnabled());
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // A half-width, quarter-height picture with the object at (40, 40), sent through the media
        // store as a gallery pick would be.
        Uri uri = media(picture(size / 2, size / 4, 40, 40));
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));

        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(uri, request.getData());
        TouchRetouchActivity retouch = open(1, request);
        // Scaled to the screen's width, keeping its shape
        Bitmap shown = shown(retouch);
        // Scaled by a factor of 2 to fill the width, the picture is size tall over size/2, and the
        // object at (40, 40) moves to (80, 80).
        assertEquals(size, shown.getWidth());
        assertEquals(size / 2, shown.getHeight());
        assertEquals(OBJECT, shown.getPixel(80, 80));
        assertEquals(GROUND, shown.getPixel(200, 40));

        retouch.findViewById(R.id.retouch_back).performClick();
        assertTrue(retouch.isFinishing());
        // Back leaves result code 0, RESULT_CANCELED; passing it on to the main screen re-enables
        // the pick buttons.
        assertEquals(0, shadowOf(retouch).getResultCode());
        shadowOf(main).receiveResult(request, shadowOf(retouch).getResultCode(), null);
        assertTrue(main.findViewById(R.id.ObjectRemoveBtn).isEnabled());
    }

    @Test
    public void removeFillsPaintedObjectWithGround() throws Exception {
        TouchRetouchActivity retouch = open(1);
        assertEquals(context.getString(R.string.objectRemoval),
                ((android.widget.TextView) retouch.findViewById(R.id.retouch_title)).getText().toString());
        stroke(retouch, true);
        // Painting alone only marks the mask; the picture changes only when Remove is pressed.
        assertEquals(OBJECT, shown(retouch).getPixel(160, 160));
        retouch.findViewById(R.id.retouch_remove).performClick();
        assertAll(shown(retouch), GROUND);
        // The mask was cleared, so a second Remove has nothing to fill
        retouch.findViewById(R.id.retouch_remove).performClick();
        assertEquals(context.getString(R.string.retouch_nothing_painted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quickRepairFillsWhenFingerLifts() throws Exception {
        TouchRetouchActivity retouch = open(2);
        stroke(retouch, false);
        assertEquals(OBJECT, shown(retouch).getPixel(160, 160));
        // In quick mode the fill happens on lifting the finger, so a stroke left open changes
        // nothing.
        touch(retouch, MotionEvent.ACTION_UP, 170, 160);
        assertAll(shown(retouch), GROUND);
    }

    @Test
    public void cloneCopiesFromSourcePoint() throws Exception {
        TouchRetouchActivity retouch = open(3, picture(size, size, 60, 60), "0");
        // The first touch only picks the source
        touch(retouch, MotionEvent.ACTION_DOWN, 60, 60);
        touch(retouch, MotionEvent.ACTION_UP, 60, 60);
        // After only choosing the source, no pixel has changed yet.
        assertEquals(GROUND, shown(retouch).getPixel(200, 200));
        touch(retouch, MotionEvent.ACTION_DOWN, 200, 200);
        touch(retouch, MotionEvent.ACTION_MOVE, 202, 200);
        touch(retouch, MotionEvent.ACTION_UP, 202, 200);
        Bitmap shown = shown(retouch);
        // The first painting touch at (200, 200) copies from the source (60, 60), an offset of 140
        // on each axis. So (204, 203) copies (64, 63), inside the square; (200, 220) copies (60,
        // 80), which is ground; and the source itself is unchanged.
        assertEquals(OBJECT, shown.getPixel(200, 200));
        assertEquals(OBJECT, shown.getPixel(204, 203));
        assertEquals(GROUND, shown.getPixel(200, 220));
        assertEquals(OBJECT, shown.getPixel(60, 60));
    }

    @Test
    public void removeWithNothingPaintedShowsToastAndKeepsPicture() throws Exception {
        TouchRetouchActivity retouch = open(1);
        retouch.findViewById(R.id.retouch_remove).performClick();
        assertEquals(context.getString(R.string.retouch_nothing_painted), ShadowToast.getTextOfLatestToast());
        assertEquals(OBJECT, shown(retouch).getPixel(160, 160));
        assertFalse(retouch.isFinishing());
    }

    @Test
    public void filePathIsTurnedByMediaOrExifOrientation() throws Exception {
        // A 40×20 landscape picture with the object near its left end, at x 8.
        byte[] png = picture(40, 20, 8, 10);
        // With no media-store orientation, the file's Exif orientation 6 turns it by 90 degrees
        File jpeg = new File(context.getCacheDir(), "exif.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            BitmapFactory.decodeByteArray(png, 0, png.length).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(jpeg.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        // Two ways to the same turn: picorient "90" on a PNG path, and a JPEG path with no
        // picorient whose Exif orientation is 6.
        for (TouchRetouchActivity retouch : new TouchRetouchActivity[]{open(1, png, "90"),
                open(1, new Intent(context, TouchRetouchActivity.class).putExtra("picpath", jpeg.getPath()))}) {
            // Object on the left end of a landscape picture ends up at the top
            Bitmap shown = shown(retouch);
            // Turned, the picture becomes portrait and is scaled to the screen's height; the
            // object spans about 3 to 12 of 40 along the new height, so a point at one fifth of
            // the height falls inside it.
            assertTrue(shown.getWidth() < shown.getHeight());
            assertEquals(context.getResources().getDisplayMetrics().heightPixels, shown.getHeight());
            assertNear(OBJECT, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 5));
            assertNear(GROUND, shown.getPixel(shown.getWidth() / 2, shown.getHeight() * 4 / 5));
        }
    }

    @Test
    public void unreadableImageShowsErrorAndCloses() throws Exception {
        byte[] text = "not a picture".getBytes();
        // A file stands where the share copy of a picture with no file path would go
        File share = new File(MediaPathUtils.getShareDirectory());
        // File.delete succeeds on a directory only when it is empty; the plain file left in its
        // place stops the screen from creating that directory.
        assertTrue(share.delete() && share.createNewFile());
        // Picked from the gallery (ImageSharer's check), picked with no file path, and passed as a
        // path (the screen's own)
        for (Intent intent : new Intent[]{new Intent(context, TouchRetouchActivity.class).setData(media(text)),
                new Intent(context, TouchRetouchActivity.class).setData(Uri.parse("content://media/external/images/media/999")),
                new Intent(context, TouchRetouchActivity.class).putExtra("picpath", file("bad.jpg", text).getPath())}) {
            // Clears earlier toasts so the check reads only this round's toast.
            ShadowToast.reset();
            TouchRetouchActivity retouch = open(1, intent);
            assertEquals(context.getString(R.string.text_error), ShadowToast.getTextOfLatestToast());
            assertTrue(retouch.isFinishing());
        }
    }

    /** Presses Next and picks a row of the save dialog. */
    static void saveChoice(TouchRetouchActivity retouch, int row) {
        retouch.findViewById(R.id.retouch_next).performClick();
        Intent intent = shadowOf(retouch).getNextStartedActivity();
        // The dialog offers Edit on row 0 and Save on row 1.
        assertEquals(Arrays.asList("Edit", "Save"), intent.getStringArrayListExtra("save_items"));
        DialogSaveSendActivity dialog = Robolectric.buildActivity(DialogSaveSendActivity.class, intent).setup().get();
        ((ListView) dialog.findViewById(R.id.save_list)).performItemClick(null, row, row);
        // Passes the dialog's own result code back, as the system would on its return.
        shadowOf(retouch).receiveResult(intent, shadowOf(dialog).getResultCode(), null);
    }

    @Test
    public void editWritesCacheFileAndSaveWritesAppTitleFolder() throws Exception {
        TouchRetouchActivity retouch = open(1);
        saveChoice(retouch, 0);
        File edited = new File(AppConstants.selectedImagePath);
        // Edit writes the working picture into the cache directory, records its path in
        // AppConstants.selectedImagePath, and starts Image_Edite.
        assertEquals(MediaPathUtils.getCacheDirectory(), edited.getParentFile());
        assertTrue(edited.exists());
        assertEquals(Image_Edite.class.getName(), shadowOf(retouch).getNextStartedActivity().getComponent().getClassName());

        saveChoice(retouch, 1);
        File saved = new File(AppConstants.savedImagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), AppConstants.appTitle), saved.getParentFile());
        // Save writes a file named eight digits, an underscore, six digits and ".jpeg" into a
        // folder named after the app title on external storage, then starts ShareActivity.
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpeg") && saved.exists());
        assertEquals(ShareActivity.class.getName(), shadowOf(retouch).getNextStartedActivity().getComponent().getClassName());
    }
}
