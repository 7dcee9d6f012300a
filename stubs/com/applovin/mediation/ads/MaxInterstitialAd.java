// Stand-in for AppLovin MAX's MaxInterstitialAd (the ad service is not rebuilt).
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends StandInFullscreenAd<MaxAdListener> {
    /**
     * Ignores both arguments, which MAX's constructor uses.
     */
    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }
}
