// Stand-in for the colour picker library: the OK button's listener, passes on the chosen colour.
package com.c.a.a;

import android.content.DialogInterface;

public class b$1 implements DialogInterface.OnClickListener {
    final b picker;
    final a listener;

    public b$1(b picker, a listener) {
        this.picker = picker;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.a(picker.c.getSelectedColor(), picker.m);
    }
}
