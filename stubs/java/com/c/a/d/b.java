// Stand-in for the colour picker library: its view ids (from stubs/res).
package com.c.a.d;

import com.removeobjectfrompic.removeunsuableobject.R;

public class b {
    public static final int image_preview = R.id.image_preview;
}
