/*
 * Adapter for a sticker grid over a list of drawable ids. Each id is shown in a square ImageView,
 * and getItem returns the id itself.
 */
package pixel.Robject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Sticker grid cells, one ImageView per drawable id, in list order.
 */
public class StickerAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Integer> resIds;

    public StickerAdapter(Context context, ArrayList<Integer> resIds) {
        this.context = context;
        this.resIds = resIds;
    }

    @Override
    public int getCount() {
        return resIds.size();
    }

    @Override
    public Object getItem(int position) {
        return resIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused only when it is an ImageView; otherwise a new one is built.
        ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // 64 dp in pixels: on a screen of density 2.0 each cell is 128 pixels square.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        // FIT_CENTER keeps each sticker's aspect ratio inside the square.
        cell.setScaleType(ImageView.ScaleType.FIT_CENTER);
        cell.setImageResource(resIds.get(position));
        return cell;
    }
}
