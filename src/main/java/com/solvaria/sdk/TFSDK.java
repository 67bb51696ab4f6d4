/*
 * Entry point that the game side drives through one shared instance. init starts the channel and
 * reports activation; orderinfo copies an order into TFPayInfo and has the channel pay;
 * getPayOrder creates the order on the SDK server. The lifecycle methods only log. getContext
 * returns null until init stores the activity.
 */
package com.solvaria.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.lormetra.platform.ThirdPlatform;
import com.solvaria.sdk.callback.TFHttpCallBack;
import com.solvaria.sdk.model.TFAppInfo;
import com.solvaria.sdk.model.TFPayInfo;
import com.solvaria.sdk.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The publisher SDK's entry point. The host's results reach it through the callback that
 * setCallBack hands on to ThirdPlatform.
 */
public class TFSDK {

	/**
	 * Path for order creation, appended to TFAppInfo.SDK_URL.
	 */
	static String doPayOrder = "/order/create";
	private static TFSDK instance;
	private Activity context;

	public static TFSDK getInstance() {
		if (instance == null) {
			instance = new TFSDK();
		}
		return instance;
	}

	public static void setCallBack(TFHttpCallBack callBack) {
		ThirdPlatform.setCallBack(callBack);
	}

	public Activity getContext() {
		return context;
	}

	public void setTestMode(boolean testMode) {
		Log.d(TFAppInfo.TAG, "setTestMode " + testMode);
	}

	// 初始化：渠道初始化、激活上报，以 type 1 通知主 activity
	public void init(Activity activity, TFHttpCallBack callBack) {
		Log.d(TFAppInfo.TAG, "TFSDK init");
		// Stored first, so getContext returns the activity from here on.
		this.context = activity;
		ThirdPlatform.getInstance().init(activity);
		TFAnalysis.subPhoneActive(activity);
		JSONObject json = new JSONObject();
		try {
			json.put("type", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// onSuccess runs on the caller's thread once the calls above return; init never calls
		// onFailure.
		callBack.onSuccess(json);
	}

	// 支付：复制订单信息后由渠道类下单
	public void orderinfo(Activity activity, JSONObject json, TFHttpCallBack callBack) {
		// A JSON without an "order" object throws NullPointerException on the next line; missing
		// keys inside it become empty strings.
		JSONObject order = json.optJSONObject("order");
		TFPayInfo pay = TFPayInfo.getInstance();
		pay.setExtra(order.optString("extra"));
		pay.setNotify_urla(order.optString("notify_url"));
		pay.setTotal_fee(order.optString("total_fee"));
		pay.setServerName(order.optString("serverName"));
		pay.setServer_id(order.optString("server_id"));
		pay.setRole_name(order.optString("role_name"));
		pay.setCp_trade_id(order.optString("cp_trade_id"));
		pay.setRole_id(order.optString("role_id"));
		pay.setProductName(order.optString("ProductName"));
		pay.setMoney_type(order.optString("money_type"));
		// pay takes no arguments, so the order must already be in TFPayInfo; MainActivityTest
		// shows pay reading total_fee from there.
		ThirdPlatform.getInstance().pay();
	}

	// 在 SDK 服务器下单，返回的 msg 为订单号
	public void getPayOrder(Activity activity, JSONObject postdata, TFHttpCallBack callBack) {
		// postdata goes as a JSON POST, and the reply arrives on the activity's UI thread.
		new HttpUtils().connect(postdata, TFAppInfo.SDK_URL + doPayOrder, activity, callBack);
	}

	public void onCreate() {
		Log.d(TFAppInfo.TAG, "TFSDK onCreate");
	}

	public void onStart() {
		Log.d(TFAppInfo.TAG, "TFSDK onStart");
	}

	public void onPause() {
		Log.d(TFAppInfo.TAG, "TFSDK onPause");
	}

	public void onResume() {
		Log.d(TFAppInfo.TAG, "TFSDK onResume");
	}

	public void onNewIntent(Intent intent) {
		Log.d(TFAppInfo.TAG, "TFSDK onNewIntent");
	}

	public void onStop() {
		Log.d(TFAppInfo.TAG, "TFSDK onStop");
	}

	public void onDestroy() {
		Log.d(TFAppInfo.TAG, "TFSDK onDestroy");
	}

	public void onRestart() {
		Log.d(TFAppInfo.TAG, "TFSDK onRestart");
	}

	public void onBackPressed() {
		Log.d(TFAppInfo.TAG, "TFSDK onBackPressed");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TFAppInfo.TAG, "TFSDK onActivityResult");
	}

	public void onConfigurationChanged(Configuration newConfig) {
		Log.d(TFAppInfo.TAG, "TFSDK onConfigurationChanged");
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.d(TFAppInfo.TAG, "TFSDK onRequestPermissionsResult");
	}
}
