// Stand-in for AppLovin MAX's MaxAd (applovin-sdk).
package com.applovin.mediation;

public interface MaxAd {
}
