// Stand-in for AppLovin MAX's MaxRewardedAd (the ad service is not rebuilt): a shown ad rewards the user;
// getInstance hands a new ad on each call.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd extends StandInFullscreenAd<MaxRewardedAdListener> {
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        // Returns a new ad on each call, whereas MAX shares one per ad unit.
        return new MaxRewardedAd();
    }

    @Override
    void playedThrough(MaxAd ad) {
        listener.onUserRewarded(ad, new MaxReward() {
        });
    }
}
