/*
 * Drives one AppLovin MAX interstitial for a Unity game. ShowAd either shows a ready ad, or starts
 * or awaits a load and marks the show as pending. The MAX listener callbacks then finish that
 * pending show, retry failed loads and reload after each ad closes. The load state, the
 * pending-show flag and the retry counter are shared between ShowAd and the callbacks, and every
 * outcome reaches Unity through VedioCallBack.
 */
package ads;

import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.unity3d.player.UnityPlayer;

public class InterstitialLogic implements MaxAdListener {

    private UnityPlayer mUnity;
    private MaxInterstitialAd interstitialAd;
    private int retryAttempt;
    /**
     * Only state 0 lets ShowAd start a load itself. LoadAd sets 1 and onAdLoaded sets 2. Later
     * loads come from the retry and reload paths in the callbacks.
     */
    private int loadState = 0; //0:未加载 1:加载中 2:加载完成

    /**
     * Set when Unity asks for an ad that is not ready yet. While it is true, onAdLoaded shows the
     * ad as soon as it arrives.
     */
    private boolean needToShowVideo = false;

    private boolean isInterstitial = false;

    public InterstitialLogic(UnityPlayer player, MaxInterstitialAd interstitialAd) {
        mUnity = player;
        this.interstitialAd = interstitialAd;
    }

    // 视频广告加载
    public void LoadAd() {
        // State is marked as loading right after the request. The result comes later through
        // onAdLoaded or onAdLoadFailed.
        interstitialAd.loadAd();
        loadState = 1;
    }

    // 视频广告展示
    public void ShowAd() {
        if (interstitialAd != null) {
            if (interstitialAd.isReady()) {
                Log.e("Unity", "ShowAd");
                needToShowVideo = false;
                isInterstitial = false;
                interstitialAd.showAd();
                Log.e("Unity", "视频广告Show");
                // Unity is told SHOW as soon as showAd is called, before MAX reports the ad as
                // displayed.
                VedioCallBack(VideoCode.SHOW);
                // 视频正常播放，不需要处理
            } else {

                // With a load already in flight or finished, no second load is started. The
                // request is only marked pending, and Unity is told LOADING.
                if (loadState == 0) {
                    LoadAd();
                }
                // 视频加载中
                needToShowVideo = true;
                VedioCallBack(VideoCode.LOADING);
            }
        }

    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // 插屏广告加载完成，
        retryAttempt = 0;
        loadState = 2;
        // Completes a show that Unity asked for earlier. Without a pending request, the loaded ad
        // waits for the next ShowAd.
        if (needToShowVideo) {
            isInterstitial = false;
            interstitialAd.showAd();
            VedioCallBack(VideoCode.SHOW);
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError e) {
        // 插屏广告加载失败的回调，延迟后重新加载
        retryAttempt++;
        // A failure while a show is pending drops that request and restarts the counter from 0. A
        // later successful load then does not pop up an ad Unity stopped waiting for.
        if (retryAttempt > 0) {
            // 主动加载失败的情况下，需要中止本次流程
            if (needToShowVideo) {
                retryAttempt = 0;
                needToShowVideo = false;
            }
        }

        // Retries after a fixed 100 ms on the Looper of the thread running this callback. Each
        // failure posts another load, so loading repeats until one succeeds.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                LoadAd();
            }
        }, 100);
    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        String networkName = ad.getNetworkName();
        Log.e("Unity", "视频广告展示失败 错误码" + error.getCode() + " net=" + networkName);

        // A failed display reloads at once and drops the pending request. Unity gets no message
        // from this path.
        LoadAd();
        needToShowVideo = false;
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {
        needToShowVideo = false;
        VedioCallBack(VideoCode.CLOSE);

        // After the ad closes, a new one is loaded 100 ms later so the next ShowAd can find it
        // ready.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                LoadAd();
            }
        }, 100);
    }


    /**
     * Maps each code to a method name sent to the Unity object unionSdkCallback. SKIP and CLOSE
     * both send onInterstitialClose.
     */
    public void VedioCallBack(VideoCode code) {
        switch (code) {
            case SKIP:
                UnityPlayer.UnitySendMessage("unionSdkCallback", "onInterstitialClose", "");
                break;
            case COMPLETE:
                UnityPlayer.UnitySendMessage("unionSdkCallback", "onInterstitialComplete", "");
                break;
            case CLOSE:
                UnityPlayer.UnitySendMessage("unionSdkCallback", "onInterstitialClose", "");
                break;
            case LOADING:
                UnityPlayer.UnitySendMessage("unionSdkCallback", "onInterstitialLoading", "");
                break;
            case SHOW:
                UnityPlayer.UnitySendMessage("unionSdkCallback", "onInterstitialShow", "");
                break;
            case ERROR:
                UnityPlayer.UnitySendMessage("unionSdkCallback", "onInterstitialShowFail", "");
                break;

        }
    }
}
