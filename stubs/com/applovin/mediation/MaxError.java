// Stand-in for AppLovin MAX's MaxError (the ad service is not rebuilt): why a load or display failed.
package com.applovin.mediation;

public interface MaxError {
    int getCode();
}
