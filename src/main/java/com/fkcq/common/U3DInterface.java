/*
 * Routes every result to the one game object SDKManager; the type chooses which of its methods
 * receives the message text.
 */
package com.fkcq.common;

import com.unity3d.player.UnityPlayer;

/**
 * Sends results to the game's receiving object.
 */
public class U3DInterface {
    public static final String GAME_OBJECT = "SDKManager";

    public static void SendMessage(String type, String message) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, type, message);
    }
}
