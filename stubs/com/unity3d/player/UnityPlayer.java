// Plain stand-in for the Unity player (Unity's engine ships only inside a Unity export, not in any
// registry): there is no engine to receive messages, so each one is logged.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    private UnityPlayer() {
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("UnityPlayer", "UnitySendMessage " + gameObject + "." + methodName + ": " + message);
    }
}
