/*
 * Drives both logic classes directly, with the main looper as the clock: every load and show is a
 * posted task, so idle, idleFor and runOneTask decide when results arrive. Failures are injected
 * by calling the listener methods by hand after noAd drops the queued success. Each test checks
 * the Unity messages read through MainActivityTest.sent, and sometimes isReady as well.
 */
package ads;

import static ads.MainActivityTest.sent;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** InterstitialLogic and RewardLogic, each the listener of its stand-in ad as in MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AdLogicTest {
    private final MaxInterstitialAd interstitialAd = new MaxInterstitialAd("unit", null);
    private final InterstitialLogic interstitial = new InterstitialLogic(null, interstitialAd);
    private final MaxRewardedAd rewardedAd = MaxRewardedAd.getInstance("unit", null);
    private final RewardLogic reward = new RewardLogic(null, rewardedAd);
    private final ShadowLooper looper = shadowOf(getMainLooper());
    private final MaxAd maxAd = () -> "test";
    private final MaxError error = () -> 204;

    {
        // This is an instance block, so each test's fresh instance is wired before the test runs.
        interstitialAd.setListener(interstitial);
        rewardedAd.setListener(reward);
    }

    /** The ad service has no ad this time: what the stand-in has queued is dropped. */
    private static void noAd() {
        // This drops the onAdLoaded task that loadAd posted, leaving the hand-made failure as the
        // only outcome.
        shadowOf(getMainLooper().getQueue()).reset();
    }

    @Test
    public void interstitialAskedBeforeReadyStartsOneLoadAndShowsWhenLoaded() {
        interstitial.ShowAd();
        interstitial.ShowAd();
        // Two asks before any load give two loading messages but only one show.
        looper.idle();
        assertEquals("onInterstitialLoading() onInterstitialLoading() onInterstitialShow() onInterstitialClose()", sent());
    }

    @Test
    public void interstitialLoadFailureDropsThePendingShowAndReloadsAfter100ms() {
        interstitial.ShowAd();
        noAd();
        interstitial.onAdLoadFailed("unit", error);
        // Advancing 100 ms runs the reload; isReady proves it filled, and the missing show message
        // proves the earlier ask was dropped.
        looper.idleFor(Duration.ofMillis(100));
        assertTrue(interstitialAd.isReady());
        assertEquals("onInterstitialLoading()", sent());
    }

    @Test
    public void rewardedClosedBeforeTheRewardIsSkippedEvenAfterARewardedViewing() {
        reward.LoadAd();
        looper.idle();
        reward.ShowAd();
        looper.idle();
        reward.ShowAd();
        // The ad is hidden by hand with no reward for this viewing, so the expected Skip shows
        // that the first viewing's reward does not carry over.
        reward.onAdHidden(maxAd);
        assertEquals("onRewardVideoShow() onRewardVideoComplete() onRewardVideoClose()"
                + " onRewardVideoShow() onRewardVideoSkip() onRewardVideoClose()", sent());
    }

    @Test
    public void rewardedLoadFailureRetriesOnceAfter100msThenWaitsForTheNextAsk() {
        reward.ShowAd();
        noAd();
        reward.onAdLoadFailed("unit", error);
        long failedAt = SystemClock.uptimeMillis();
        // runOneTask moves the clock to the retry's due time, so this checks the 100 ms delay
        // exactly.
        looper.runOneTask();
        assertEquals(failedAt + 100, SystemClock.uptimeMillis());
        noAd();
        reward.onAdLoadFailed("unit", error);
        // A second failure in a row schedules nothing, since a whole second passes and adds no
        // message.
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals("onRewardVideoLoading()", sent());
        reward.ShowAd();
        reward.ShowAd();
        looper.idle();
        assertEquals("onRewardVideoLoading() onRewardVideoLoading()"
                + " onRewardVideoShow() onRewardVideoComplete() onRewardVideoClose()", sent());
    }

    @Test
    public void displayFailureReloadsAndDropsThePendingShow() {
        interstitial.ShowAd();
        reward.ShowAd();
        looper.runOneTask();
        looper.runOneTask();
        // Both loads have run and asked to show; dropping the queued play-throughs leaves the
        // display failures as the only outcome.
        noAd();
        interstitial.onAdDisplayFailed(maxAd, error);
        reward.onAdDisplayFailed(maxAd, error);
        looper.idle();
        // Both reloads have filled after idle, yet no second show is logged.
        assertTrue(interstitialAd.isReady() && rewardedAd.isReady());
        assertEquals("onInterstitialLoading() onRewardVideoLoading() onInterstitialShow() onRewardVideoShow()", sent());
    }
}
