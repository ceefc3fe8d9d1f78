// Stand-in for the colour picker library: listener told of the colour chosen with OK.
package com.flask.colorpicker.builder;

public interface ColorPickerClickListener {
    void onClick(int selectedColor, Integer[] allColors);
}
