/*
 * Builds game event reports (activation, role creation, login, logout, recharge) as JSON objects.
 * Each report goes through subData, which flattens the object into a key-sorted, URL-encoded query
 * string. subData then signs that string with an MD5 of the string plus TF_ANALYSIS_KEY and sends
 * it to ANALYSIS_URL plus an endpoint path. The two analysis methods send their JSON through
 * SdkToServerService instead, and the login one is limited to once per calendar day by a stored
 * SharedPreferences value. Every call overwrites the shared static fields with its latest values,
 * and every callback is empty, so server replies are ignored.
 */
package com.solvaria.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.solvaria.sdk.callback.TFHttpCallBack;
import com.solvaria.sdk.model.TFAppInfo;
import com.solvaria.sdk.model.TFPayInfo;
import com.solvaria.sdk.service.SdkToServerService;
import com.solvaria.sdk.utils.AndroidTools;
import com.solvaria.sdk.utils.HttpUtils;
import com.solvaria.sdk.utils.LogUtil;
import com.solvaria.sdk.utils.MD5Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TFAnalysis {

	// 注册 登录 登出 激活 充值
	static String doSubPhoneActivate = "/Activate/index?";
	static String doSubCreateRole = "/Register/index?";
	static String doSubLogin = "/StreamLoginLogout/login?";
	static String doSubLogout = "/StreamLoginLogout/logout?";
	static String doSubRecharge = "/Recharge/create?";

	/**
	 * These statics only hold the values from the most recent call; each sub method overwrites
	 * some of them before building its JSON.
	 */
	static String action = "";
	static String device_n;// 设备编号
	static String player_id = "";
	static String player_name = "";
	static String account_id = "";
	/**
	 * The value is copied when the class is first initialized, so a later assignment to
	 * TFAppInfo.CP_APPID is not seen here.
	 */
	static String tf_gid = TFAppInfo.CP_APPID;// 游戏标识
	static String tf_chl_id = TFAppInfo.CHANNEL_ID;// 渠道id
	static String os = "0";// 操作系统类型（0安卓）
	static String create_time = "";// 操作时间（Unix时间戳）
	static String mac_address = "";// MAC地址
	static String android_id = "";// 设备id
	static String OAID = "";// OAID
	private static TFAnalysis instance;
	private static SharedPreferences sharedPre;

	/**
	 * Lazy creation with no synchronization.
	 */
	public static TFAnalysis getInstance() {
		if (instance == null) {
			instance = new TFAnalysis();
		}
		return instance;
	}

	// 创角
	public static void subCreateRole(Activity mContext, String player_id, String roleName,
			String account_id, String create_time) {
		TFAnalysis.player_id = player_id;// 角色id
		TFAnalysis.player_name = roleName;// 角色名
		TFAnalysis.device_n = AndroidTools.getAndroidID(TFSDK.getInstance().getContext());
		TFAnalysis.account_id = account_id;// 登录账号
		TFAnalysis.android_id = AndroidTools.getAndroidID(TFSDK.getInstance().getContext());
		// 创建角色的时间
		TFAnalysis.create_time = create_time;
		// The "device_n" key is filled from android_id, which comes from the same getAndroidID
		// call as device_n. The MAC and OAID keys are always sent empty.
		JSONObject json = new JSONObject();

		try {
			json.put("player_id", player_id);// 玩家账号
			json.put("account_id", account_id);// 用户账号
			json.put("player_name", player_name);// 玩家角色名
			json.put("package_id", AndroidTools.getAssetsPropertiesContext(TFSDK.getInstance()
					.getContext(), "tfpackID.properties", "package_id"));// 游戏应用id
			json.put("channel_id", tf_chl_id);// 渠道id
			json.put("app_id", tf_gid);// 游戏标识
			json.put("device_n", android_id);// 设备编号
			json.put("device_type", AndroidTools.getSystemModel());// 设备类型
			json.put("os", "0");// 操作系统类型 安卓0
			json.put("time", create_time);// 操作时间
			json.put("mac_address", "");// MAC 地址
			json.put("android_n", android_id);// 设备id
			json.put("oaid", "");// OAID
		} catch (JSONException e) {
			e.printStackTrace();
		}
		subData(TFSDK.getInstance().getContext(), json, doSubCreateRole, new TFHttpCallBack() {

			@Override
			public void onSuccess(JSONObject jsonObject) {

			}

			@Override
			public void onFailure(JSONObject jsonObject) {

			}
		});
	}

	// 激活
	public static void subPhoneActive(Activity mContext) {
		device_n = AndroidTools.getAndroidID(TFSDK.getInstance().getContext());
		android_id = AndroidTools.getAndroidID(TFSDK.getInstance().getContext());
		// Converts milliseconds to whole seconds by integer division, for example 1234567 ms
		// becomes "1234".
		create_time = String.valueOf(System.currentTimeMillis() / 1000);
		JSONObject json = new JSONObject();
		try {
			json.put("channel_id", tf_chl_id);// 渠道id
			json.put("device_n", device_n);// 设备编号
			json.put("os", "0");// 操作系统类型 安卓0
			json.put("time", create_time);// 操作时间
			json.put("package_id", AndroidTools.getAssetsPropertiesContext(TFSDK.getInstance()
					.getContext(), "tfpackID.properties", "package_id"));// 游戏应用id
			json.put("mac_address", "");// MAC 地址
			json.put("android_id", android_id);// 设备id
			json.put("oaid", "");// OAID
		} catch (JSONException e) {
			e.printStackTrace();
		}

		subData(TFSDK.getInstance().getContext(), json, doSubPhoneActivate, new TFHttpCallBack() {

			@Override
			public void onSuccess(JSONObject jsonObject) {
			}

			@Override
			public void onFailure(JSONObject jsonObject) {

			}
		});
	}

	// 登录 或进入游戏
	public static void subLoginLogout(Activity mContext, String player_id) {
		device_n = AndroidTools.getAndroidID(TFSDK.getInstance().getContext());
		android_id = AndroidTools.getAndroidID(TFSDK.getInstance().getContext());
		TFAnalysis.player_id = player_id;
		// Login reports carry only four keys and no channel or package id.
		create_time = String.valueOf(System.currentTimeMillis() / 1000);
		JSONObject json = new JSONObject();

		try {
			json.put("player_id", player_id); // 玩家账号
			json.put("time", create_time);// 操作时间
			json.put("device_n", device_n);// 设备编号
			json.put("os", "0"); // 操作系统类型 安卓0
		} catch (JSONException e) {
			e.printStackTrace();
		}

		subData(TFSDK.getInstance().getContext(), json, doSubLogin, new TFHttpCallBack() {

			@Override
			public void onSuccess(JSONObject jsonObject) {

			}

			@Override
			public void onFailure(JSONObject jsonObject) {

			}
		});
	}

	// 登出
	public static void subLogout(Activity mContext, String player_id) {
		device_n = AndroidTools.getAndroidID(TFSDK.getInstance().getContext());
		android_id = AndroidTools.getAndroidID(TFSDK.getInstance().getContext());
		TFAnalysis.player_id = player_id;
		create_time = String.valueOf(System.currentTimeMillis() / 1000);
		JSONObject json = new JSONObject();

		try {
			// Logout sends just the player id and the send time.
			json.put("player_id", TFAnalysis.player_id); // 玩家账号
			json.put("time", create_time);// 操作时间
		} catch (JSONException e) {
			e.printStackTrace();
		}

		subData(TFSDK.getInstance().getContext(), json, doSubLogout, new TFHttpCallBack() {

			@Override
			public void onSuccess(JSONObject jsonObject) {

			}

			@Override
			public void onFailure(JSONObject jsonObject) {

			}
		});
	}

	// 充值
	public static void subRecharge(Activity mContext, String order_num, String account_id,
			String player_id, String total_fee, String money_type, String pay_type,
			String create_time) {
		TFAnalysis.player_id = player_id;
		TFAnalysis.account_id = account_id;
		TFAnalysis.device_n = AndroidTools.getAndroidID(TFSDK.getInstance().getContext());
		TFAnalysis.android_id = AndroidTools.getAndroidID(TFSDK.getInstance().getContext());
		// create_time is the caller's order time, while "time" below is stamped separately with
		// the current second when the report is built.
		TFAnalysis.create_time = create_time;
		JSONObject json = new JSONObject();

		try {
			json.put("order_num", order_num);// 订单序列编号
			json.put("player_id", player_id); // 玩家账号
			json.put("account_id", account_id);// 用户账号
			json.put("channel_id", tf_chl_id);// 渠道id
			json.put("total_fee", total_fee);// 充值金额
			json.put("money_type", money_type);// 币种
			json.put("pay_type", pay_type);// 支付类型
			json.put("package_id", AndroidTools.getAssetsPropertiesContext(TFSDK.getInstance()
					.getContext(), "tfpackID.properties", "package_id"));// 游戏应用id
			json.put("create_time", create_time);// 创建时间
			json.put("os", "0"); // 操作系统类型 安卓0
			json.put("device_n", device_n);// 设备编号
			json.put("time", String.valueOf(System.currentTimeMillis() / 1000));// 操作时间 (发送时间
																				// 单位
																				// 秒)

		} catch (JSONException e) {
			e.printStackTrace();
		}
		subData(TFSDK.getInstance().getContext(), json, doSubRecharge, new TFHttpCallBack() {

			@Override
			public void onSuccess(JSONObject jsonObject) {
			}

			@Override
			public void onFailure(JSONObject jsonObject) {

			}
		});
	}

	/**
	 * sdk 数据统计
	 */

	// 登录
	public static void analysidLogin(Activity mContext) {
		// Compares the stored "lastLogin" day string with today's. An equal value returns without
		// reporting.
		sharedPre = TFSDK.getInstance().getContext().getSharedPreferences("analysis", Context.MODE_PRIVATE);
		String lastLogin = sharedPre.getString("lastLogin", "");
		String curday = AndroidTools.getDay();
		if (curday.equals(lastLogin)) {
			LogUtil.e("今日已不是第一次登录。");
			return;
		} else {
			LogUtil.e("今日第一次登录。");
			SharedPreferences.Editor editor = sharedPre.edit();
			// The day is committed before the request is sent, so a failed send is not retried on
			// the same day.
			editor.putString("lastLogin", curday);
			editor.commit();
			JSONObject json = new JSONObject();
			try {
				json.put("app_id", TFAppInfo.CP_APPID);
				json.put("package_id", TFAppInfo.LOGIC_CHANNEL_ID);
				// These analysis reports send os "2", unlike the "0" used by the sub methods.
				json.put("os", "2");
				json.put("device_id", AndroidTools.getAndroidID(TFSDK.getInstance().getContext()));
				json.put("account", TFAppInfo.LOGIN_USERNAME);
				// Stored as a long here, whereas the sub methods store time as a string.
				json.put("time", System.currentTimeMillis() / 1000);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			SdkToServerService.analysisLogin(TFSDK.getInstance().getContext(), json,
					new TFHttpCallBack() {

						@Override
						public void onSuccess(JSONObject jsonObject) {
							Log.i(TFAppInfo.TAG, "数据上报-登录成功");
						}

						@Override
						public void onFailure(JSONObject jsonObject) {

						}
					});
		}
	}

	// 支付
	public static void analysisPay(Activity mContext) {
		JSONObject json = new JSONObject();
		try {
			json.put("app_id", TFAppInfo.CP_APPID);
			json.put("package_id", TFAppInfo.LOGIC_CHANNEL_ID);
			json.put("os", "2");
			json.put("order_num", TFAppInfo.BILL_NO);
			json.put("device_id", AndroidTools.getAndroidID(TFSDK.getInstance().getContext()));
			json.put("pay_type", TFPayInfo.getInstance().getPay_type());
			// Concatenating with "" turns a null value into the text "null" instead of leaving it
			// out.
			json.put("is_new", TFAppInfo.IS_NEW + "");// 是否新用户
			json.put("account", TFAppInfo.LOGIN_USERNAME + "");
			json.put("money", TFPayInfo.getInstance().getTotal_fee());
			json.put("time", System.currentTimeMillis() / 1000);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SdkToServerService.analysisPay(TFSDK.getInstance().getContext(), json, new TFHttpCallBack() {

			@Override
			public void onSuccess(JSONObject jsonObject) {
				Log.d(TFAppInfo.TAG, "数据上报-支付成功");
			}

			@Override
			public void onFailure(JSONObject jsonObject) {

			}
		});
	}

	// 上报
	private static void subData(Activity mContext, JSONObject jsonObject, String url,
			TFHttpCallBack httpCallBack) {
		// For example, {"time":"5","os":"0"} becomes "os=0&time=5&". The sign is the MD5 of
		// "os=0&time=5&" followed by the key, and the URL is ANALYSIS_URL + path +
		// "os=0&time=5&sign=" + sign. The trailing "&" is part of the signed text.
		Log.d(TFAppInfo.TAG, "数据上报");
		String data = jsonToString(jsonObject);
		Log.d(TFAppInfo.TAG, data);
		String sign = MD5Util.toMD5(data + TFAppInfo.TF_ANALYSIS_KEY);
		String new_url = TFAppInfo.ANALYSIS_URL + url + data + "sign=" + sign;
		// The mContext argument is passed to HttpUtils as the context for the request.
		new HttpUtils().connect(null, new_url, mContext, httpCallBack);
	}

	/**
	 * Returns "key=value&" pairs in key order, each ending with "&". An empty object gives "".
	 * Keys whose value is JSON null are skipped.
	 */
	public static String jsonToString(JSONObject json) {
		Iterator<String> itr = json.keys();
		String params = "";
		// String.compareTo orders by UTF-16 code unit, so uppercase keys sort before lowercase
		// ones. The server-side signature check depends on this order.
		Map<String, String> sortedParams = new TreeMap<String, String>(new Comparator<String>() {
			@Override
			public int compare(String o1, String o2) {
				return o1.compareTo(o2);
			}
		});
		while (itr.hasNext()) {
			String k = itr.next();
			if (!json.isNull(k)) {
				sortedParams.put(k, json.optString(k));
			}
		}
		Set<String> key = sortedParams.keySet();
		for (Iterator<String> it = key.iterator(); it.hasNext();) {
			String s = it.next();
			if (sortedParams.isEmpty()) {
				continue;
			}
			String value = sortedParams.get(s);
			try {
				// If encoding throws, that pair is left out of params, and it is then also missing
				// from the signed text.
				params += s + "=" + URLEncoder.encode(value, "UTF-8") + "&";
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				Log.d(TFAppInfo.TAG, "encode出错：" + e.toString());
			}
			Log.d(TFAppInfo.TAG, "key：" + s + "  value: " + sortedParams.get(s));
		}
		return params;
	}



}
