// Stand-in for AppLovin MAX's MaxAd (the ad service is not rebuilt): the ad that a listener is handed.
package com.applovin.mediation;

public interface MaxAd {
    String getNetworkName();
}
