// Stand-in for the dots indicator library: one dot for each page of a ViewPager, the current one marked.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class DotsIndicator extends LinearLayout {
    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(final ViewPager pager) {
        removeAllViews();
        // Fixed 8dp dots in fixed greys; the library reads size and colours from XML attributes
        // and stretches the current dot.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        mark(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mark(position);
            }
        });
    }

    private void mark(int current) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackground(new ColorDrawable(i == current ? Color.DKGRAY : Color.LTGRAY));
            getChildAt(i).setSelected(i == current);
        }
    }
}
