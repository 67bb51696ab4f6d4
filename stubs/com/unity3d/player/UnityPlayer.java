/*
 * Stand-in for the Unity engine's UnityPlayer, which can't be had here. It keeps the activity that
 * the engine runs in and logs each message sent to the game (tag "Unity"), so that a run can read
 * what reached the game.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    public static Activity currentActivity;

    /**
     * Unlike Unity, where this calls the named method on the named game object, nothing is
     * delivered here; only the log line is written.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + " " + message);
    }
}
