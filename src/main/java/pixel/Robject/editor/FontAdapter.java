/*
 * Spinner adapter over a list of Typefaces. Each row is a TextView with the same label drawn in
 * that row's font, and getItem returns the Typeface so the chosen item can be applied directly.
 */
package pixel.Robject.editor;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Spinner rows that each show the same label in one of the fonts.
 */
public class FontAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Typeface> fonts;
    private final String label;

    public FontAdapter(Context context, ArrayList<Typeface> fonts, String label) {
        this.context = context;
        this.fonts = fonts;
        this.label = label;
    }

    @Override
    public int getCount() {
        return fonts.size();
    }

    @Override
    public Object getItem(int position) {
        return fonts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row may carry another font, so the label and typeface are set again on every
        // call.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // The padding is 16 raw pixels on each side and is not scaled for screen density.
        row.setPadding(16, 16, 16, 16);
        row.setText(label);
        row.setTypeface(fonts.get(position));
        return row;
    }
}
