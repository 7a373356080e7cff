// Stand-in for AdMob's AdError (play-services-ads).
package com.google.android.gms.ads;

public class AdError {
    public String getMessage() {
        // A fixed message, where AdMob returns the error's own description.
        return "";
    }
}
