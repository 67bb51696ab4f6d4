/*
 * Method names that U3DInterface.SendMessage passes to the game object, one per result the game
 * receives.
 */
package com.fkcq.common;

/**
 * The names of the game's receiving methods.
 */
public class MessageType {
    public static final String ON_LOGIN = "OnLogin";
    public static final String ON_LOGOUT = "OnLogout";
    public static final String ON_ADVERTISING_DONE = "OnAdvertisingDone";
}
