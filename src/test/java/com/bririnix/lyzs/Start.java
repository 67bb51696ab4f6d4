/*
 * Drives one session through MainActivity's calls in the game's order, from login through payment,
 * an advertisement, logout and exit, and prints what comes back. Replies arrive asynchronously, so
 * after login, the advertisement and logout the run blocks in show until the Unity log has grown.
 * The field shown is the only state between those calls.
 */
package com.bririnix.lyzs;

import static com.bririnix.lyzs.Hosts.await;
import static com.bririnix.lyzs.Hosts.logs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): the hosts' part only. The server replacement stands in for the app's
 * servers, Robolectric for Android; the calls are those that the game makes, and each message
 * that reaches the Unity stand-in is printed. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Count of Unity log lines already printed; it starts at 0 and only show advances it.
     */
    private int shown;

    @Test
    public void run() throws Exception {
        System.out.println("server replacement on 127.0.0.1:" + Hosts.start().port());
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        game.Login();
        show(1);
        game.UpdatePlayerInfo("1 S1 10001 Hero 10 0");
        game.CreateRole("10001");
        game.UpdateLevel(11);
        game.Pay("6 x T20261215 60gems gem.60");
        // findFirst().get() on the next line throws if no pay line exists yet, so the run first
        // waits for one.
        await(() -> Hosts.logged("OutFace", "pay "));
        System.out.println("channel: " + Hosts.logs("OutFace").stream().filter(l -> l.startsWith("pay ")).findFirst().get());
        game.Playadvertising("10001 gold 100");
        show(1);
        game.LoginOut();
        show(1);
        game.Exit();
        // Exit sends nothing to wait for, so its effect is read from the latest alert dialog
        // Robolectric recorded, which is null if none was shown.
        System.out.println("exit dialog showing: " + org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** Waits for count more messages to the game and prints them. */
    private void show(int count) throws InterruptedException {
        await(() -> logs("Unity").size() >= shown + count);
        // Prints from index shown to the end, which may be more than count lines if replies came
        // early.
        for (String message : logs("Unity").subList(shown, logs("Unity").size())) {
            System.out.println("to the game: " + message);
        }
        shown = logs("Unity").size();
    }
}
