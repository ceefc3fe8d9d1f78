// Stand-in for the colour picker library: the colour picker dialog builder.
package com.c.a.a;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.c.a.c_2;

public class b {
    public Integer[] m = new Integer[5];
    public c_2 c;
    public Builder a_4;
    public boolean h = true;
    public boolean i = true;
    public boolean j;
    public boolean k = true;
    public int l = 5;
    public LinearLayout b;
    public com.c.a.c.c d_3;
    public com.c.a.c.b e;
    public EditText f;
    public LinearLayout g;

    public b(Context context) {
        b = new LinearLayout(context);
        b.setOrientation(LinearLayout.VERTICAL);
        c = new c_2(context);
        b.addView(c, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        a_4 = new Builder(context, b);
    }

    /** Index of the selected colour: the last non-null entry, else 0. */
    public static int a(Integer[] colors) {
        int index = 0;
        for (int n = 0; n < colors.length; n++) {
            if (colors[n] != null) index = n;
        }
        return index;
    }

    /** The selected colour, opaque white when there is none. */
    public static int b(Integer[] colors) {
        Integer color = colors.length == 0 ? null : colors[a(colors)];
        return color == null ? -1 : color;
    }

    public static int a(Context context, int dimen) {
        return context.getResources().getDimensionPixelSize(dimen);
    }

    /** The dialog's texts and button listeners. */
    public static class Params {
        public Context a;
        public CharSequence i;
        public DialogInterface.OnClickListener j;
        public CharSequence k;
        public DialogInterface.OnClickListener l;
    }

    public static class Builder {
        public final Params a = new Params();
        final View view;

        Builder(Context context, View view) {
            a.a = context;
            this.view = view;
        }

        public Dialog a() {
            return new AlertDialog.Builder(a.a).setView(view)
                    .setPositiveButton(a.i, a.j).setNegativeButton(a.k, a.l).create();
        }
    }
}
