// Stand-in for the colour picker library: the OK button's listener, passes on the chosen colour.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public class PositiveButtonListener implements DialogInterface.OnClickListener {
    final ColorPickerDialogBuilder picker;
    final ColorPickerClickListener listener;

    public PositiveButtonListener(ColorPickerDialogBuilder picker, ColorPickerClickListener listener) {
        this.picker = picker;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onClick(picker.colorPickerView.getSelectedColor(), picker.initialColor);
    }
}
