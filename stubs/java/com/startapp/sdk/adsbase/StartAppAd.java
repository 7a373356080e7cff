// Stand-in for StartApp's interstitial StartAppAd (StartApp SDK): showing shows nothing.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {
    public StartAppAd(Context context) {}

    public boolean showAd() {
        // Shows nothing yet reports success.
        return true;
    }
}
