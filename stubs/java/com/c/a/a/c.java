// Stand-in for the colour picker library: sizes the wheel's dots for a wheel type.
package com.c.a.a;

import com.c.a.c_2;

public class c {
    final c_2.a type;

    c(c_2.a type) {
        this.type = type;
    }

    public static c a(c_2.a type) {
        return new c(type);
    }

    /** Dot radius; the flower type grows dots towards the rim (saturation 0..1). */
    public float a(float r, float saturation) {
        return type == c_2.a.a ? r * (0.5f + saturation / 2) : r;
    }
}
