// Stand-in for AppLovin MAX's banner MaxAdView (applovin-sdk): a blank view; loading shows nothing.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxAdView extends FrameLayout {
    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }

    /**
     * Does nothing here, unlike AppLovin MAX, which requests a banner for the ad unit.
     */
    public void loadAd() {}
}
