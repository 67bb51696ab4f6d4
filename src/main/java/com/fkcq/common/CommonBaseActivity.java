/*
 * Keeps the player's zone and role as the game reports them, and receives the game's calls; the
 * base versions of Login, LoginOut, Pay, Exit and Playadvertising only log. CreateRole,
 * UpdateLevel and UpdatePlayerInfo write the same fields, so whichever runs last decides roleId
 * and roleLevel.
 */
package com.fkcq.common;

import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The calls that the game makes on the activity, and the player's state that they keep.
 * Messages from the game are space-separated.
 */
public class CommonBaseActivity extends UnityPlayerActivity {

    /**
     * Empty until the game reports them; every value is kept as text.
     */
    public String zoneId = "";
    public String zoneName = "";
    public String roleId = "";
    public String roleName = "";
    public String roleLevel = "";
    public String vip = "";
    public String roleCTime = "";
    public String rewardName = "";
    public String rewardAmount = "";
    public String httpUrl = "";

    public void Print(String msg) {
        Log.d("lylx", msg);
    }

    public void Login() {
        Print("CommonBaseActivity.Login");
    }

    public void LoginOut() {
        Print("CommonBaseActivity.LoginOut");
    }

    public void Pay(String msg) {
        Print("CommonBaseActivity.Pay " + msg);
    }

    public void CreateRole(String uid) {
        Print("CommonBaseActivity.CreateRole " + uid);
        roleId = uid;
    }

    public void UpdateLevel(int level) {
        Print("CommonBaseActivity.UpdateLevel " + level);
        roleLevel = String.valueOf(level);
    }

    /**
     * "zoneId zoneName roleId roleName roleLevel vip", with roleCTime as an optional seventh item.
     */
    public void UpdatePlayerInfo(String msg) {
        Print("CommonBaseActivity.UpdatePlayerInfo " + msg);
        // Splitting on single spaces means no item may contain a space. Fewer than six items throw
        // ArrayIndexOutOfBoundsException. For "3 S3 r1 Hero 10 2", zoneId becomes "3" and vip
        // becomes "2".
        String[] strings = msg.split(" ");
        zoneId = strings[0];
        zoneName = strings[1];
        roleId = strings[2];
        roleName = strings[3];
        roleLevel = strings[4];
        vip = strings[5];
        // Without a seventh item, roleCTime keeps its earlier value.
        if (strings.length > 6) {
            roleCTime = strings[6];
        }
    }

    public void Exit() {
        Print("CommonBaseActivity.Exit");
    }

    public void Playadvertising(String msg) {
        Print("CommonBaseActivity.Playadvertising " + msg);
    }
}
