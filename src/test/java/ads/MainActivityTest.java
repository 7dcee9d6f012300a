/*
 * Runs MainActivity under Robolectric and checks which Unity messages each public show call
 * produces; sent is shared with AdLogicTest, which imports it.
 */
package ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup runs onCreate, so both ads start loading before each test.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** The messages sent to the game's "unionSdkCallback" since the last call. */
    static String sent() {
        String sent = ShadowLog.getLogsForTag("UnitySendMessage").stream()
                .map(item -> item.msg.replace("unionSdkCallback.", "")).collect(Collectors.joining(" "));
        ShadowLog.clear();
        return sent;
    }

    @Test
    public void interstitialShowsAndTheNextIsPreloaded100msAfterClose() {
        activity.ShowInterstitialAd();
        shadowOf(getMainLooper()).idle();
        assertEquals("onInterstitialShow() onInterstitialClose()", sent());
        // The next interstitial loads 100 ms after close; once that time passes, a new ask shows
        // at once, with no loading message and no idle.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        activity.ShowInterstitialAd();
        assertEquals("onInterstitialShow()", sent());
    }

    @Test
    public void rewardedShowsAndCompletes() {
        activity.ShowRewardAd();
        shadowOf(getMainLooper()).idle();
        assertEquals("onRewardVideoShow() onRewardVideoComplete() onRewardVideoClose()", sent());
    }
}
