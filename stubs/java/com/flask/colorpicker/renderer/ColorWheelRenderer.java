// Stand-in for the colour picker library: sizes the wheel's dots for a wheel type.
package com.flask.colorpicker.renderer;

import com.flask.colorpicker.ColorPickerView;

/**
 * An interface in the library; here a class.
 */
public class ColorWheelRenderer {
    final ColorPickerView.WHEEL_TYPE type;

    public ColorWheelRenderer(ColorPickerView.WHEEL_TYPE type) {
        this.type = type;
    }

    /** Dot radius; the flower type grows dots towards the rim (saturation 0..1). */
    public float dotRadius(float r, float saturation) {
        return type == ColorPickerView.WHEEL_TYPE.FLOWER ? r * (0.5f + saturation / 2) : r;
    }
}
