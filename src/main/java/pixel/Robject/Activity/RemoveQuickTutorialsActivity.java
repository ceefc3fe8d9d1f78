/*
 * Same screen as the removal tutorial. Only videoId() differs, so the inherited onCreate plays the
 * quick clip.
 */
package pixel.Robject.Activity;

import com.removeobjectfrompic.removeunsuableobject.R;

/**
 * Plays the quick repair tutorial video.
 */
public class RemoveQuickTutorialsActivity extends RemoveObjectTutorialsActivity {

    @Override
    protected int videoId() {
        return R.raw.quick;
    }
}
