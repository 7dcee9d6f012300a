// Stand-in for the Unity engine's player view (Unity is not rebuilt): a blank view, and messages to the
// game written to the log under the tag "UnitySendMessage".
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        // This only logs, whereas Unity delivers this call to the named GameObject's method.
        Log.i("UnitySendMessage", gameObject + "." + methodName + "(" + message + ")");
    }
}
