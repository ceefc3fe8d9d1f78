// Stand-in for the colour picker library: the renderer for a wheel type.
package com.flask.colorpicker.builder;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.renderer.ColorWheelRenderer;

public class ColorWheelRendererBuilder {
    public static ColorWheelRenderer getRenderer(ColorPickerView.WHEEL_TYPE type) {
        // The library returns a separate renderer class for each type.
        return new ColorWheelRenderer(type);
    }
}
