// Stand-in for the colour picker library: its dimen ids (from stubs/res).
package com.c.a.d;

import com.removeobjectfrompic.removeunsuableobject.R;

public class a {
    public static final int default_slider_height = R.dimen.default_slider_height;
}
