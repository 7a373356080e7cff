// Stand-in for AppLovin MAX's MaxError (applovin-sdk).
package com.applovin.mediation;

public interface MaxError {
}
