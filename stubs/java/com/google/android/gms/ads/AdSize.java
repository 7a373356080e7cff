// Stand-in for AdMob's AdSize (play-services-ads).
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
