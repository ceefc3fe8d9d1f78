/*
 * A single sticker layer. The view fills the frame and draws its bitmap through one Matrix:
 * dragging translates it, and the corner handle scales and rotates it. After setBitmap, place()
 * centres the bitmap on the first draw or touch, because the view has no width before layout.
 * Touch handling keeps a state (NONE, MOVE or RESIZE) from ACTION_DOWN until the gesture ends. The
 * listener hears of delete taps and of taps on a sticker not yet in edit; edit state itself
 * changes only through setInEdit from outside.
 */
package pixel.Robject.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker over the editing frame. The view fills the frame and draws its bitmap through a
 * matrix. In edit state it adds a border, a delete handle on the top-left corner and a
 * scale/rotate handle on the bottom-right corner. Touches that miss the sticker return false, so
 * the views behind receive them.
 */
public class StickerView extends View {
    public interface StickerListener {
        void onDelete();

        void onEdit(StickerView view);

        void onTop(StickerView view);
    }

    /**
     * These touch states are kept in mode from ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
     */
    private static final int NONE = 0, MOVE = 1, RESIZE = 2;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * Stays false until place() centres the current bitmap. setBitmap resets it, so a new bitmap
     * is centred again and any earlier move, scale or turn is discarded.
     */
    private boolean placed;
    private boolean inEdit;
    private StickerListener listener;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint resizePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp in pixels, for example 36 pixels at density 3.0. It is both the drawn radius of each
     * handle and the distance within which a touch hits it.
     */
    private final float handleRadius;
    private int mode = NONE;
    private float lastX, lastY, lastDistance, lastAngle;

    public StickerView(Context context) {
        super(context);
        handleRadius = 12 * context.getResources().getDisplayMetrics().density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        deletePaint.setColor(Color.RED);
        resizePaint.setColor(Color.BLUE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        invalidate();
    }

    public void setOperationListener(StickerListener listener) {
        this.listener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /**
     * Corners of the bitmap on the view: top-left, top-right, bottom-right, bottom-left.
     */
    private float[] corners() {
        // Callers reach this only after place() has returned true, so bitmap is not null here.
        float[] pts = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(pts);
        return pts;
    }

    /**
     * Centres a new bitmap once the view has a size. Returns false while there is nothing to show.
     */
    private boolean place() {
        if (bitmap != null && !placed && getWidth() > 0) {
            // setTranslate replaces the whole matrix at scale 1. A 200x100 bitmap in a 1080x1080
            // view starts at (440, 490).
            matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
            placed = true;
        }
        // Stays true after placing, so later calls leave the matrix alone.
        return placed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!place()) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            // Each corner is joined to the next, and % 8 wraps bottom-left back to top-left, so
            // the border follows the sticker's rotation.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            canvas.drawCircle(c[4], c[5], handleRadius, resizePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!place()) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        float[] c = corners();
        // The centre the corner handle scales and turns around.
        float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handles are tested before the body, and only in edit state. Where the two
                // handles overlap, the delete handle wins. After a delete tap, mode stays NONE, so
                // the rest of that gesture moves nothing.
                if (inEdit && Math.hypot(x - c[0], y - c[1]) <= handleRadius) {
                    if (listener != null) {
                        listener.onDelete();
                    }
                    return true;
                }
                if (inEdit && Math.hypot(x - c[4], y - c[5]) <= handleRadius) {
                    mode = RESIZE;
                    // The finger's starting distance and angle from the centre. Each move scales
                    // by the ratio of the new distance to the old one and turns by the change in
                    // angle.
                    lastDistance = (float) Math.hypot(x - cx, y - cy);
                    lastAngle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
                    return true;
                }
                // Maps the touch back onto the bitmap to test whether it hits the sticker.
                Matrix inverse = new Matrix();
                matrix.invert(inverse);
                float[] p = {x, y};
                inverse.mapPoints(p);
                // Testing in bitmap space works at any rotation, since the rectangle from 0 to
                // width by 0 to height is exact there. A miss returns false, so the gesture passes
                // to the views behind.
                if (p[0] < 0 || p[1] < 0 || p[0] > bitmap.getWidth() || p[1] > bitmap.getHeight()) {
                    return false;
                }
                // Only a sticker not already in edit reports onEdit and onTop. A touch on the
                // sticker being edited goes straight to moving.
                if (!inEdit && listener != null) {
                    listener.onEdit(this);
                    listener.onTop(this);
                }
                mode = MOVE;
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    // postTranslate adds the finger's step in view pixels after the existing
                    // transform, so the sticker follows the finger at any scale or rotation.
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (mode == RESIZE) {
                    float distance = (float) Math.hypot(x - cx, y - cy);
                    float angle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
                    // A start distance of zero, from a press exactly on the centre, would give an
                    // infinite scale.
                    if (lastDistance > 0) {
                        // For example, dragging the handle from 100 to 150 pixels away from the
                        // centre scales the sticker by 1.5 about that centre, which stays fixed.
                        matrix.postScale(distance / lastDistance, distance / lastDistance, cx, cy);
                    }
                    // atan2 jumps between 180 and -180 degrees when the finger crosses the left
                    // side. A 360-degree step turns the sticker to the same place, so the rotation
                    // still looks continuous.
                    matrix.postRotate(angle - lastAngle, cx, cy);
                    lastDistance = distance;
                    lastAngle = angle;
                }
                invalidate();
                return mode != NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the gesture; a cancelled gesture keeps whatever move or turn it already
                // made.
                mode = NONE;
                return true;
        }
        return mode != NONE;
    }
}
