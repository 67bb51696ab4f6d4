/*
 * Drives MainActivity the way the game would, through its public calls and its lifecycle. It
 * checks three outputs: the messages that reach the game under the log tag Unity, the channel's
 * calls under OutFace, and the request paths that the server replacement accepted. Tests wait with
 * Hosts.await wherever the SDK answers from a worker thread.
 */
package com.bririnix.lyzs;

import static com.bririnix.lyzs.Hosts.await;
import static com.bririnix.lyzs.Hosts.logged;
import static com.bririnix.lyzs.Hosts.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lormetra.platform.ThirdPlatform;
import com.solvaria.sdk.model.TFPayInfo;

import fly.fish.aidl.OutFace;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import servers.ServerReplacement;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ServerReplacement server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        // Started before the activity is built, so the proxy is already set for requests made
        // while it starts.
        server = Hosts.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void startAsksPermissionsAndInitialisesTheSdks() throws Exception {
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(logged("lylx", "初始化运行完毕"));
        assertTrue(logged("OutFace", "init"));
        // Waited for, because the report may arrive after setup returns.
        await(() -> server.accepted.contains("/Activate/index"));
    }

    @Test
    public void loginEndsInOnLoginWithAccountAndToken() throws Exception {
        activity.Login();
        await(() -> logged("Unity", "SDKManager.OnLogin"));
        // The pause gives a second OnLogin time to arrive if one were sent, so the count of one
        // means something.
        Thread.sleep(300);
        assertEquals(1, logs("Unity").size());
        assertTrue(logged("OutFace", "login"));
        // The message is "SDKManager.OnLogin " followed by the JSON, so splitting at the first
        // space leaves the JSON.
        JSONObject login = new JSONObject(logs("Unity").get(0).split(" ", 2)[1]);
        assertFalse(login.getString("account").isEmpty());
        assertEquals(login.getJSONObject("data").getString("token"), com.solvaria.sdk.model.TFAppInfo.token);
        assertEquals(login.getString("account"), com.solvaria.sdk.model.TFAppInfo.ACCOUNT_ID);
    }

    @Test
    public void logoutEndsInOnLogout() {
        activity.LoginOut();
        // The trailing space shows that OnLogout carries an empty message.
        assertEquals("SDKManager.OnLogout ", logs("Unity").get(0));
    }

    @Test
    public void roleDataKeepsPlayerStateAndReportsIt() throws Exception {
        activity.UpdatePlayerInfo("3 S3 r1 Hero 10 2");
        // CreateRole and UpdateLevel, run after UpdatePlayerInfo, replace its roleId and roleLevel
        // while zoneId stays.
        activity.CreateRole("r2");
        activity.UpdateLevel(11);
        assertEquals("3", activity.zoneId);
        assertEquals("r2", activity.roleId);
        assertEquals("11", activity.roleLevel);
        assertEquals(3, logs("OutFace").stream().filter(l -> l.startsWith("outInGame")).count());
        // One report combines the vip and server name from UpdatePlayerInfo with the later role
        // and level.
        assertTrue(logged("OutFace", "outInGame {\"ingot\":\"0\",\"playerId\":\"r2\",\"vipLevel\":\"2\",\"serverName\":\"S3\",\"playerLevel\":\"11\""));
        await(() -> server.accepted.contains("/StreamLoginLogout/login") && server.accepted.contains("/Register/index"));
    }

    @Test
    public void payOrdersAndChargesTheChannelInYuanUnpaidByDefault() throws Exception {
        activity.UpdatePlayerInfo("3 S3 r1 Hero 10 2");
        // Counting the accepted paths first limits the later checks to requests made by this
        // payment.
        int reports = server.accepted.size();
        activity.Pay("6 x T100 gems p1");
        await(() -> logged("OutFace", "pay "));
        // A Pay of 6 reaches the channel as amount 6. No toast follows, because OutFace reports no
        // payment until setPaid(true).
        assertTrue(logs("OutFace").stream().anyMatch(l -> l.matches("pay B\\d+ amount 6 60gems 1001_B\\d+_2")));
        assertTrue(server.accepted.subList(reports, server.accepted.size()).contains("/order/create"));
        await(() -> server.accepted.subList(reports, server.accepted.size()).contains("/Recharge/create"));
        assertEquals(0, ShadowToast.shownToastCount());
        // Changing only total_fee and paying again shows that pay reads the order from TFPayInfo:
        // 650 becomes 6.5.
        TFPayInfo.getInstance().setTotal_fee("650");
        ThirdPlatform.getInstance().pay();
        await(() -> logs("OutFace").stream().anyMatch(l -> l.matches("pay B\\d+ amount 6\\.5 .*")));

        OutFace.setPaid(true);
        try {
            activity.Pay("6 x T101 gems p1");
            await(() -> ShadowToast.shownToastCount() == 1);
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        } finally {
            // Reset in finally so that later tests start unpaid even when this one fails.
            OutFace.setPaid(false);
        }
    }

    @Test
    public void exitShowsTheDialogAgainAfterCancel() throws Exception {
        activity.Exit();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(first.isShowing());
        // The negative button cancels the exit; the second Exit must build a fresh dialog rather
        // than reuse the dismissed one.
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(first.isShowing());
        activity.Exit();
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(logged("OutFace", "outInGame") && logs("OutFace").stream().anyMatch(l -> l.contains("\"sceneValue\":\"3\"")));
    }

    @Test
    public void videoEndsInAdvertisingDoneFalse() {
        activity.Playadvertising("r1 gold 100");
        // The answer is false, and it arrives synchronously, before any looper runs.
        assertEquals("SDKManager.OnAdvertisingDone false", logs("Unity").get(0));
    }

    @Test
    public void lifecycleReachesTheChannel() {
        // Each lifecycle step is expected to reach the channel's matching out method.
        controller.pause().stop().restart();
        assertTrue(logged("OutFace", "outOnPause"));
        assertTrue(logged("OutFace", "outOnStop"));
        assertTrue(logged("OutFace", "outRestart"));
    }
}
