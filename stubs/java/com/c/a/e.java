// Stand-in for the colour picker library: colour to hex text.
package com.c.a;

public class e {
    public static String a(int color, boolean withAlpha) {
        return withAlpha ? String.format("#%08X", color) : String.format("#%06X", color & 0xFFFFFF);
    }
}
