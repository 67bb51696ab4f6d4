/*
 * Adapts the host SDK's lifecycle, login, payment, role-data and exit calls to a channel SDK held
 * in the static field out. One shared instance from getInstance is driven by the host: onCreate
 * builds out, registers flycallback and starts channel initialization, and the later lifecycle
 * hooks forward to out, so onCreate must run before them. Results come back through flycallback: a
 * successful init sets isinit, a channel login is exchanged with the host server for a token, and
 * outcomes reach the host as JSON passed to the static tfsdkCallBack set by setCallBack. pay first
 * creates an order on the host server, then hands its bill number and amount to the channel.
 */
package com.lormetra.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.solvaria.sdk.TFAnalysis;
import com.solvaria.sdk.TFSDK;
import com.solvaria.sdk.callback.TFHttpCallBack;
import com.solvaria.sdk.model.TFAppInfo;
import com.solvaria.sdk.model.TFPayInfo;
import com.solvaria.sdk.service.SdkToServerService;
import com.solvaria.sdk.utils.AndroidTools;
import com.solvaria.sdk.utils.LogUtil;

import fly.fish.aidl.CallBackListener;
import fly.fish.aidl.OutFace;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;


public class ThirdPlatform {

    /**
     * Log tag for the lifecycle and callback logs; several methods log under the literal "TFSDK"
     * instead, which is the same text.
     */
    String TAG = "TFSDK";
    private static ThirdPlatform instance;
    private Activity context;
    /**
     * Static sink for results sent to the host: logout, exit without a channel dialog, and the
     * login and exit branches of loginback all call onSuccess on it, so setCallBack must run
     * before any of those paths.
     */
    static TFHttpCallBack tfsdkCallBack;
    /**
     * Channel SDK facade, created in onCreate; every lifecycle hook below except onBackPressed
     * dereferences it, so they depend on onCreate having run first.
     */
    static OutFace out;
    /**
     * Set only by flycallback.initback on code "0"; login reads it to choose between logging in
     * and retrying init.
     */
    private boolean isinit;
    /**
     * Cached by getChildChannel; it stays null until the child-channel asset is read successfully.
     */
    String childChannel;//分支渠道号
    /**
     * Order time in whole seconds, set at the start of pay and passed to the recharge analytics
     * call when the order succeeds; each new pay overwrites it.
     */
    String BILL_TIME = "";

    /**
     * These four values are passed, in this order, to out.init both from the launch callback in
     * onCreate and from login when init has not yet succeeded.
     */
    private String cpid="YOUR_CP_ID";//CP id
    private String gameid="YOUR_GAME_ID";//游戏id
    private String gamekey="YOUR_GAME_KEY";//游戏秘钥
    private String gamename="rzdbz";//游戏名

    //----------------------------数据上传信息--------------------------------//
    String CP_ServerID;//CP服务器id
    /**
     * These role fields are overwritten on every subData call, so they hold the last role the game
     * reported.
     */
    String CP_ServerName;//CP服务器名称
    String RoleID;//用户角色id
    String RoleName;//用户角色名
    String Level;//用户角色等级
    String serverID;//服务器id
    String areaId;//分区id
    String ServerNo;
    String OutPayNo;
    String thirdorder;
    String evenType;

    Application mApplication;
    /**
     * Returns the one shared instance, creating it on the first call; the null check is not
     * synchronized, so the first call should come from a single thread.
     */
    public static ThirdPlatform getInstance() {
        if (instance == null) {
            instance = new ThirdPlatform();
        }
        return instance;
    }

    /**
     * Stores the host callback in a static field, so it is shared by all uses and the last call
     * wins.
     */
    public static void setCallBack(TFHttpCallBack callback) {
        tfsdkCallBack = callback;
    }

    /**
     * Keeps the activity for getContext; the channel calls below use TFSDK's context rather than
     * this field.
     */
    public void init(Activity mainActivity) {
        Log.d(TAG, "渠道类init");
        this.context = mainActivity;
    }

    public Activity getContext() {
        return this.context;
    }


