// Stand-in for the Facebook Audience Network ad SDK: no network, a load completes at once.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** The ad choices mark: an empty view. */
public final class AdChoicesView extends View {
    /**
     * Empty, unlike the SDK's AdChoices icon.
     */
    public AdChoicesView(Context context, NativeAd ad) {
        super(context);
    }
}
