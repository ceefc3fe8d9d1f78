/*
 * Follows a picture from the editor's save, through the creations gallery, to the share screen,
 * and also checks the gallery's ordering and empty state. Pictures are written as solid-colour
 * PNGs on Robolectric's external storage. The activities hand state to each other through static
 * AppConstants fields, which the tests set and read directly.
 */
package pixel.Robject;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.removeobjectfrompic.removeunsuableobject.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import pixel.Robject.Activity.Image_Edite;
import pixel.Robject.Activity.MyCreation;
import pixel.Robject.Activity.ShareActivity;
import pixel.Robject.Subfile.AppConstants;
import pixel.Robject.Subfile.MediaPathUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Creations and sharing: a picture saved by the editor shows in My Creation and is shared from ShareActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationsTest {

    /**
     * Writes a 40×40 PNG filled with one colour, creating the parent folders first. It returns the
     * same File so the call can be nested in a path expression.
     */
    private static File picture(File file, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The folder the gallery lists, named after AppConstants.appTitle under external storage. The
     * first test relies on the editor's save landing here.
     */
    private static File savedFolder() {
        return new File(Environment.getExternalStorageDirectory(), AppConstants.appTitle);
    }

    @Test
    public void savedPictureAppearsInMyCreationAndIsShared() throws Exception {
        // Set before the editor is built, because the editor takes its picture from this static
        // path.
        AppConstants.selectedImagePath = picture(new File(Environment.getExternalStorageDirectory(), "in.png"), Color.RED).getPath();
        Image_Edite editor = Robolectric.buildActivity(Image_Edite.class).setup().get();
        editor.findViewById(R.id.save).performClick();
        assertEquals(ShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // Saving records its output in savedImagePath. The path is kept here to compare with what
        // the gallery hands on later.
        File saved = new File(AppConstants.savedImagePath);

        MyCreation creations = Robolectric.buildActivity(MyCreation.class).setup().get();
        GridView grid = creations.findViewById(R.id.creation_grid);
        // Idling lets work the gallery posted to the main looper finish before the items are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getAdapter().getCount());
        // Clearing the path means the next assertion proves that the item click itself writes it
        // back.
        AppConstants.savedImagePath = null;
        shadowOf(grid).performItemClick(0);
        assertEquals(saved.getPath(), AppConstants.savedImagePath);
        Intent open = shadowOf(creations).getNextStartedActivity();

        // Built from the intent the gallery started, so the share screen gets exactly what a real
        // tap would pass it.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.share_image)).getDrawable()).getBitmap();
        int shownColor = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // The editor saves a JPEG, so red comes back within a few levels.
        assertTrue(Color.red(shownColor) > 240 && Color.green(shownColor) < 16 && Color.blue(shownColor) < 16);
        share.findViewById(R.id.share_btn).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The stream must be a content Uri whose readable byte count equals the saved file's
        // length, which ties the shared data to that file.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(saved.length(), share.getContentResolver().openInputStream(stream).available());
        // Back only finishes the share screen.
        share.findViewById(R.id.back).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void myCreationListsNewestFirstAndShowsEmptyText() throws Exception {
        // The retouch screen's work folder, .temp, is not a saved picture.
        MediaPathUtils.getCacheDirectory();
        // Built while the saved folder holds no pictures, so the empty text must be visible.
        MyCreation empty = Robolectric.buildActivity(MyCreation.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_text).getVisibility());

        File older = picture(new File(savedFolder(), "a.jpeg"), Color.BLUE);
        File newer = picture(new File(savedFolder(), "b.jpeg"), Color.GREEN);
        // Backdates a.jpeg by one minute so newest-first order is fixed as b.jpeg then a.jpeg.
        // setLastModified can return false, hence the assert.
        assertTrue(older.setLastModified(newer.lastModified() - 60000));
        // A second, fresh activity, so the folder is listed again now that the files exist.
        MyCreation creations = Robolectric.buildActivity(MyCreation.class).setup().get();
        GridView grid = creations.findViewById(R.id.creation_grid);
        assertEquals(View.GONE, creations.findViewById(R.id.empty_text).getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(newer, grid.getAdapter().getItem(0));
        assertEquals(older, grid.getAdapter().getItem(1));
        creations.findViewById(R.id.back).performClick();
        assertTrue(creations.isFinishing());
    }
}
