/*
 * Asserts nothing: it sends the log to standard output and runs the looper after each ask, so the
 * messages the game would get can be read in the console.
 */
package ads;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Plays Unity's part: starts the game's activity and asks for a rewarded ad, then an interstitial. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.ShowRewardAd();
        shadowOf(getMainLooper()).idle();
        activity.ShowInterstitialAd();
        shadowOf(getMainLooper()).idle();
    }
}
