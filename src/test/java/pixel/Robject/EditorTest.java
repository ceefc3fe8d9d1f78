/*
 * Drives the photo editor end to end under Robolectric native graphics. Every test starts from a
 * two-colour picture taken through the retouch screen and its save-or-edit dialog. Results are
 * checked by drawing views into bitmaps and sampling pixels, with a colour tolerance because
 * filters and JPEG encoding shift values slightly. The touch helpers send raw motion events to the
 * editor frame, and idle advances the main looper by 100 ms so posted work runs. Results move
 * between activities both as intents, replayed with receiveResult, and through static AppConstants
 * fields.
 */
package pixel.Robject;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.removeobjectfrompic.removeunsuableobject.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import pixel.Robject.Activity.AdjustActivity;
import pixel.Robject.Activity.DialogSaveSendActivity;
import pixel.Robject.Activity.Image_Edite;
import pixel.Robject.Activity.ShareActivity;
import pixel.Robject.Activity.TouchRetouchActivity;
import pixel.Robject.Subfile.AppConstants;
import pixel.Robject.editor.StickerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * The two colours of the test picture. With green on the left and grey on the right, one
     * sampled pixel tells which half is showing or how a filter changed it.
     */
    static final int GREEN = Color.rgb(40, 160, 80), GREY = Color.rgb(128, 128, 128);
    /**
     * Rebuilt by openEditor before every test, so no test sees another's edits.
     */
    Image_Edite editor;
    FrameLayout frame;

    /**
     * A picture on disk, green on the left half and grey on the right, opened in the retouch
     * screen; its Next, then the Edit row, opens the editor.
     */
    @Before
    public void openEditor() throws Exception {
        // An 80×80 picture: columns 0 to 39 are green and the rest is grey.
        Bitmap pic = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        new Canvas(pic).drawColor(GREY);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 80; y++) pic.setPixel(x, y, GREEN);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            pic.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TouchRetouchActivity retouch = Robolectric.buildActivity(TouchRetouchActivity.class,
                new Intent().putExtra("picpath", file.getAbsolutePath())).setup().get();
        // Next starts the dialog for a result. The dialog is then built from that same intent.
        retouch.findViewById(R.id.retouch_next).performClick();
        Intent choice = shadowOf(retouch).getNextStartedActivityForResult().intent;
        DialogSaveSendActivity dialog = Robolectric.buildActivity(DialogSaveSendActivity.class, choice).setup().get();
        ListView rows = dialog.findViewById(R.id.save_list);
        // Clicking row 0 sets the dialog's result code, which is handed back to the retouch screen
        // next, as the framework would do on return.
        rows.performItemClick(null, 0, 0);
        // The retouch screen reacts to this result by starting the editor, which the next lines
        // check.
        shadowOf(retouch).receiveResult(choice, shadowOf(dialog).getResultCode(), null);
        Intent edit = shadowOf(retouch).getNextStartedActivity();
        assertEquals(Image_Edite.class.getName(), edit.getComponent().getClassName());
        editor = Robolectric.buildActivity(Image_Edite.class, edit).setup().get();
        // Lets layout and posted tasks finish before the frame is looked up, measured or drawn.
        idle();
        frame = editor.findViewById(R.id.FLmain);
    }

    /**
     * Moves the main looper's clock forward 100 ms, so delayed posts due within that time run as
     * well.
     */
    static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Draws the view at its laid-out size into a new ARGB bitmap. A view that was never laid out
     * has zero size, and createBitmap would throw.
     */
    static Bitmap render(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /**
     * Sums the absolute red, green and blue differences and ignores alpha; the sum must be under
     * 24. For example, (40,160,80) against (44,150,84) gives 4 + 10 + 4 = 18, which passes.
     */
    static void assertColor(int expected, int actual) {
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("%08x vs %08x", expected, actual), d < 24);
    }

    /**
     * True when red is within 3 of green and green is within 3 of blue. For example, (129,129,131)
     * passes, while (40,160,80) fails.
     */
    static boolean grey(int c) {
        return Math.abs(Color.red(c) - Color.green(c)) < 4 && Math.abs(Color.green(c) - Color.blue(c)) < 4;
    }

    /** The first fully opaque pixel, row by row. */
    static int opaque(Bitmap b) {
        // Returns 0, transparent black, when no pixel is fully opaque.
        for (int y = 0; y < b.getHeight(); y++) for (int x = 0; x < b.getWidth(); x++) {
            if (Color.alpha(b.getPixel(x, y)) == 255) return b.getPixel(x, y);
        }
        return 0;
    }

    static void touch(View v, int action, float x, float y) {
        // Uses zero down time and event time and no meta state. The event is recycled after
        // dispatch because obtain takes it from a shared pool.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * A down and an up at the same point, followed by an idle so any click handling posted to the
     * looper runs.
     */
    static void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    @Test
    public void opensPictureInSquareFrame() {
        // The frame must be a square as wide as the display.
        int w = editor.getWindowManager().getDefaultDisplay().getWidth();
        assertEquals(w, frame.getWidth());
        assertEquals(w, frame.getHeight());
        Bitmap shown = render(frame);
        // On the middle row, the quarter and three-quarter points fall inside the green and grey
        // halves.
        assertColor(GREEN, shown.getPixel(w / 4, w / 2));
        assertColor(GREY, shown.getPixel(w * 3 / 4, w / 2));
    }

    @Test
    public void effectPanelTogglesAndFilterGreysPicture() {
        View panel = editor.findViewById(R.id.effect_lin);
        editor.findViewById(R.id.effect).performClick();
        idle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Thumbnails show the pic drawable through their own filter: grayscale and inverted differ.
        View original = editor.findViewById(R.id.ef_original), gray = editor.findViewById(R.id.ef1);
        // Samples each thumbnail at (32,32).
        int c = render(gray).getPixel(32, 32);
        assertTrue(grey(c));
        assertNotEquals(c, render(editor.findViewById(R.id.ef8)).getPixel(32, 32));
        gray.performClick();
        int w = frame.getWidth();
        int g = render(frame).getPixel(w / 4, w / 2);
        assertTrue(grey(g));
        // The grey filter turns green (40,160,80) into about 129 on every channel.
        assertColor(Color.rgb(129, 129, 129), g);
        // Original removes the filter, and the green comes back.
        original.performClick();
        assertColor(GREEN, render(frame).getPixel(w / 4, w / 2));
        // A second click on the effect button hides the panel again.
        editor.findViewById(R.id.effect).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void stickerIsAddedMovedDeselectedAndDeleted() {
        View panel = editor.findViewById(R.id.llMainSticker), toolbar = editor.findViewById(R.id.mc_tb);
        // Opening the sticker panel hides the toolbar, and its Back button swaps them back.
        editor.findViewById(R.id.sticker).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, toolbar.getVisibility());
        editor.findViewById(R.id.HlBack).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, toolbar.getVisibility());

        editor.findViewById(R.id.sticker).performClick();
        GridView grid = editor.findViewById(R.id.HLSticker);
        assertEquals(30, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        idle();
        assertEquals(View.GONE, panel.getVisibility());
        // A newly added sticker is the frame's last child.
        View sticker = frame.getChildAt(frame.getChildCount() - 1);
        assertTrue(sticker instanceof StickerView);
        Bitmap art = BitmapFactory.decodeResource(editor.getResources(), R.drawable.s1);
        // c is the centre of the square frame. The sticker is expected at its natural size centred
        // there, so the artwork's middle pixel lands on (c, c).
        int w = frame.getWidth(), sw = art.getWidth(), sh = art.getHeight(), c = w / 2;
        int ink = art.getPixel(sw / 2, sh / 2);
        assertColor(ink, render(frame).getPixel(c, c));

        // Drag from the middle: the sticker follows the finger; a tap outside leaves edit state.
        touch(frame, MotionEvent.ACTION_DOWN, c, c);
        touch(frame, MotionEvent.ACTION_MOVE, c - 60, c + 50);
        touch(frame, MotionEvent.ACTION_UP, c - 60, c + 50);
        Bitmap moved = render(frame);
        assertColor(ink, moved.getPixel(c - 60, c + 50));
        // 20 px beyond where the sticker's right edge was before the drag, only the grey
        // background remains, which shows the sticker moved instead of being copied.
        assertColor(GREY, moved.getPixel(c + sw / 2 + 20, c));
        // The bottom-right corner of the moved sticker, where a blue handle is drawn while it is
        // selected. It is sampled 3 px diagonally past the corner.
        int handleX = c - 60 + sw / 2, handleY = c + 50 + sh / 2;
        assertColor(Color.BLUE, moved.getPixel(handleX + 3, handleY + 3));
        // The tap lands in the top-right corner of the frame, well outside the sticker.
        tap(frame, w - 5, 5);
        assertNotEquals(Color.BLUE, render(frame).getPixel(handleX + 3, handleY + 3));

        // Touching it again selects it; dragging the corner handle twice as far from the middle
        // doubles it; its delete handle (top-left corner) removes it.
        tap(frame, c - 60, c + 50);
        // Before resizing, a point three quarters of the sticker's width right of its centre lies
        // outside it and shows the green beneath.
        assertColor(GREEN, render(frame).getPixel(c - 60 + sw * 3 / 4, c + 50));
        touch(frame, MotionEvent.ACTION_DOWN, handleX, handleY);
        // Dragging the corner by half the sticker's size doubles its distance from the centre, so
        // the sticker becomes 2·sw wide and the sampled point falls inside it.
        touch(frame, MotionEvent.ACTION_MOVE, handleX + sw / 2, handleY + sh / 2);
        touch(frame, MotionEvent.ACTION_UP, handleX + sw / 2, handleY + sh / 2);
        assertColor(ink, render(frame).getPixel(c - 60 + sw * 3 / 4, c + 50));
        // After doubling, the top-left corner is sw and sh from the centre, which is where the
        // delete handle sits. A down event alone removes the sticker.
        touch(frame, MotionEvent.ACTION_DOWN, c - 60 - sw, c + 50 - sh);
        assertEquals(-1, frame.indexOfChild(sticker));
        // With the sticker gone, its old centre shows the green picture.
        assertColor(GREEN, render(frame).getPixel(c - 60, c + 50));
    }

    @Test
    public void textDialogMakesStyledTextSticker() {
        editor.findViewById(R.id.text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.ET_text);
        TextView preview = dialog.findViewById(R.id.TV_Text);
        // Done with an empty field sets an error on it and does not go on.
        dialog.findViewById(R.id.ed_done).performClick();
        assertEquals("Please Enter Text", input.getError().toString());
        // The colour picker also refuses while there is no text.
        dialog.findViewById(R.id.colorpic).performClick();
        assertEquals("Text Is Not Found, Please Insert Text First.", ShadowToast.getTextOfLatestToast());

        input.setText("Ab");
        // With text entered, Done shows the styling area and close button and copies the text into
        // the preview.
        dialog.findViewById(R.id.ed_done).performClick();
        idle();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.setdata).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dailog_close).getVisibility());
        assertEquals("Ab", preview.getText().toString());
        View textFrame = dialog.findViewById(R.id.FLText);

        // Font, size and relief each change the drawn preview.
        Bitmap plain = render(textFrame);
        ((Spinner) dialog.findViewById(R.id.spinnerFont)).setSelection(3);
        idle();
        Bitmap font = render(textFrame);
        assertFalse(plain.sameAs(font));
        ((SeekBar) dialog.findViewById(R.id.size)).setProgress(50);
        idle();
        Bitmap size = render(textFrame);
        assertTrue(size.getHeight() > font.getHeight());
        dialog.findViewById(R.id.rb_emboss).performClick();
        Bitmap emboss = render(textFrame);
        assertFalse(size.sameAs(emboss));
        // The first opaque pixel of the embossed text is black.
        assertColor(Color.BLACK, opaque(emboss));

        // The picker starts on white; its OK paints the text with it and drops the relief.
        dialog.findViewById(R.id.colorpic).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // A null mask filter shows that the relief has been removed.
        assertNull(preview.getPaint().getMaskFilter());
        assertColor(Color.WHITE, opaque(render(textFrame)));

        int stickers = frame.getChildCount();
        Bitmap before = render(frame);
        // Close dismisses the dialog and adds the styled text to the editor frame as a new
        // StickerView.
        dialog.findViewById(R.id.dailog_close).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Exactly one child was added, at the previous end index.
        assertEquals(stickers + 1, frame.getChildCount());
        assertTrue(frame.getChildAt(stickers) instanceof StickerView);
        assertFalse(before.sameAs(render(frame)));

        // A picture sticker over it, dragged aside; touching the older text sticker, then the
        // picture sticker, brings each to the top in turn and selects it.
        editor.findViewById(R.id.sticker).performClick();
        ((GridView) editor.findViewById(R.id.HLSticker)).performItemClick(null, 0, 0);
        idle();
        Bitmap art = BitmapFactory.decodeResource(editor.getResources(), R.drawable.s1);
        int c = frame.getWidth() / 2, sw = art.getWidth(), sh = art.getHeight();
        // Drags the picture sticker one width to the right, so the two stickers can be touched
        // separately.
        touch(frame, MotionEvent.ACTION_DOWN, c, c);
        touch(frame, MotionEvent.ACTION_MOVE, c + sw, c);
        touch(frame, MotionEvent.ACTION_UP, c + sw, c);
        tap(frame, c, c);
        tap(frame, c + sw, c);
        // The blue handle at the bottom-right corner of the picture sticker, now centred at c +
        // sw, shows that it was selected last.
        assertColor(Color.BLUE, render(frame).getPixel(c + sw * 3 / 2 + 3, c + sh / 2 + 3));
    }

    @Test
    public void adjustReturnsAdjustedPictureAndBackKeepsIt() {
        // The blue shift is on before Adjust; the snapshot carries it, and no return applies it again.
        editor.findViewById(R.id.ef9).performClick();
        int fw = frame.getWidth();
        int shifted = render(frame).getPixel(fw * 3 / 4, fw / 2);
        // The ef9 filter turns grey (128,128,128) into about (68,68,38).
        assertColor(Color.rgb(68, 68, 38), shifted);
        editor.findViewById(R.id.ll_Adjust).performClick();
        // Adjust is started for a result. The same intent is used again later to replay that
        // result.
        Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        AdjustActivity adjust = Robolectric.buildActivity(AdjustActivity.class, intent).setup().get();
        View main = adjust.findViewById(R.id.adjust_fl_Main);
        int w = main.getWidth(), h = main.getHeight();
        // The preview starts from the already shifted picture.
        assertColor(shifted, render(main).getPixel(w * 3 / 4, h / 2));

        ((SeekBar) adjust.findViewById(R.id.redbar)).setProgress(0);
        int adjusted = render(main).getPixel(w * 3 / 4, h / 2);
        assertEquals(0, Color.red(adjusted));
        // Holding compare shows the original over the preview.
        View compare = adjust.findViewById(R.id.adjust_iv_Compare);
        // Holding compare needs an idle before the original is drawn. Releasing it brings the
        // adjusted preview straight back.
        touch(compare, MotionEvent.ACTION_DOWN, 1, 1);
        idle();
        assertColor(shifted, render(main).getPixel(w * 3 / 4, h / 2));
        touch(compare, MotionEvent.ACTION_UP, 1, 1);
        assertColor(adjusted, render(main).getPixel(w * 3 / 4, h / 2));

        adjust.findViewById(R.id.adjust_Next).performClick();
        assertTrue(adjust.isFinishing());
        // Replays Next's result to the editor, whose frame then shows the adjusted colour.
        shadowOf(editor).receiveResult(intent, shadowOf(adjust).getResultCode(), null);
        assertColor(adjusted, render(frame).getPixel(fw * 3 / 4, fw / 2));

        // A second round that ends with Back leaves the picture as it was.
        editor.findViewById(R.id.ll_Adjust).performClick();
        // The snapshot is kept here to prove that Back does not replace it.
        Bitmap snapshot = AppConstants.resultBitmap;
        intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        adjust = Robolectric.buildActivity(AdjustActivity.class, intent).setup().get();
        ((SeekBar) adjust.findViewById(R.id.greenbar)).setProgress(0);
        adjust.findViewById(R.id.adjust_Back).performClick();
        assertTrue(adjust.isFinishing());
        assertSame(snapshot, AppConstants.resultBitmap);
        shadowOf(editor).receiveResult(intent, shadowOf(adjust).getResultCode(), null);
        assertColor(adjusted, render(frame).getPixel(fw * 3 / 4, fw / 2));
    }

    @Test
    public void everySliderChangesPreviewAndHueKeepsGrey() {
        editor.findViewById(R.id.ll_Adjust).performClick();
        // Built without the editor's intent, so the screen has to work from the state the Adjust
        // click left behind.
        AdjustActivity adjust = Robolectric.buildActivity(AdjustActivity.class).setup().get();
        View main = adjust.findViewById(R.id.adjust_fl_Main);
        int[] bars = {R.id.huebar, R.id.satbar, R.id.brightbar, R.id.contbar, R.id.tempbar, R.id.glowbar,
                R.id.lightbar, R.id.Vibrancebar, R.id.redbar, R.id.greenbar, R.id.bluebar};
        for (int id : bars) {
            SeekBar bar = adjust.findViewById(id);
            int start = bar.getProgress();
            Bitmap before = render(main);
            // A bar at 0 jumps to its maximum and any other bar drops to a third of its value.
            // Each bar is restored before the next one, so the changes never add up.
            bar.setProgress(start == 0 ? bar.getMax() : start / 3);
            assertFalse("bar " + id, before.sameAs(render(main)));
            bar.setProgress(start);
        }
        // Vibrance at either end and red at the top of its bar leave grey about grey.
        int w = main.getWidth(), h = main.getHeight();
        // Each pair is a bar and a progress value: vibrance at 0 and at 10, and red at 512.
        for (int[] set : new int[][]{{R.id.Vibrancebar, 0}, {R.id.Vibrancebar, 10}, {R.id.redbar, 512}}) {
            SeekBar bar = adjust.findViewById(set[0]);
            int start = bar.getProgress();
            bar.setProgress(set[1]);
            assertColor(GREY, render(main).getPixel(w * 3 / 4, h / 2));
            bar.setProgress(start);
        }
        // A hue turn moves green away from green but leaves grey grey.
        ((SeekBar) adjust.findViewById(R.id.huebar)).setProgress(225 + 120);
        Bitmap turned = render(main);
        int green = turned.getPixel(w / 4, h / 2), grey = turned.getPixel(w * 3 / 4, h / 2);
        assertTrue(grey(grey));
        assertColor(GREY, grey);
        // The pixel that was green now has more blue than green.
        assertTrue(Color.blue(green) > Color.green(green));
    }

    @Test
    public void saveWritesJpegAndOpensShare() throws Exception {
        // Where the folder can't be made, the editor stays open and says so.
        File dir = new File(Environment.getExternalStorageDirectory(), AppConstants.appTitle);
        File aside = new File(dir.getPath() + ".aside");
        // A plain file with the folder's name, put where the folder was, makes creating the save
        // folder fail.
        assertTrue(dir.renameTo(aside) && dir.createNewFile());
        editor.findViewById(R.id.save).performClick();
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        // Removes that file and puts the real folder back before the second save.
        assertTrue(dir.delete() && aside.renameTo(dir));

        editor.findViewById(R.id.save).performClick();
        File[] files = dir.listFiles((d, name) -> name.endsWith(".jpeg"));
        assertEquals(1, files.length);
        // The file name is eight digits, an underscore, six digits, then .jpeg.
        assertTrue(files[0].getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        assertEquals(files[0].getAbsolutePath(), AppConstants.savedImagePath);
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        // After JPEG compression, the left half still reads as green within the tolerance.
        assertColor(GREEN, saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 2));
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }
}
