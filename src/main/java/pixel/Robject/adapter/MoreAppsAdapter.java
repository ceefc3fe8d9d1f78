/*
 * RecyclerView adapter for the more-apps grid. Each cell inflates more_apps_item, loads its icon
 * URL through Universal Image Loader and shows its title, and a tap opens the entry's link with
 * ACTION_VIEW. The three lists are kept by reference, so the caller's lists feed the grid
 * directly, and the item count comes from titles alone.
 */
package pixel.Robject.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.removeobjectfrompic.removeunsuableobject.R;

import java.util.ArrayList;

/**
 * Grid of the more-apps list: index i of the three lists describes the same app.
 */
public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.ViewHolder> {
    private Context context;
    private ArrayList<String> links, imageUrls, titles;

    public MoreAppsAdapter(Context context, ArrayList<String> links, ArrayList<String> imageUrls, ArrayList<String> titles) {
        this.context = context;
        this.links = links;
        this.imageUrls = imageUrls;
        this.titles = titles;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.more_apps_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // MainActivity sets the loader up, but the launcher screen can come first.
        if (!ImageLoader.getInstance().isInited()) {
            // Uses the default configuration with this adapter's context. isInited makes every
            // later bind skip this step.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        }
        ImageLoader.getInstance().displayImage(imageUrls.get(position), holder.icon);
        holder.title.setText(titles.get(position));
    }

    @Override
    public int getItemCount() {
        // links and imageUrls need at least as many entries as titles, or get() throws when a cell
        // is bound or tapped.
        return titles.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView icon;
        TextView title;

        ViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.more_app_icon);
            title = (TextView) view.findViewById(R.id.more_app_title);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is read at tap time, so the right link opens even after the
            // holder has been reused for another row.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(getAdapterPosition()))));
        }
    }
}
