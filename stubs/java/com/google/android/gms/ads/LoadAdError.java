// Stand-in for AdMob's LoadAdError (play-services-ads).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
