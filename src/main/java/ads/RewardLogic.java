/*
 * Drives one AppLovin MAX rewarded video for a Unity game. ShowAd shows a ready ad, or marks a
 * pending show and waits for a load. The MAX callbacks finish the pending show, retry a failed
 * load once and reload after the ad closes. onUserRewarded records whether the reward was earned,
 * and onAdHidden turns that into a COMPLETE or SKIP message before CLOSE, all sent to Unity
 * through VedioCallBack.
 */
package ads;

import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.unity3d.player.UnityPlayer;

public class RewardLogic implements MaxRewardedAdListener {

    private UnityPlayer mUnity;
    private MaxRewardedAd  mMaxRewardedAd;
    private int retryAttempt;
    private int loadState = 0; //0:未加载 1:加载中 2:加载完成

    private boolean needToShowVideo = false;

    /**
     * Earned-reward flag for the ad currently on screen. It is cleared whenever an ad is shown,
     * set by onUserRewarded and read by onAdHidden.
     */
    private boolean isReward = false;

    public  RewardLogic(UnityPlayer player, MaxRewardedAd rewardAd) {
        mUnity = player;
        mMaxRewardedAd = rewardAd;
    }

    // 视频广告加载
    public void LoadAd() {
        mMaxRewardedAd.loadAd();
        loadState = 1;
    }

    // 视频广告展示
    public void ShowAd() {
        if (mMaxRewardedAd != null) {
            if (mMaxRewardedAd.isReady()) {
                Log.e("Unity", "ShowAd");
                needToShowVideo = false;
                isReward = false;
                mMaxRewardedAd.showAd();
                VedioCallBack(VideoCode.SHOW);
                // 视频正常播放，不需要处理
            } else {
                Log.e("Unity", "UnReady");
                // Only the idle state starts a load here. State 0 returns after two failed loads
                // in a row, so the next ShowAd starts loading again from scratch.
                if (loadState == 0) {
                    LoadAd();
                }
                // 视频加载中
                needToShowVideo = true;
                VedioCallBack(VideoCode.LOADING);
            }
        }
        else
        {
            Log.e("Unity", "Show Ad Failed");
        }
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward maxReward) {
        // 激励视频奖励回调
        isReward = true;
        Log.e("Unity", "IsReward");
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // 激励视频加载完成，
        retryAttempt = 0;
        loadState = 2;
        if (needToShowVideo) {
            // The reward flag is cleared before showing, so a reward from a previous ad cannot
            // count for this one.
            isReward = false;
            mMaxRewardedAd.showAd();
            VedioCallBack(VideoCode.SHOW);
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError e) {

        Log.e("Unity", "onAdLoadFailed " + e.getCode());
        // 激励视频加载失败的回调，延迟后重新加载一次
        retryAttempt++;
        // Worked case: the first failure makes the counter 1, and a retry is posted 100 * 1 = 100
        // ms later. If that also fails, the counter reaches 2, is reset, and state returns to 0,
        // and no more retries are posted. A successful load resets the counter in onAdLoaded.
        if (retryAttempt > 1) {
            // 主动加载失败的情况下，需要中止本次流程
            retryAttempt = 0;
            loadState = 0;
            return;
        }

        // The Handler posts to the Looper of the thread running this callback.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                LoadAd();
            }
        }, 100 * retryAttempt);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

        String networkName = ad.getNetworkName();
        Log.e("Unity", "视频广告展示失败 错误码" + error.getCode() + " net=" + networkName);

        // Reloads at once and clears the pending request. No message is sent to Unity from this
        // path.
        LoadAd();
        needToShowVideo = false;
    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // 视频关闭，重新加载激励视频
        LoadAd();
        // The reload above starts immediately, unlike the delayed retry after a failed load.
        needToShowVideo = false;
        Log.e("Unity", "Reward onAdHidden");
        // 视频关闭 需要处理是否跳过还是跳完整
        if (isReward) {
            VedioCallBack(VideoCode.COMPLETE);
        } else {
            VedioCallBack(VideoCode.SKIP);
        }
        VedioCallBack(VideoCode.CLOSE);
    }

    @Override
    public void onRewardedVideoStarted(MaxAd maxAd) {

    }

    @Override
    public void onRewardedVideoCompleted(MaxAd maxAd) {

    }

    /**
     * Maps each code to a rewarded-video method name on the Unity object unionSdkCallback. Here,
     * unlike the interstitial mapping, SKIP and CLOSE send different messages.
     */
    public void VedioCallBack(VideoCode code) {
        switch (code) {
            case SKIP:
                UnityPlayer.UnitySendMessage("unionSdkCallback", "onRewardVideoSkip", "");
                break;
            case COMPLETE:
                UnityPlayer.UnitySendMessage("unionSdkCallback", "onRewardVideoComplete", "");
                break;
            case CLOSE:
                UnityPlayer.UnitySendMessage("unionSdkCallback", "onRewardVideoClose", "");
                break;
            case LOADING:
                UnityPlayer.UnitySendMessage("unionSdkCallback", "onRewardVideoLoading", "");
                break;
            case SHOW:
                UnityPlayer.UnitySendMessage("unionSdkCallback", "onRewardVideoShow", "");
                break;
            case ERROR:
                UnityPlayer.UnitySendMessage("unionSdkCallback", "onRewardVideoFail", "");
                break;

        }
    }
}