    public void appOnCreate(Application mApplication){
        Log.d(TAG, "渠道类APPonCreate");
        this.mApplication = mApplication;
    }

    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "渠道类onCreate");
        // Creates the channel facade from TFSDK's activity; every later hook reuses this static
        // instance.
        out = OutFace.getInstance(TFSDK.getInstance().getContext());
        out.setDebug(true);
        // Starts the channel launch step; its callback records whether the channel shows its own
        // exit dialog, which exit reads later, and then calls init, whose result arrives in
        // flycallback.initback.
        out.outInitLaunch(TFSDK.getInstance().getContext(),true,new CallBackListener() {
            @Override
            public void callback(int code,boolean hasExitActivity) {
                hasExitBox = hasExitActivity;
                out.init(cpid,gameid,gamekey,gamename);
            }
        });
        // Registers flycallback, keyed by gamekey, as the receiver for the channel's init, login,
        // pay and query results.
        out.callBack(flycallback,gamekey);//注册回调以接收回调结果

        out.outOnCreate(TFSDK.getInstance().getContext());
    }
    /**
     * Stays false until the launch callback sets it, so an exit before then reports type "19" to
     * the host instead of opening the channel dialog.
     */
    private boolean hasExitBox;
    
    /**
     * Forwards to the channel, then posts an empty runnable to the UI thread; onPause, onStop,
     * onDestroy, onRestart, onActivityResult and onConfigurationChanged follow the same pattern.
     */
    public void onStart() {
        Log.d(TAG, "渠道类onStart");
        out.outOnStart(TFSDK.getInstance().getContext());
        TFSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //添加现渠道启动之后逻辑
            }

        });
    }

    public void onPause() {
        Log.d(TAG, "渠道类onPause");
        out.outOnPause(TFSDK.getInstance().getContext());
        TFSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //添加现渠道pause之后逻辑
            }

        });
    }

    public void onResume() {
        Log.d(TAG, "渠道类onResume");
        out.outOnResume(TFSDK.getInstance().getContext());
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "渠道类onNewIntent");
        out.outNewIntent(TFSDK.getInstance().getContext(),intent);
    }

    public void onStop() {
        Log.d(TAG, "渠道类onStop");
        out.outOnStop(TFSDK.getInstance().getContext());
        TFSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //添加现渠道stop之后逻辑
            }

        });
    }

    public void onDestroy() {
        Log.d(TAG, "渠道类onDestroy");
        out.outDestroy(TFSDK.getInstance().getContext());
        TFSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //添加现渠道destroy之后逻辑
            }

        });
    }


    public void onRestart() {
        Log.d(TAG, "渠道类onRestart");
        out.outRestart(TFSDK.getInstance().getContext());
        TFSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //添加现渠道restart之后逻辑
            }

        });
    }

    /**
     * Unlike the other hooks, nothing is forwarded to the channel here; only the empty UI-thread
     * runnable is posted.
     */
    public void onBackPressed() {
        Log.d(TAG, "渠道类onBackPressed");
        TFSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //添加现渠道backPressed之后逻辑
            }

        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "渠道类onActivityResult");
        out.outActivityResult(TFSDK.getInstance().getContext(),requestCode, resultCode, data);
        TFSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //添加现渠道activityResult之后逻辑
            }

        });
    }


    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "渠道类onConfigurationChanged");
        // The channel's configuration call takes only the new configuration, no activity.
        out.outConfigurationChanged(newConfig);
        TFSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //添加现渠道configurationChanged之后逻辑
            }

        });
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG,"渠道类onRequestPermissionsResult");
        out.onRequestPermissionsResult(TFSDK.getInstance().getContext(),requestCode,permissions,grantResults);
    }
    //---------------------------------------渠道功能实现部分-----------------------------------//
    public final void login(JSONObject json, TFHttpCallBack tfHttpCallBack) {
        // The login result is not returned from this method; it arrives later in
        // flycallback.loginback, which passes it on to tfsdkCallBack.
        Log.i("TFSDK", "点击login");
        // Before init has succeeded, a click retries init instead of logging in, so the user has
        // to click again once initback reports "0".
        if (isinit){
            out.login(TFSDK.getInstance().getContext(),"myself",gamekey);
        }else {
            out.init(cpid, gameid, gamekey, gamename);
        }

    }

    /**
     * Builds an order request from TFAppInfo and the TFPayInfo singleton, posts it with
     * getPayOrder and, on success, starts the channel payment; onFailure takes no action and a
     * JSONException is only printed.
     */
    public void pay() {
        // pay_type is set to the channel id here so the read of getPay_type below picks it up.
        TFPayInfo.getInstance().setPay_type(TFAppInfo.CHANNEL_ID);
        //订单生成时间
        BILL_TIME = String.valueOf(System.currentTimeMillis() / 1000);
        // postdata is the request body; the order and extra objects are nested into it at the end
        // under "order" and "extra".
        JSONObject postdata = new JSONObject();
        JSONObject jsonOrder = new JSONObject();
        JSONObject jsonExtra = new JSONObject();
        //data的参数
        try {
            postdata.put("app_id", TFAppInfo.CP_APPID);
            postdata.put("platform", TFAppInfo.CHANNEL_ID);
            // time is computed separately from BILL_TIME, so the two values can differ by a
            // second.
            postdata.put("time", System.currentTimeMillis() / 1000);
            //order的参数
            jsonOrder.put("extra", TFPayInfo.getInstance().getExtra());
            jsonOrder.put("notify_url", TFPayInfo.getInstance().getNotify_urla());
            jsonOrder.put("total_fee", TFPayInfo.getInstance().getTotal_fee());
            jsonOrder.put("server_id", TFPayInfo.getInstance().getServer_id());

            // serverName and role_name are sent only on API level 21 or higher; on older systems
            // the order carries neither key.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                Log.i("TFSDK","系统版本21或以上:" + Build.VERSION.SDK_INT);
                jsonOrder.put("serverName", TFPayInfo.getInstance().getServerName());
                jsonOrder.put("role_name", TFPayInfo.getInstance().getRole_name());
            }else {
                Log.i("TFSDK","系统版本20或以下:" + Build.VERSION.SDK_INT);
            }
            jsonOrder.put("cp_trade_id", TFPayInfo.getInstance().getCp_trade_id());
            jsonOrder.put("role_id", TFPayInfo.getInstance().getRole_id());
            jsonOrder.put("money_type", TFPayInfo.getInstance().getMoney_type());
            postdata.put("pay_type", TFPayInfo.getInstance().getPay_type());
            //extra的参数
            jsonExtra.put("system", AndroidTools.getAndroidSDKVersion());
            jsonExtra.put("os", "2");
            jsonExtra.put("device_id", AndroidTools.getAndroidID(TFSDK.getInstance().getContext()));
            jsonExtra.put("version", "1");
            jsonExtra.put("account_id", TFAppInfo.ACCOUNT_ID);
            // package_id comes from the tfpackID.properties asset.
            jsonExtra.put("package_id", AndroidTools.getAssetsPropertiesContext(TFSDK.getInstance().getContext(), "tfpackID.properties", "package_id"));
            postdata.put("extra", jsonExtra);
            postdata.put("order", jsonOrder);

            TFSDK.getInstance().getPayOrder(TFSDK.getInstance().getContext(), postdata, new TFHttpCallBack() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    Log.i("TFSDK", "下单成功" + jsonObject.toString());
                    // The host server returns the bill number in msg; it is stored globally and
                    // becomes the channel order id below.
                    TFAppInfo.BILL_NO = jsonObject.optString("msg");
                    Log.i("TFSDK", "订单号：" + TFAppInfo.BILL_NO);
                    // Trade id for the channel: app id, bill number and a fixed "_2", e.g. app 100
                    // and bill 55 give "100_55_2"; when the child-channel asset exists, its value
                    // is appended, giving "100_55_2_7" for child channel 7.
                    String billTradeid = TFAppInfo.CP_APPID + "_" + TFAppInfo.BILL_NO + "_2";
                    // Reports the submitted recharge to analytics before the channel payment
                    // starts, with the BILL_TIME captured when pay began.
                    TFAnalysis.subRecharge(TFSDK.getInstance().getContext(), TFAppInfo.BILL_NO, TFAppInfo.ACCOUNT_ID, TFPayInfo.getInstance().getRole_id(), TFPayInfo.getInstance().getTotal_fee(),
                            TFPayInfo.getInstance().getMoney_type(), TFPayInfo.getInstance().getPay_type(), BILL_TIME);

                    if (isFileExists("tfchildchannel.properties")) {
                        billTradeid = TFAppInfo.CP_APPID + "_" + TFAppInfo.BILL_NO + "_2" + "_" + getChildChannel();
                    }

                    // Integer division by ten, e.g. "650" gives 65 and "655" also gives 65.
                    int price = Integer.parseInt(TFPayInfo.getInstance().getTotal_fee()) / 10;
                    // total_fee must be an integer string, or parseInt throws inside this
                    // callback. The channel is charged total_fee / 100 exactly: "600" gives "6",
                    // "650" gives "6.5".
                    String amount = new BigDecimal(TFPayInfo.getInstance().getTotal_fee()).movePointLeft(2).stripTrailingZeros().toPlainString();
                    String productName = TFPayInfo.getInstance().getProductName();
                    String TFSDKorderID = TFAppInfo.BILL_NO;

                    // Starts the channel payment with the host bill number as order id, the
                    // decimal amount, the product name, billTradeid and gamekey; the outcome
                    // arrives in flycallback.payback.
                    out.pay(TFSDK.getInstance().getContext(), TFSDKorderID, "http://channel-pay.example/ChannelAsdk", amount, productName, billTradeid, gamekey);


                }

                @Override
                public void onFailure(JSONObject jsonObject) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //注销在这里调用
    public void logout(final TFHttpCallBack tfHttpCallBack) {
        // Reports a logout to the host at once with type 5 and result "true", without calling the
        // channel; the reply goes to the static tfsdkCallBack, not to the tfHttpCallBack argument.
        JSONObject jsonBack = new JSONObject();
        try {
            jsonBack.put("type", 5);
            jsonBack.put("result", "true");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        tfsdkCallBack.onSuccess(jsonBack);
    }

    /**
     * Stores the role fields, reports to analytics where a matching call exists, and sends the
     * channel a role JSON through outInGame whose sceneValue marks the event: "1" for creation
     * (type 2), "0" for entering the game (3), "2" for level-up (4) and "3" for logout (5). Type
     * 1, a missing dataType (optInt gives 0) and any other value only update the fields.
     */
    public void subData(JSONObject roleData) {
        int type = roleData.optInt("dataType");//上传的类型（1：登录，2：创建角色，3：角色登录，4：角色升级，5：登出）
        CP_ServerID = roleData.optString("CP_ServerID");//游戏服务器的ID
        CP_ServerName = roleData.optString("CP_ServerName");//游戏服务器的名称
        RoleID = roleData.optString("roleID");//玩家ID
        RoleName = roleData.optString("roleName");//角色名
        Level = roleData.optString("roleLevel");//角色等级
        serverID = roleData.optString("serverID");//区服ID
        areaId = roleData.optString("areaId");//分区ID
        // Balance, creation time and VIP are read as strings; optString gives "" for absent keys,
        // so missing values are sent as empty strings.
        String jinbi=roleData.optString("moneyNum");
        String createTime=roleData.optString("roleCreateTime");
        String vip=roleData.optString("vip");

        switch (type) {
            case 2://角色创建
                Log.i("TFSDK", "渠道上传数据-创建角色" + roleData);
                TFAnalysis.subCreateRole(TFSDK.getInstance().getContext(), RoleID, RoleName, TFAppInfo.ACCOUNT_ID, createTime);
                JSONObject json = new JSONObject();
                try {
                    json.put("ingot", jinbi);//用户帐号的余额
                    json.put("playerId", RoleID);//玩家的ID
                    json.put("vipLevel", vip);//VIP等级
                    json.put("serverName", CP_ServerName);//区服名称
                    json.put("playerLevel", Level);//角色等级
                    json.put("serverId", CP_ServerID);//区服id
                    json.put("playerName", RoleName);//玩家角色名称
                    json.put("roleCTime", createTime);//角色创建的时间
                    // Faction and camp are fixed to "无" in all four cases.
                    json.put("factionName", "无");//所加入的帮派名称
                    json.put("campId", "无");//阵营id
                    json.put("sceneValue","1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                 out.outInGame(json.toString());
                break;
            // Entering the game is reported to analytics through subLoginLogout.
            case 3:
                Log.i("TFSDK", "渠道上传数据-进入游戏" + roleData);
                TFAnalysis.subLoginLogout(TFSDK.getInstance().getContext(), RoleID);
                JSONObject json1 = new JSONObject();
                try {
                    json1.put("ingot", jinbi);//用户帐号的余额
                    json1.put("playerId", RoleID);//玩家的ID
                    json1.put("vipLevel", vip);//VIP等级
                    json1.put("serverName", CP_ServerName);//区服名称
                    json1.put("playerLevel", Level);//角色等级
                    json1.put("serverId", CP_ServerID);//区服id
                    json1.put("playerName", RoleName);//玩家角色名称
                    json1.put("roleCTime", createTime);//角色创建的时间
                    json1.put("factionName", "无");//所加入的帮派名称
                    json1.put("campId", "无");//阵营id
                    json1.put("sceneValue","0");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                 out.outInGame(json1.toString());
                break;
            // Level-up has no analytics call; only the channel is told.
            case 4:
                Log.i("TFSDK", "渠道上传数据-升级" + roleData);
                JSONObject json2 = new JSONObject();
                try {
                    json2.put("ingot", jinbi);//用户帐号的余额
                    json2.put("playerId", RoleID);//玩家的ID
                    json2.put("vipLevel", vip);//VIP等级
                    json2.put("serverName", CP_ServerName);//区服名称
                    json2.put("playerLevel", Level);//角色等级
                    json2.put("serverId", CP_ServerID);//区服id
                    json2.put("playerName", RoleName);//玩家角色名称
                    json2.put("roleCTime", createTime);//角色创建的时间
                    json2.put("factionName", "无");//所加入的帮派名称
                    json2.put("campId", "无");//阵营id
                    json2.put("sceneValue","2");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                out.outInGame(json2.toString());
                break;
            case 5://角色登出
                Log.i("TFSDK", "渠道上传数据-退出" + roleData);
                TFAnalysis.subLogout(TFSDK.getInstance().getContext(), RoleID);
                JSONObject json3 = new JSONObject();
                try {
                    json3.put("ingot", jinbi);//用户帐号的余额
                    json3.put("playerId", RoleID);//玩家的ID
                    json3.put("vipLevel", vip);//VIP等级
                    json3.put("serverName", CP_ServerName);//区服名称
                    json3.put("playerLevel", Level);//角色等级
                    json3.put("serverId", CP_ServerID);//区服id
                    json3.put("playerName", RoleName);//玩家角色名称
                    json3.put("roleCTime", createTime);//角色创建的时间
                    json3.put("factionName", "无");//所加入的帮派名称
                    json3.put("campId", "无");//阵营id
                    json3.put("sceneValue","3");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                out.outInGame(json3.toString());
                break;
        }
    }

    public void wPay(JSONObject tfHttpCallBack) {
    }


    /**
     * With a channel exit dialog the channel handles the exit; otherwise the host is told directly
     * with type "19".
     */
    public void exit(JSONObject json, TFHttpCallBack tfHttpCallBack) {
        if (hasExitBox) {//有退出弹窗的话
            out.outQuit(TFSDK.getInstance().getContext());
        }else {//如果没有退出弹窗的话
            JSONObject jsonBack = new JSONObject();
            try {
                // type is the string "19" here, while logout sends the integer 5.
                jsonBack.put("type","19");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            tfsdkCallBack.onSuccess(jsonBack);
        }

    }

    //社区里面的数据
    public void userCenter(JSONObject jsonObject) {
    }

    /**
     * Only type 111 gets an answer, always onFailure with {"type":111} on the given callback; any
     * other type, including a missing one (optInt gives 0), returns without calling back.
     */
    public void doSpecial(JSONObject object, TFHttpCallBack tfHttpCallBack) {
        int type = object.optInt("type");
        switch (type) {
            case 111:
                // 本渠道无激励视频：按未播放回调
                tfHttpCallBack.onFailure(new JSONObject(java.util.Collections.singletonMap("type", 111)));
                break;
        }
    }


    /**
     * Reads the childchannel key from the tfchildchannel.properties asset on every call and caches
     * it in childChannel; callers check isFileExists first. A missing key yields null, and on
     * IOException the previously cached value is returned.
     */
    private String getChildChannel() {
        Properties pro = new Properties();
        try {
            InputStream in = TFSDK.getInstance().getContext().getAssets().open("tfchildchannel.properties");
            pro.load(in);
            in.close();
            childChannel = pro.getProperty("childchannel");

        } catch (IOException e) {
            e.printStackTrace();

        }
        return childChannel;
    }


    /**
     * Lists only the top level of the assets and compares each name with the trimmed fileName, so
     * a file inside a subfolder is not found; each name checked before a match is logged, and an
     * IOException gives false.
     */
    private boolean isFileExists(String fileName) {
        AssetManager assetManager = TFSDK.getInstance().getContext().getAssets();
        try {
            String[] names = assetManager.list("");
            for (int i = 0; i < names.length; i++) {
                LogUtil.e(names[i]);
                if (names[i].equals(fileName.trim())) {
                    LogUtil.d(fileName + "存在");
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.d(fileName + "不存在");
            return false;
        }
        LogUtil.d(fileName + "不存在");
        return false;
    }

    //自定义分享面板
    public void TFShare(JSONObject jsonConfig, TFHttpCallBack tfHttpCallBack) {
    }


    //---------------------------回调部分-----------------------------------//
    public OutFace.FlyFishSDK flycallback = new OutFace.FlyFishSDK() {
        // initback: only code "0" marks init as done; any other code leaves isinit false, so the
        // next login click retries init.
        @Override
        public void initback(String code) {//初始化回调
            Log.d(TAG, "initback ----> " + code);
            if ("0".equals(code)) {

                isinit = true;
            } else {
                Log.d(TAG, "初始化失败");
            }
        }

        @Override
        public void loginback(String sessionId, String accountId, String code, String msg) {
            // The session id is kept out of the log
            Log.d(TAG, "loginback ----> " + accountId + " = " + code + " = " + msg);
            // "0" is a successful login and "2" is an exit request. Other codes are only logged.
            if ("0".equals(code)) {//登录成功
                //进行判断登陆成功之后的逻辑
                JSONObject jsonData = new JSONObject();

                try {
                    // Exchanges the channel account and session for the host's token; when the
                    // child-channel asset exists, its value is sent as num.
                    jsonData.put("app_id", TFAppInfo.CP_APPID);
                    jsonData.put("channelId", TFAppInfo.CHANNEL_ID);
                    jsonData.put("os", "2");
                    jsonData.put("accountid", accountId);
                    jsonData.put("sessionid", sessionId);

                    if (isFileExists("tfchildchannel.properties")) {
                        jsonData.put("num", getChildChannel());
                    }

                    SdkToServerService.ThirdLogin(TFSDK.getInstance().getContext(), jsonData, new TFHttpCallBack() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            JSONObject callBackJson = new JSONObject();
                            JSONObject loginInfo = jsonObject.optJSONObject("msg");
                            // Token and uid are stored globally before the host is told; pay later
                            // sends ACCOUNT_ID in its extra block.
                            TFAppInfo.token = loginInfo.optString("token");
                            TFAppInfo.ACCOUNT_ID = loginInfo.optString("uid");
                            try {
                                // type "2" marks a login result for the host, carrying nick_name,
                                // time and token.
                                callBackJson.put("type", "2");
                                callBackJson.put("nick_name", loginInfo.optString("nick_name"));
                                callBackJson.put("time", loginInfo.optString("time"));
                                callBackJson.put("token", TFAppInfo.token);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            tfsdkCallBack.onSuccess(callBackJson);
                        }

                        @Override
                        public void onFailure(JSONObject jsonObject) {
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if("2".equals(code)){//退出游戏
                // Same payload that logout sends: type 5 and result "true".
                JSONObject jsonExit = new JSONObject();
                try {
                    jsonExit.put("type",5);
                    jsonExit.put("result","true");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                tfsdkCallBack.onSuccess(jsonExit);
            }
        }

        @Override
        public void payback(String orderId, String code, String amount, String productName, String tradeId, String msg) {
            Log.d(TAG, "payback ----> " + orderId + " = " + code + " = " + amount + "=" + productName + " = " + tradeId + " = " + msg);
            // Only code "0" shows a short success toast on the UI thread; tfsdkCallBack is not
            // called, and other codes are only logged.
            if ("0".equals(code)) {
                TFSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(TFSDK.getInstance().getContext(), "支付成功", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        }

        @Override
        public void queryback(String orderId, String code, String amount, String msg) {
            // Query results are only logged.
            Log.d(TAG, "queryback ----> " + orderId + " = " + code + "=" + amount + " = " + msg);

        }
    };


}
