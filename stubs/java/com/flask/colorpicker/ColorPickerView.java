// Stand-in for the colour picker library: the colour wheel, rings of dots
// (hue by angle, saturation by ring).
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flask.colorpicker.builder.ColorWheelRendererBuilder;
import com.flask.colorpicker.renderer.ColorWheelRenderer;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {
    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    /**
     * Never notified here, whereas the library tells its colour listeners of changes.
     */
    public final List<Object> listeners = new ArrayList<Object>();
    public Integer[] initialColors;
    public int colorSelection;
    ColorWheelRenderer renderer = ColorWheelRendererBuilder.getRenderer(WHEEL_TYPE.CIRCLE);
    int density = 10;
    final float[] hsv = {0, 0, 1};
    float alpha = 1;
    int editTextColor;
    LightnessSlider lightnessSlider;
    AlphaSlider alphaSlider;
    EditText edit;
    LinearLayout preview;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setRenderer(ColorWheelRenderer renderer) {
        this.renderer = renderer;
    }

    /** Number of rings. */
    public void setDensity(int density) {
        this.density = density;
    }

    public void setColorEditTextColor(int color) {
        editTextColor = color;
    }

    public void setLightnessSlider(LightnessSlider slider) {
        lightnessSlider = slider;
        slider.wheel = this;
    }

    public void setAlphaSlider(AlphaSlider slider) {
        alphaSlider = slider;
        slider.wheel = this;
    }

    public void setColorEdit(EditText edit) {
        this.edit = edit;
        edit.setTextColor(editTextColor);
    }

    /** Initial colour (the flag is unused here). */
    public void setInitialColor(int color, boolean updateText) {
        // The flag is ignored; the library refreshes the hex field when it is true.
        Color.colorToHSV(color, hsv);
        alpha = Color.alpha(color) / 255f;
        invalidate();
    }

    public void setColorPreview(LinearLayout preview, Integer selectedColor) {
        this.preview = preview;
        colorSelection = selectedColor;
    }

    public int getSelectedColor() {
        return Color.HSVToColor(Math.round(alpha * 255), hsv);
    }

    /** Takes the sliders' values; shows the colour in sliders, hex field and preview. */
    public void update() {
        if (lightnessSlider != null) hsv[2] = lightnessSlider.value;
        if (alphaSlider != null) alpha = alphaSlider.value;
        int color = getSelectedColor();
        initialColors[colorSelection] = color;
        if (lightnessSlider != null) lightnessSlider.setColor(color);
        if (alphaSlider != null) alphaSlider.setColor(color);
        if (edit != null) edit.setText(Utils.getHexString(color, alphaSlider != null));
        if (preview != null && colorSelection < preview.getChildCount()) {
            ((ImageView) preview.getChildAt(colorSelection).findViewById(R.id.image_preview))
                    .setImageDrawable(new ColorDrawable(color));
        }
        invalidate();
    }

    /** Distance between rings. */
    float step() {
        return Math.min(getWidth(), getHeight()) / 2f / density;
    }

    /** Dots on a ring, about one step apart. */
    int dots(int ring) {
        return ring == 0 ? 1 : (int) Math.round(2 * Math.PI * ring);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A square of the spec's width whatever the height, where the library takes the smaller of
        // width and height.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, step = step();
        for (int ring = 0; ring < density; ring++) {
            float s = ring / (density - 1f);
            for (int n = 0, dots = dots(ring); n < dots; n++) {
                double angle = 2 * Math.PI * n / dots;
                paint.setColor(Color.HSVToColor(new float[]{(float) Math.toDegrees(angle), s, hsv[2]}));
                canvas.drawCircle(cx + (float) Math.cos(angle) * ring * step,
                        cy - (float) Math.sin(angle) * ring * step, renderer.dotRadius(step * 0.4f, s), paint);
            }
        }
    }

    /** Picks the dot nearest the touch. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f, dy = getHeight() / 2f - event.getY();
        int ring = Math.min(density - 1, Math.round((float) Math.hypot(dx, dy) / step()));
        int dots = dots(ring);
        double angle = Math.atan2(dy, dx);
        if (angle < 0) angle += 2 * Math.PI;
        int n = (int) Math.round(angle / (2 * Math.PI) * dots) % dots;
        hsv[0] = 360f * n / dots;
        hsv[1] = ring / (density - 1f);
        update();
        return true;
    }
}
