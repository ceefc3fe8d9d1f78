package pixel.Robject.Activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.VideoView;

import com.removeobjectfrompic.removeunsuableobject.R;

/**
 * Plays the object removal tutorial video in a loop, as ClonetTutorialsActivity plays the clone one.
 */
public class RemoveObjectTutorialsActivity extends AppCompatActivity implements View.OnClickListener {

    protected int videoId() {
        return R.raw.remove;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clonet_tutorials);
        findViewById(R.id.back).setOnClickListener(this);

        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + videoId()));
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
        finish();
    }
}
