// Stand-in for the colour picker library: the alpha slider (the lightness slider's bar, for alpha).
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Color;

public class AlphaSlider extends LightnessSlider {
    public AlphaSlider(Context context) {
        super(context);
    }

    @Override
    float valueOf(int color) {
        return Color.alpha(color) / 255f;
    }

    @Override
    int startColor() {
        // No checkerboard is drawn behind, unlike the library.
        return color & 0xFFFFFF;
    }
}
