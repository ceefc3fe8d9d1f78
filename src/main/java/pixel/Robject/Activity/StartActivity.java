/*
 * Onboarding screen: a swipeable pager shows three looping tutorial videos, each with a caption,
 * and a dots indicator tracks the current page. onResume rebuilds the captions and a new adapter
 * on every resume. The adapter reads those captions by position, so titles must be filled before
 * the adapter is attached. getStarted records a GET_STARTED flag in the "WIPE_OUT" preferences and
 * closes the screen.
 */
package pixel.Robject.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.removeobjectfrompic.removeunsuableobject.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends AppCompatActivity {

    VideoPagerAdapter pagerAdapter;
    List<String> titles;

    DotsIndicator dotsIndicator;
    ViewPager viewPager;

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        dotsIndicator = (DotsIndicator) findViewById(R.id.dots_indicator);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    protected void onResume() {
        // Captions follow the order of resourceIds in the adapter, so index i of each describes
        // one page.
        titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.objectRemoval));
        titles.add(getResources().getString(R.string.objectQuick));
        titles.add(getResources().getString(R.string.objectClone));
        pagerAdapter = new VideoPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        dotsIndicator.setViewPager(viewPager);
        super.onResume();
    }

    final class VideoPagerAdapter extends PagerAdapter {
        Context context;
        /**
         * Raw video resources, one per page; their count of 3 sets getCount.
         */
        int[] resourceIds = {R.raw.remove, R.raw.quick, R.raw.clone};
        LayoutInflater inflater;

        public VideoPagerAdapter(Context context) {
            this.context = context;
            this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return resourceIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns each page's root view as its key, so key and view are the
            // same object; the cast requires pager_item to have a LinearLayout root.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View itemView = inflater.inflate(R.layout.pager_item, container, false);
            VideoView videoView = (VideoView) itemView.findViewById(R.id.videoView);
            TextView textView= (TextView) itemView.findViewById(R.id.textView);

            // The android.resource URI lets VideoView play a raw resource by its integer id.
            String uriPath = "android.resource://" + getPackageName() + "/" + resourceIds[position];
            videoView.setVideoURI(Uri.parse(uriPath));
            videoView.start();
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Looping is set once the player is prepared, so each clip restarts when it
                    // ends.
                    mp.setLooping(true);
                }
            });

            textView.setText(titles.get(position));
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }
    }

    public void getStarted(View view) {
        SharedPreferences preferences = getSharedPreferences("WIPE_OUT", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // apply writes in the background, and finish closes this screen right after.
        editor.putBoolean("GET_STARTED", true);
        editor.apply();
        finish();
    }
}
