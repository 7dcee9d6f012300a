/*
 * Each ad is handed to a logic object that also becomes the ad's listener, so requests from the
 * game and the ad's events meet in one object, and the two public show methods only forward to it.
 */
package ads;

import android.os.Bundle;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's launcher activity: creates and preloads both ads, which the game's C# shows through
 * ShowInterstitialAd and ShowRewardAd.
 */
public class MainActivity extends UnityPlayerActivity {

    // Placeholders: replace with the game's own MAX ad unit ids.
    private static final String INTERSTITIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private static final String REWARDED_AD_UNIT_ID = "YOUR_REWARDED_AD_UNIT_ID";

    private InterstitialLogic interstitialLogic;
    private RewardLogic rewardLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come first because it creates mUnityPlayer, which both logic objects are
        // given.
        super.onCreate(savedInstanceState);

        MaxInterstitialAd interstitialAd = new MaxInterstitialAd(INTERSTITIAL_AD_UNIT_ID, this);
        interstitialLogic = new InterstitialLogic(mUnityPlayer, interstitialAd);
        // The listener goes in before LoadAd so that the load's result reaches the logic.
        interstitialAd.setListener(interstitialLogic);
        interstitialLogic.LoadAd();

        MaxRewardedAd rewardedAd = MaxRewardedAd.getInstance(REWARDED_AD_UNIT_ID, this);
        rewardLogic = new RewardLogic(mUnityPlayer, rewardedAd);
        rewardedAd.setListener(rewardLogic);
        rewardLogic.LoadAd();
    }

    /**
     * Both show methods rely on onCreate having run, since before that the logic fields are null.
     */
    public void ShowInterstitialAd() {
        interstitialLogic.ShowAd();
    }

    public void ShowRewardAd() {
        rewardLogic.ShowAd();
    }
}
