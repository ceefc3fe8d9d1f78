/*
 * Shows a full-screen exit prompt with a grid of promoted apps. On create it stores the screen
 * size in AdManager's static fields. Then, only when a network is connected, it fills a
 * three-column RecyclerView from MainActivity's static lists. The yes button, and a second back
 * press within two seconds, both send a message to MainActivity's exitHandler and close this
 * screen; the no button only closes it. Tapping a grid tile opens the URL stored at that tile's
 * position in MainActivity.urls.
 */
package pixel.Robject.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.removeobjectfrompic.removeunsuableobject.R;

import java.util.ArrayList;

public class AdScreen extends Activity implements View.OnClickListener {

	TextView yesButton;
	TextView noButton;
	CardView adCard;
	/**
	 * Set by the first back press and cleared 2000 ms later, so only a second press inside that
	 * window exits.
	 */
	boolean exitPending = false;
	String categoryKey = "category";
	String categoryIdKey = "categoryid";
	int itemLimit = 11;

	@Override
	public void onBackPressed() {

		if (exitPending) {
			notifyMainAndFinish();
			super.onBackPressed();
		} else {
			exitPending = true;
			Toast.makeText(this, "Please click BACK again to exit",
					Toast.LENGTH_SHORT).show();
			// The reset runs on the main looper; once it has run, the next back press starts the
			// two-press cycle over.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					exitPending = false;
				}
			}, 2000);
		}
	}

	private void notifyMainAndFinish() {
		// With no exitHandler registered, nothing is sent and finish() is skipped, so the yes
		// button then leaves the screen open; the back-press path still closes it through
		// super.onBackPressed().
		if (MainActivity.exitHandler != null) {

			Message msg = new Message();
			msg.what = 111;
			MainActivity.exitHandler.sendMessage(msg);

			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, otherwise the framework
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.adscreen);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// GridViewHolder sizes its tiles from these static values, so they must be set before the
		// adapter below creates any holder.
		AdManager.screenWidth = displaymetrics.widthPixels;
        AdManager.screenHeight = displaymetrics.heightPixels;
		yesButton = (TextView) findViewById(R.id.yes);
		noButton = (TextView) findViewById(R.id.no);

		yesButton.setOnClickListener(this);
		noButton.setOnClickListener(this);
		adCard = (CardView) findViewById(R.id.card_view_ads_item_trending);
		
		
		ConnectivityManager conMgr = (ConnectivityManager) 
			     getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
			boolean isOnline = (netInfo != null && netInfo.isConnected()); 
		
			// When offline the RecyclerView never gets an adapter, so the grid stays empty while
			// the yes and no buttons still work.
			if ( isOnline ){
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
		
		RecyclerView adRecylerView = (RecyclerView) findViewById(R.id.recyler_grid_ads);

		adRecylerView.setHasFixedSize(true);
		adRecylerView.setLayoutManager(gridLayoutManager);
		// The item count comes from productNames, and each bind also reads appNames at the same
		// index, so appNames must be at least as long.
		GridAdapter adapter = new GridAdapter(this, MainActivity.productNames);
		adRecylerView.setAdapter(adapter);
	}
	}

	@Override
	public void onClick(View v) {
		if (v == yesButton) {
			notifyMainAndFinish();
		}
		if (v == noButton) {
			finish();
		}
	}

	public final class GridAdapter extends
			RecyclerView.Adapter<RecyclerView.ViewHolder> {
		ArrayList<String> items = new ArrayList<>();

		private Context context;

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.gridview_item_ads, null);

			final GridViewHolder t = new GridViewHolder(view);
			
			return t;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

			final GridViewHolder holder = (GridViewHolder) viewHolder;
			holder.appName.setText(MainActivity.appNames.get(i));
			try{
				// The image URL is imageBaseUrl followed by the product name at this position; any
				// exception thrown while starting the load is only printed.
				ImageLoader.getInstance().displayImage(
						MainActivity.imageBaseUrl
								+ MainActivity.productNames.get(i),
						holder.thumbnail, MainActivity.displayOptions,
						new SimpleImageLoadingListener() {

						});
			} catch(Exception e){
				e.printStackTrace();
			}
		}

		public GridAdapter(Context context, ArrayList<String> items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public int getItemCount() {
			return this.items.size();
		}

	}

	public final class GridViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {
		
		ImageView thumbnail;

		TextView appName;

		CardView cardView;

		public GridViewHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);
			thumbnail = (ImageView) itemView
					.findViewById(R.id.android_gridview_image_ads);
			appName = (TextView) itemView
					.findViewById(R.id.appname_gridview_ads);
			cardView = (CardView) itemView
					.findViewById(R.id.card_view_ads_item);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cardView
					.getLayoutParams();
			// Worked example for a screen 1080 pixels wide: the card becomes 308 by 270 (1080/3.5
			// truncated, then 1080/4) and the icon becomes 180 by 180 (1080/6).
			params.width = (int) (AdManager.screenWidth / 3.5);
			params.height = (int) (AdManager.screenWidth / 4);

			LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) thumbnail
					.getLayoutParams();
			imageParams.width = (int) (AdManager.screenWidth / 6);
			imageParams.height = (int) (AdManager.screenWidth / 6);

		}

		@Override
		public void onClick(View v) {

			// The adapter position indexes MainActivity.urls, so that list must follow the same
			// order as productNames.
			int position = getAdapterPosition();

			String url = MainActivity.urls.get(position);

			Uri uri = Uri.parse(url);

			// FLAG_ACTIVITY_NO_HISTORY keeps the opened activity off the history stack once the
			// user navigates away from it.
			Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

			// If no app takes the link, the catch below says so.
			likeIng.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			
			try {
				startActivity(likeIng);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(AdScreen.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
			}

		}

	}
}
