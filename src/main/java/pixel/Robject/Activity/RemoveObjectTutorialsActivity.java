/*
 * Reuses ClonetTutorialsActivity's screen, points its videoView at the raw resource returned by
 * videoId(), then starts playback. Subclasses override videoId() to play another clip on the same
 * screen.
 */
package pixel.Robject.Activity;

import android.net.Uri;
import android.os.Bundle;

import com.removeobjectfrompic.removeunsuableobject.R;

/**
 * The clone tutorial's screen, playing the object removal video instead.
 */
public class RemoveObjectTutorialsActivity extends ClonetTutorialsActivity {

    protected int videoId() {
        return R.raw.remove;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + videoId()));
        videoView.start();
    }
}
