/*
 * Object removal editor. onCreate reads AppConstants.retouchMode and sets up the buttons, then
 * gets the picture either through ImageSharer for a picked Uri or straight from intent extras.
 * Both paths end in onImageReady, which turns the bitmap upright, scales it to fit the screen and
 * hands a mutable copy to RetouchView. RetouchView keeps that bitmap and a mask of the same size;
 * touches paint the mask and removeMasked fills it. Next opens DialogSaveSendActivity, and its
 * result either passes a PNG to Image_Edite through AppConstants.selectedImagePath or saves a JPEG
 * and opens ShareActivity.
 */
package pixel.Robject.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.removeobjectfrompic.removeunsuableobject.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import pixel.Robject.Subfile.AppConstants;
import pixel.Robject.Subfile.ImageSharer;
import pixel.Robject.Subfile.MediaPathUtils;
import pixel.Robject.Subfile.ResultCallback;

/**
 * Object removal screen. The mode is AppConstants.retouchMode: 1 paints a mask that Remove
 * fills from the pixels around it, 2 fills the mask as soon as the finger lifts, 3 clones pixels
 * from a source point picked by the first touch.
 */
public class TouchRetouchActivity extends AppCompatActivity implements ResultCallback,
        View.OnClickListener {
    // The app's folder on external storage; work files go under <appFolder>/.temp
    public static String appFolder = "Remove Objects";

    RetouchView retouchView;
    Button removeButton, nextButton;
    ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_touch_retouch);

        // Any value other than 2 or 3 acts as mode 1 here: it gets the removal title and a visible
        // Remove button.
        int mode = AppConstants.retouchMode;
        TextView title = (TextView) findViewById(R.id.retouch_title);
        title.setText(mode == 3 ? R.string.objectClone : mode == 2 ? R.string.objectQuick : R.string.objectRemoval);
        retouchView = (RetouchView) findViewById(R.id.retouch_view);
        // Set before the picture arrives, so the first touch already uses the right mode.
        retouchView.mode = mode;
        removeButton = (Button) findViewById(R.id.retouch_remove);
        removeButton.setOnClickListener(this);
        // Only the removal mode waits for the Remove button
        removeButton.setVisibility(mode == 2 || mode == 3 ? View.GONE : View.VISIBLE);
        nextButton = (Button) findViewById(R.id.retouch_next);
        nextButton.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.retouch_back);
        backButton.setOnClickListener(this);

        // A picked image comes as the intent's data, a captured one as the pic* extras
        Intent intent = getIntent();
        if (intent.getData() != null) {
            // This activity is registered as the ResultCallback, whose methods here are
            // onImageReady and showError.
            ImageSharer sharer = new ImageSharer();
            sharer.setCallback(this);
            sharer.loadImage(intent.getData());
        } else {
            // picsource falls back to 0 when absent. A missing picorient arrives as null, which
            // sends onImageReady to the file's Exif data.
            onImageReady(intent.getStringExtra("picpath"), intent.getStringExtra("picorient"),
                    intent.getIntExtra("picsource", 0));
        }
    }

    @Override
    public void showError(String errorMsg) {
        // Shows the message long enough to read, then closes the screen, since there is no picture
        // to edit.
        Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onImageReady(String imagePath, String orientation, int imageSource) {
        Bitmap picture = BitmapFactory.decodeFile(imagePath);
        // decodeFile returns null for a missing or undecodable file, and nothing after this line
        // can run without a picture.
        if (picture == null) {
            showError(getString(R.string.text_error));
            return;
        }
        // orientation holds the media-store orientation in degrees; where it is unknown, the
        // file's Exif orientation gives the turn
        String degrees = orientation;
        if (degrees == null) {
            try {
                // If the Exif data cannot be read, degrees stays null and the picture is used as
                // decoded, unturned.
                degrees = MediaPathUtils.getRotationDegrees("" + new ExifInterface(imagePath).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL), null);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Matrix matrix = new Matrix();
        float width = picture.getWidth(), height = picture.getHeight();
        if (degrees != null) {
            // The turn is about the origin. createBitmap moves the turned result back to start at
            // 0,0, so the offset this turn creates does not matter.
            matrix.postRotate(Integer.parseInt(degrees));
            // A quarter turn swaps the sides: a 4000x3000 photo turned 90 degrees is fitted as
            // 3000 wide by 4000 tall.
            if (Integer.parseInt(degrees) % 180 != 0) {
                width = picture.getHeight();
                height = picture.getWidth();
            }
        }
        // Scale the turned picture to fit the screen
        DisplayMetrics screen = getResources().getDisplayMetrics();
        // The smaller ratio fits both sides. On a 1080x1920 screen, 3000x4000 gives min(0.36,
        // 0.48) = 0.36, so the result is 1080x1440. Pictures smaller than the screen are scaled
        // up.
        float scale = Math.min(screen.widthPixels / width, screen.heightPixels / height);
        matrix.postScale(scale, scale);
        Bitmap fitted = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true);
        // copy gives a mutable ARGB_8888 bitmap. RetouchView draws into it through a Canvas, which
        // needs a mutable bitmap.
        retouchView.setPicture(fitted.copy(Bitmap.Config.ARGB_8888, true));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retouch_remove:
                // removeMasked returns false only when no mask pixel is painted, and that is when
                // the toast appears.
                if (!retouchView.removeMasked()) {
                    Toast.makeText(this, R.string.retouch_nothing_painted, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.retouch_next:
                // Request code 401 ties the result to onActivityResult. The picked row is read
                // back from DialogSaveSendActivity.selectedIndex, not from the result intent.
                Intent intent = new Intent(this, DialogSaveSendActivity.class);
                intent.putStringArrayListExtra("save_items",
                        new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.save_items))));
                startActivityForResult(intent, 401);
                break;
            case R.id.retouch_back:
                onBackPressed();
                break;
        }
    }

    // 401: a save_items row was picked, 0 = Edit, 1 = Save
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 401 || resultCode != RESULT_OK) {
            return;
        }
        // Edit writes a lossless PNG to the cache directory and hands its path to the editor
        // through AppConstants.selectedImagePath. Any other index saves.
        if (DialogSaveSendActivity.selectedIndex == 0) {
            File file = new File(MediaPathUtils.getCacheDirectory(), "retouch.png");
            writePicture(file, Bitmap.CompressFormat.PNG);
            AppConstants.selectedImagePath = file.getAbsolutePath();
            startActivity(new Intent(this, Image_Edite.class));
        } else {
            // Same place and name as the editor's save
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AppConstants.appTitle);
            // mkdirs does nothing when the folder already exists. The file name is the current
            // time to the second, in yyyyMMdd_HHmmss form.
            dir.mkdirs();
            File file = new File(dir, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg");
            writePicture(file, Bitmap.CompressFormat.JPEG);
            // ShareActivity reads this path when it starts.
            AppConstants.savedImagePath = file.getAbsolutePath();
            startActivity(new Intent(this, ShareActivity.class));
        }
    }

    /**
     * Compresses the edited picture at quality 100; PNG ignores the quality value. An IOException
     * is printed and not passed on to the caller.
     */
    private void writePicture(File file, Bitmap.CompressFormat format) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            retouchView.picture.compress(format, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // 0 is RESULT_CANCELED, so the caller sees the screen as cancelled.
        setResult(0);
        finish();
    }

    /**
     * Shows the picture scaled to fit and maps touches to picture pixels. Modes 1 and 2 paint a
     * semi-transparent mask; mode 3 paints with pixels copied from the source point's offset.
     */
    public static class RetouchView extends ImageView {
        /**
         * Copied from AppConstants.retouchMode by the activity. 3 clones, 2 fills when the finger
         * lifts, and any other value waits for Remove.
         */
        int mode;
        /**
         * picture is drawn on directly and is what gets saved. mask is the same size and holds
         * only the painted strokes, and onDraw lays it over the picture.
         */
        Bitmap picture, mask;
        Canvas pictureCanvas, maskCanvas;
        Paint maskPaint = new Paint(), clonePaint = new Paint();
        /**
         * All values are in picture pixels, not view pixels. Once set, hasSource and hasOffset
         * stay true, so every later clone stroke uses the offset fixed by the first one.
         */
        float lastX, lastY, sourceX, sourceY, offsetX, offsetY;
        boolean hasSource, hasOffset, painting;

        public RetouchView(Context context, AttributeSet attrs) {
            super(context, attrs);
            // The colour only shows the user where they painted. removeMasked treats every mask
            // pixel that is not zero as a hole.
            maskPaint.setColor(0x80FF0000);
            for (Paint paint : new Paint[]{maskPaint, clonePaint}) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
            }
        }

        /**
         * Must run before any touch, because the canvases and the mask are created here. The new
         * mask is fully transparent, so nothing starts masked.
         */
        void setPicture(Bitmap bitmap) {
            picture = bitmap;
            mask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            pictureCanvas = new Canvas(picture);
            maskCanvas = new Canvas(mask);
            // The brush is a 25th of the picture's longer side
            float brush = Math.max(bitmap.getWidth(), bitmap.getHeight()) / 25f;
            maskPaint.setStrokeWidth(brush);
            clonePaint.setStrokeWidth(brush);
            setImageBitmap(picture);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] point = {event.getX(), event.getY()};
            Matrix inverse = new Matrix();
            // Inverting the matrix the ImageView draws with turns a touch in view pixels into
            // picture pixels, so strokes land under the finger whatever the fit offset.
            getImageMatrix().invert(inverse);
            inverse.mapPoints(point);
            float x = point[0], y = point[1];
            Canvas canvas = mode == 3 ? pictureCanvas : maskCanvas;
            Paint paint = mode == 3 ? clonePaint : maskPaint;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The first touch in mode 3 only records the source point. It paints nothing
                    // and leaves painting false, so the moves that follow draw nothing.
                    if (mode == 3 && !hasSource) {
                        sourceX = x;
                        sourceY = y;
                        hasSource = true;
                        painting = false;
                        return true;
                    }
                    painting = true;
                    if (mode == 3) {
                        // The first painting stroke fixes the offset. A source at (100,100) and a
                        // stroke starting at (300,150) give an offset of (-200,-50), so each
                        // painted point shows the snapshot pixel 200 left and 50 up of it.
                        if (!hasOffset) {
                            offsetX = sourceX - x;
                            offsetY = sourceY - y;
                            hasOffset = true;
                        }
                        // Each stroke copies from a snapshot, so it never copies its own paint
                        BitmapShader shader = new BitmapShader(picture.copy(Bitmap.Config.ARGB_8888, false),
                                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                        Matrix shift = new Matrix();
                        // Shifting the snapshot by minus the offset makes canvas point p show
                        // snapshot pixel p plus the offset. CLAMP repeats the edge pixels where
                        // that point falls outside the picture.
                        shift.setTranslate(-offsetX, -offsetY);
                        shader.setLocalMatrix(shift);
                        clonePaint.setShader(shader);
                    }
                    // A tap with no movement still leaves a round dot, because of the round stroke
                    // cap.
                    canvas.drawPoint(x, y, paint);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (painting) {
                        // lastX and lastY hold the previous event's point, stored at the end of
                        // this method.
                        canvas.drawLine(lastX, lastY, x, y, paint);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // In mode 2 every stroke is filled as soon as the finger lifts, so the Remove
                    // button is not needed.
                    if (painting && mode == 2) {
                        removeMasked();
                    }
                    break;
            }
            lastX = x;
            lastY = y;
            // Redraws after every event; onDraw lays the mask over the picture.
            invalidate();
            return true;
        }

        /**
         * Fills every masked pixel from its surroundings: each pass gives the masked pixels on the
         * mask's edge the mean of their unmasked neighbours. Returns false when nothing is masked.
         */
        boolean removeMasked() {
            int width = picture.getWidth(), height = picture.getHeight();
            // Both bitmaps have the same size, so index i = y * width + x names the same pixel in
            // each.
            int[] pixels = new int[width * height], marks = new int[width * height];
            picture.getPixels(pixels, 0, width, 0, 0, width, height);
            mask.getPixels(marks, 0, width, 0, 0, width, height);
            boolean[] hole = new boolean[pixels.length];
            int[] todo = new int[pixels.length];
            int count = 0;
            for (int i = 0; i < pixels.length; i++) {
                if (marks[i] != 0) {
                    hole[i] = true;
                    todo[count++] = i;
                }
            }
            if (count == 0) {
                return false;
            }
            int[] colours = new int[count];
            boolean[] ready = new boolean[count];
            // The fill works inward ring by ring. A masked strip five pixels wide takes three
            // passes: the two outer columns first, then the next two, and the centre column last,
            // from neighbours filled in earlier passes.
            while (count > 0) {
                int filled = 0;
                for (int k = 0; k < count; k++) {
                    int x = todo[k] % width, y = todo[k] / width;
                    int n = 0, a = 0, r = 0, g = 0, b = 0;
                    // The 3x3 window is clipped at the picture border, so a corner pixel has at
                    // most 3 neighbours, an edge pixel 5 and an inner pixel 8.
                    for (int ny = Math.max(y - 1, 0); ny <= Math.min(y + 1, height - 1); ny++) {
                        for (int nx = Math.max(x - 1, 0); nx <= Math.min(x + 1, width - 1); nx++) {
                            int i = ny * width + nx;
                            if (!hole[i]) {
                                // >>> 24 gives alpha as 0..255, without the sign that >> would
                                // keep.
                                a += pixels[i] >>> 24;
                                r += Color.red(pixels[i]);
                                g += Color.green(pixels[i]);
                                b += Color.blue(pixels[i]);
                                n++;
                            }
                        }
                    }
                    // Colours are stored now and written only after the whole pass. A pixel filled
                    // in this pass does not feed its neighbours until the next one, so the fill
                    // spreads evenly from every side.
                    ready[k] = n > 0;
                    if (ready[k]) {
                        // Integer means are truncated: red values 10, 11 and 12 give 11, while 10
                        // and 11 give 10.
                        colours[k] = Color.argb(a / n, r / n, g / n, b / n);
                        filled++;
                    }
                }
                // A picture masked all over has no edge to fill from
                if (filled == 0) {
                    // The loop ends with holes still unfilled; they keep their original pixels,
                    // and the mask is still cleared below.
                    break;
                }
                int left = 0;
                for (int k = 0; k < count; k++) {
                    if (ready[k]) {
                        pixels[todo[k]] = colours[k];
                        hole[todo[k]] = false;
                    } else {
                        todo[left++] = todo[k];
                    }
                }
                count = left;
            }
            picture.setPixels(pixels, 0, width, 0, 0, width, height);
            // Clearing the mask means the next Remove, or the next lifted stroke, fills only new
            // paint.
            mask.eraseColor(Color.TRANSPARENT);
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mask != null) {
                // The mask is in picture pixels. Concatenating the image matrix draws it at the
                // same place and scale as the picture.
                canvas.save();
                canvas.concat(getImageMatrix());
                canvas.drawBitmap(mask, 0, 0, null);
                canvas.restore();
            }
        }
    }
}
