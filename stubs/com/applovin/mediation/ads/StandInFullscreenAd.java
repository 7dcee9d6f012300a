// Stand-in for AppLovin MAX's full-screen ads (the ad service is not rebuilt): every load fills on the
// main looper, and a shown ad plays through and is closed.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

abstract class StandInFullscreenAd<L extends MaxAdListener> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MaxAd ad = () -> "stand-in";
    private boolean ready;
    L listener;

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Every load succeeds here, whereas real MAX loads can fail and call onAdLoadFailed.
        mainHandler.post(() -> {
            ready = true;
            listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        mainHandler.post(() -> {
            listener.onAdDisplayed(ad);
            playedThrough(ad);
            listener.onAdHidden(ad);
        });
    }

    void playedThrough(MaxAd ad) {
    }
}
