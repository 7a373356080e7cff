// Stand-in for Unity Ads' BannerView (Unity Ads SDK): a blank view; loading shows nothing.
package com.unity3d.services.banners;

import android.app.Activity;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
    }

    /**
     * Loads nothing, unlike Unity Ads.
     */
    public void load() {}
}
