// Stand-in for the colour picker library: its layout ids (from stubs/res).
package com.c.a.d;

import com.removeobjectfrompic.removeunsuableobject.R;

public class c {
    public static final int picker_edit = R.layout.picker_edit;
    public static final int color_preview = R.layout.color_preview;
    public static final int color_selector = R.layout.color_selector;
}
