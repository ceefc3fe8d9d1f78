/*
 * Adds nothing to HorizontalScrollView. Its only constructor is the one that layout inflation
 * calls with XML attributes.
 */
package pixel.Robject.Subfile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The editor only looks this view up by id, so a plain horizontal scroll view is enough.
 */
public class HorizontalListView extends HorizontalScrollView {
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
