// Stand-in for the colour picker library: the colour picker dialog builder.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

public class ColorPickerDialogBuilder {
    public Integer[] initialColor = new Integer[5];
    public ColorPickerView colorPickerView;
    /**
     * A small class of its own here; the library keeps an AlertDialog.Builder, whose setters this
     * one lacks.
     */
    public Builder builder;
    public boolean isLightnessSliderEnabled = true;
    public boolean isAlphaSliderEnabled = true;
    public boolean isColorEditEnabled;
    public boolean isPreviewEnabled = true;
    public int pickerCount = 5;
    public LinearLayout pickerContainer;
    public LightnessSlider lightnessSlider;
    public AlphaSlider alphaSlider;
    public EditText colorEdit;
    public LinearLayout colorPreview;

    public ColorPickerDialogBuilder(Context context) {
        pickerContainer = new LinearLayout(context);
        pickerContainer.setOrientation(LinearLayout.VERTICAL);
        colorPickerView = new ColorPickerView(context);
        pickerContainer.addView(colorPickerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        builder = new Builder(context, pickerContainer);
    }

    /** Index of the selected colour: the last non-null entry, else 0. */
    public static int getStartOffset(Integer[] colors) {
        int index = 0;
        for (int n = 0; n < colors.length; n++) {
            if (colors[n] != null) index = n;
        }
        return index;
    }

    /** The selected colour, opaque white when there is none. */
    public static int getStartColor(Integer[] colors) {
        Integer color = colors.length == 0 ? null : colors[getStartOffset(colors)];
        return color == null ? -1 : color;
    }

    public static int getDimensionAsPx(Context context, int dimen) {
        return context.getResources().getDimensionPixelSize(dimen);
    }

    /** The dialog's texts and button listeners. */
    public static class AlertParams {
        public Context mContext;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
    }

    public static class Builder {
        public final AlertParams P = new AlertParams();
        final View view;

        Builder(Context context, View view) {
            P.mContext = context;
            this.view = view;
        }

        public Dialog create() {
            return new AlertDialog.Builder(P.mContext).setView(view)
                    .setPositiveButton(P.mPositiveButtonText, P.mPositiveButtonListener)
                    .setNegativeButton(P.mNegativeButtonText, P.mNegativeButtonListener).create();
        }
    }
}
