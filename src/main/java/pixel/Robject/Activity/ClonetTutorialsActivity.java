/*
 * Plays a bundled raw video on a loop and offers a back button that closes the screen. The video
 * is addressed through an android.resource URI built from the package name and the raw resource
 * id.
 */
package pixel.Robject.Activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.removeobjectfrompic.removeunsuableobject.R;

public class ClonetTutorialsActivity extends AppCompatActivity implements View.OnClickListener {

	ImageView backButton;
	VideoView videoView;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_clonet_tutorials);

		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(this);

		videoView = (VideoView) findViewById(R.id.videoView);

		Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.clone);
		videoView.setVideoURI(uri);

		// VideoView holds this start request until the media is prepared, so the listener set next
		// still runs first and turns on looping.
		videoView.start();
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {
				mediaPlayer.setLooping(true);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back:
			finish();
			break;
		}

	}

	protected void onDestroy() {
		System.gc();

		super.onDestroy();
	}
}
