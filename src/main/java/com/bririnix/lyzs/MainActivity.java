/*
 * Connects a Unity game to two SDKs. Calls from the game (login, logout, pay, role events,
 * rewarded video and exit) become JSON requests to ThirdPlatform or TFSDK. Results come back
 * through the single callBack object, which relays them to Unity with U3DInterface.SendMessage.
 * Zone, role and level values are not declared here, so they are inherited, and they are read each
 * time a request is built. TFSDK gets its callback and init in onCreate before any later platform
 * call, and every lifecycle event is forwarded to both SDKs.
 */
package com.bririnix.lyzs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.fkcq.common.CommonActivityWithJPush;
import com.fkcq.common.CommonBaseActivity;
import com.fkcq.common.HttpRequestUtil;
import com.fkcq.common.MessageType;
import com.fkcq.common.U3DInterface;
import com.solvaria.sdk.TFSDK;
import com.solvaria.sdk.callback.TFHttpCallBack;
import com.solvaria.sdk.model.TFAppInfo;
import com.lormetra.platform.ThirdPlatform;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends CommonActivityWithJPush {

    /**
     * Request code passed with the permission request; it comes back in
     * onRequestPermissionsResult, which forwards it to both SDKs.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 100;
    @SuppressLint("InlinedApi")
    private static final String[] PERMISSION_EXTERNAL_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.REQUEST_INSTALL_PACKAGES,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WAKE_LOCK
    };
    //渠道ID
    private String myChannelId = "10006";
    //渠道包
    private String channelPackage = "1110601";
    /**
     * Filled from the "account" field of the login server's reply in the type-2 success callback.
     */
    private String guid = "";

    /**
     * Holds the last reshaped login response, set on the login background thread.
     */
    private String logMessage = "";
    //自主支付通知地质
	private String PayUrl = "http://pay.game.example/notify";

	private Bundle gamesavedInstanceState;
	//sdk支付比率
	private int sdkfee = 100;
	/**
	 * Multiplier used only for the display name in Pay, while sdkfee scales the amount actually
	 * sent; for fee "6", total_fee is "600" and the name prefix is "60".
	 */
	private int ratio = 10;

	/**
	 * Seconds-based fallback for the role creation time; once set it is reused, so every later
	 * role report carries the same value.
	 */
	long createTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		gamesavedInstanceState = savedInstanceState;
	// Posted to the UI thread, so the permission check runs after onCreate returns rather than
	// before the SDK setup below.
	UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

	@Override
	public void run() {
	//获取权限申请
	Log.d("lylx","正在MainActivityonCreate权限申请");
	verifyStoragePermissions(MainActivity.this);
	Log.d("lylx","权限申请完毕，正在进行初始化");
		}
	});
        // The callback is registered and then passed again to init, so init results (type 1) reach
        // the same handler as every later result.
        TFSDK.setCallBack(callBack);
        TFSDK.getInstance().setTestMode(false);

		//第三方平台SDK_初始化
		TFSDK.getInstance().init(this,callBack);
		TFSDK.getInstance().onCreate();
		// The platform receives the original saved state; TFSDK's onCreate takes none.
		ThirdPlatform.getInstance().onCreate(savedInstanceState);

    }
	//申请权限
	private void verifyStoragePermissions(Activity activity) {

		// Check if we have write permission
		int permissionWrite = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

		// Only the write-storage permission is checked, but when it is missing the whole
		// PERMISSION_EXTERNAL_STORAGE array is requested at once.
		if (permissionWrite!= PackageManager.PERMISSION_GRANTED) {
			Log.d("lylx","获取权限=="+ "permissionWrite" + permissionWrite+"/n PERMISSION_EXTERNAL_STORAGE==="+PERMISSION_EXTERNAL_STORAGE.toString());
			// We don't have permission so prompt the user
			ActivityCompat.requestPermissions(activity, PERMISSION_EXTERNAL_STORAGE, REQUEST_EXTERNAL_STORAGE);

		}
	}

    @Override
    public void Login() {
        super.Login();
        // "loginType" is sent as the string "0" next to the app id from TFAppInfo; the success
        // result arrives in callBack as type 2.
        JSONObject json = new JSONObject();
        try {
            json.put("app_id", TFAppInfo.CP_APPID);
			json.put("loginType", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ThirdPlatform.getInstance().login(json,callBack);
    }

    @Override
    public void LoginOut() {
        super.LoginOut();

		// Logout runs on the UI thread; a success of type 5 then sends ON_LOGOUT to Unity with an
		// empty payload.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		        ThirdPlatform.getInstance().logout(callBack);
			}
		});
        
    }

	@Override
	public void Pay(String msg) {
		super.Pay(msg);

		//接收传值
		String[] strings = msg.split(" ");
		// msg must hold at least five space-separated tokens, read as fee at 0, trade number at 2,
		// product name at 3 and product id at 4; fewer tokens throw
		// ArrayIndexOutOfBoundsException, which the JSONException handler below does not catch.
		String fee = strings[0];
		String tradeNo = strings[2];
		String productID = strings[4];
		String productName = strings[3];
		// Pass-through string joined with underscores, e.g. "6 x T1 Gems P01" gives
		// "T1_<zoneId>_10006_P01".
		String unityInfo = tradeNo + "_" + zoneId + "_" + myChannelId + "_" + productID;
		Log.d("lylx", "透传参数：extendInfo====" + unityInfo);
		JSONObject jsonObject = new JSONObject();
		JSONObject order = new JSONObject();
		JSONObject extra = new JSONObject();
		try {
			//constructing json for buy 编辑json
			order.put("extra", unityInfo);
			order.put("notify_url", PayUrl);
			// fee must parse as an int; a non-number throws NumberFormatException out of Pay,
			// since only JSONException is caught.
			order.put("total_fee", String.valueOf(Integer.parseInt(fee) * sdkfee));

			order.put("serverName", zoneName);
			order.put("server_id", zoneId);
			order.put("role_name", roleName);
			order.put("cp_trade_id", tradeNo);
			order.put("role_id", roleId);

			order.put("ProductName", String.valueOf(Integer.parseInt(fee) * ratio) + productName);
			order.put("ProductId", productID);
			order.put("money_type", "1");
			order.put("roleLevel", roleLevel);
			order.put("vip", vip);

			extra.put("version", "1");

			jsonObject.put("extra", extra);
			jsonObject.put("order", order);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("lylx", "order" + order.toString() + "jsonObject" + jsonObject.toString());
		// The order goes through TFSDK, not ThirdPlatform, and its result comes back through the
		// same callBack.
		TFSDK.getInstance().orderinfo(this, jsonObject, callBack);
	}

	/**
	 * 获取PHP返回明文，并在末尾拼接token
	 */
	public String loginResult(String httpUrl, String token) {

		Print("当前token已获取");

		// Query string sent with the GET, e.g. channelId=10006&token=abc.
		String param = "channelId=" + myChannelId + "&token=" + token;

		Print("拼接明文param完成");

		String result = HttpRequestUtil.sendGet(httpUrl, param);
		Print("HED_loginResult" + result);
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(result);
		// The two deletes remove the last two characters, which assumes the reply ends in "}}";
		// {"d":{"a":1}} becomes {"d":{"a":1 and then {"d":{"a":1,"token":"abc"}} after the append.
		// A reply shorter than two characters throws StringIndexOutOfBoundsException.
		stringBuffer.deleteCharAt(stringBuffer.length() - 1);
		stringBuffer.deleteCharAt(stringBuffer.length() - 1);
		result = stringBuffer.append(",\"token\":\"" + token + "\"}}").toString();
		Log.d("lylx", "重组PHP返回明文完成");
		return result;
	}

	@Override
    public void CreateRole(String uid) {
        super.CreateRole(uid);
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The uid argument is not passed on; the role report is built only from inherited
				// fields, with dataType 2.
				submitExtraData(2);
			}
		});
    }

    @Override
    public void UpdateLevel(int level) {
        super.UpdateLevel(level);
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The new level is not passed in directly; submitExtraData reads the inherited
				// roleLevel, with dataType 4.
				submitExtraData(4);
			}
		});
    }

    @Override
    public void UpdatePlayerInfo(String msg) {
        super.UpdatePlayerInfo(msg);
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// dataType 3, as in submitExtraData's own doc; msg is handled only by the
				// superclass call.
				submitExtraData(3);
			}
		});
    }

    @Override
    public void Exit() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The exit role report is submitted before the platform exit request, in the same
				// UI-thread task.
				submitExtraData(5);
				JSONObject json = new JSONObject();
				try {
					json.put("type", "18");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A success of type 19 from this call reaches callBack, which opens the NewExit
				// confirmation dialog.
				ThirdPlatform.getInstance().exit(json,callBack);
			}
		});
    }

    /**
     * 提交角色数据
     * @param dataType (2=createRole,3=UpdatePlayerInfo,4=LevelUp,5=Exit)
     */
    private void submitExtraData(int dataType) {
        Log.e("mine", String.valueOf(dataType));
        // Checking "".equals first means a null roleCTime also falls into the fallback without a
        // NullPointerException.
        if("".equals(roleCTime) || roleCTime == null) {
            if (createTime == 0) {
				// Milliseconds divided down to whole seconds, e.g. 1234567890123 becomes
				// 1234567890.
				createTime = System.currentTimeMillis() / 1000;
            }
			roleCTime = String.valueOf(createTime);
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "17");//必填
            jsonObject.put("dataType", String.valueOf(dataType));//必填
            jsonObject.put("CP_ServerID", zoneId);//必填
            jsonObject.put("CP_ServerName", zoneName);//必填
            jsonObject.put("roleID", roleId);//必填
            jsonObject.put("roleName", roleName);//必填
            jsonObject.put("roleLevel", roleLevel);//必填
            jsonObject.put("vip", vip);//非必填 空值" "
            jsonObject.put("moneyNum", "0");//非必填 空值" "
            // roleCTime must be a decimal number, because parseLong throws NumberFormatException
            // otherwise and only JSONException is caught here.
            jsonObject.put("roleCreateTime", Long.parseLong(roleCTime));//必填 角色创建时间戳（秒）传递参数类型为integer
            jsonObject.put("roleLevelUpTime", System.currentTimeMillis() / 1000);//非必填
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("lylx", "time" + dataType + "msg" + jsonObject.toString());
		// Sent through ThirdPlatform with no callback, so no result reaches callBack for role
		// reports.
		ThirdPlatform.getInstance().subData(jsonObject);
    }

    @Override
    public void Playadvertising(String msg) {
        Print("MainActivity.Video--正在观看视频===" + msg);
        // Expects three space-separated tokens, role id, reward name and amount, which overwrite
        // inherited fields; the new roleId is also what later Pay and role reports send.
        String[] strings = msg.split(" ");
        roleId = strings[0];
        rewardName = strings[1];
        rewardAmount = strings[2];
        Log.d("TFSDK", "点击btn4,激励视频");

        JSONObject json = new JSONObject();
        try {
            json.put("type", "111");
            json.put("roleID", roleId);
            json.put("rewardName", rewardName);
            json.put("rewardAmount", rewardAmount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both the success and the failure of type 111 in callBack send ON_ADVERTISING_DONE, with
        // "true" or "false".
        ThirdPlatform.getInstance().doSpecial(json,callBack);
    }

	/**
	 * Set when the exit dialog is shown and cleared only by its cancel button, so repeat calls
	 * while the dialog is open return early.
	 */
	protected boolean isOpenExit = false;

	public void NewExit(){
	    if(isOpenExit){
	        return;
        }
        Print("CommanBaseActivity.Exit");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(MainActivity.this)
						.setTitle("退出")
						.setMessage("确定要退出游戏吗?")
						.setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
								// Ends the whole process at once; no further lifecycle forwarding
								// or SDK logout runs before it.
								System.exit(0);
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
								isOpenExit = false;
							}
						})
						.create()
						.show();
				isOpenExit = true;
			}
		});

	}

	/**
	 * sdk内部回调接口
	 */
	TFHttpCallBack callBack = new TFHttpCallBack() {

		@Override
		public void onSuccess(JSONObject result) {
			try {
				// A result without an integer "type" throws JSONException here, which is only
				// printed, so Unity gets no message.
				final int key = result.getInt("type");
				Log.d("lylx", "=================主activity获取SDK标签" + key);
				switch (key) {
					case 1:
						// 初始化
						Log.d("lylx", "初始化运行完毕==");
						break;
					case 2:
						final String token = result.optString("token");
						// 登陆完成
						Log.i("TFSDK", "=================主activity获取SDK成功回调");
						// 开启请求线程向服务器验证
						new Thread(new Runnable() {
							@Override
							public void run() {
								// 登陆服务器url
								httpUrl = "http://login.game.example/login/getAccount";
								Print("请求链接:" + httpUrl);
									Print("请求明文已生成");

								String response = loginResult(httpUrl, token);
								logMessage = response;
								Print("PHP返回明文已获取");

									//保存guid,用户ID，根据实际情况设置
									try {
										JSONObject message = new JSONObject(response);
										// The cast needs "account" to be a JSON string; a number
										// there throws ClassCastException, which the JSONException
										// handler does not catch.
										guid = (String)message.get("account");
										Print("guid=account=="+guid);
										// Unity gets the full reshaped response with the token,
										// and only if it parsed as JSON; on a parse error no login
										// message is sent.
										U3DInterface.SendMessage(MessageType.ON_LOGIN, response);
									} catch (JSONException e) {
										e.printStackTrace();
									}
							}
						}).start();
						break;
					case 19:
						NewExit();
						// 退出
						break;
					case 5:
						// 注销账号
						U3DInterface.SendMessage(MessageType.ON_LOGOUT, "");
						break;
					case 111:
						//结束播放视频通知U3D
						Print("视频播放完毕");

						U3DInterface.SendMessage(MessageType.ON_ADVERTISING_DONE, "true");
						break;

					default:
						break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onFailure(JSONObject failure) {
			Log.i("TFSDK", "=================主activity获取SDK失败回调" + failure.toString());
			try {
				final int key = failure.getInt("type");
				Log.d("lylx", "=================主activity获取SDK标签" + key);
				switch (key) {
					case 111:
						Print("onFailure视频播放完毕");
						//结束播放视频通知U3D
						U3DInterface.SendMessage(MessageType.ON_ADVERTISING_DONE, "false");
						break;
					default:
						break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent intent) {
		Log.d("TFSDK", "主activity==>onActivityResult");
        // Each lifecycle hook below forwards to TFSDK first, then ThirdPlatform, and then the
        // superclass, except onConfigurationChanged and onRequestPermissionsResult, which call
        // super first.
        TFSDK.getInstance().onActivityResult(requestCode, resultCode, intent);
        ThirdPlatform.getInstance().onActivityResult(requestCode, resultCode, intent);
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onDestroy() {
		Log.d("TFSDK", "主activity==>onDestroy");
		TFSDK.getInstance().onDestroy();
        ThirdPlatform.getInstance().onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.d("TFSDK", "主activity==>onNewIntent");
        TFSDK.getInstance().onNewIntent(intent);
        ThirdPlatform.getInstance().onNewIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		Log.d("TFSDK", "主activity==>onPause");
        TFSDK.getInstance().onPause();
        ThirdPlatform.getInstance().onPause();
        super.onPause();
	}

	@Override
	protected void onRestart() {
		Log.d("TFSDK", "主activity==>onRestart");
        TFSDK.getInstance().onRestart();
        ThirdPlatform.getInstance().onRestart();
		super.onRestart();
	}

	@Override
	protected void onResume() {
		Log.d("TFSDK", "主activity==>onResume");
        TFSDK.getInstance().onResume();
        ThirdPlatform.getInstance().onResume();
        super.onResume();
	}

	@Override
	protected void onStart() {
		Log.d("TFSDK", "主activity==>onStart");
        TFSDK.getInstance().onStart();
        ThirdPlatform.getInstance().onStart();
		super.onStart();
	}

	@Override
	protected void onStop() {
		Log.d("TFSDK", "主activity==>onStop");
        TFSDK.getInstance().onStop();
        ThirdPlatform.getInstance().onStop();
        super.onStop();
	}

	@Override
	public void onBackPressed() {
		Log.d("TFSDK", "主activity==>onBackPressed");
        TFSDK.getInstance().onBackPressed();
        ThirdPlatform.getInstance().onBackPressed();
		super.onBackPressed();
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        TFSDK.getInstance().onConfigurationChanged(newConfig);
        ThirdPlatform.getInstance().onConfigurationChanged(newConfig);
    }

    @SuppressLint("NewApi")
	@Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TFSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission result is passed on to both SDKs in full and is not examined here.
        ThirdPlatform.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
