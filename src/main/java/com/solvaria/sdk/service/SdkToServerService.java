/*
 * Builds the SDK server's URLs and hands each request to HttpUtils. ThirdLogin posts JSON, while
 * the two analysis reports go as signed GETs with the data in the query string.
 */
package com.solvaria.sdk.service;

import android.app.Activity;

import com.solvaria.sdk.TFAnalysis;
import com.solvaria.sdk.callback.TFHttpCallBack;
import com.solvaria.sdk.model.TFAppInfo;
import com.solvaria.sdk.utils.HttpUtils;
import com.solvaria.sdk.utils.MD5Util;

import org.json.JSONObject;

/**
 * Requests to the SDK server; each answers the callback with the server's reply.
 */
public class SdkToServerService {

	static String doThirdLogin = "/user/thirdLogin";
	/**
	 * Both analysis paths end in "?" so that subSigned can append the query right after.
	 */
	static String doAnalysisLogin = "/analysis/login?";
	static String doAnalysisPay = "/analysis/pay?";

	// 渠道账号换取 token 与 uid
	public static void ThirdLogin(Activity mContext, JSONObject json, TFHttpCallBack callBack) {
		new HttpUtils().connect(json, TFAppInfo.SDK_URL + doThirdLogin, mContext, callBack);
	}

	public static void analysisLogin(Activity mContext, JSONObject json, TFHttpCallBack callBack) {
		subSigned(mContext, json, doAnalysisLogin, callBack);
	}

	public static void analysisPay(Activity mContext, JSONObject json, TFHttpCallBack callBack) {
		subSigned(mContext, json, doAnalysisPay, callBack);
	}

	// Signed as TFAnalysis signs its reports.
	private static void subSigned(Activity mContext, JSONObject json, String url, TFHttpCallBack callBack) {
		String data = TFAnalysis.jsonToString(json);
		String sign = MD5Util.toMD5(data + TFAppInfo.TF_ANALYSIS_KEY);
		// The hash covers data followed by TF_ANALYSIS_KEY. For data "a=1&", the URL ends in
		// "?a=1&sign=" followed by the hex MD5 of "a=1&" and the key.
		new HttpUtils().connect(null, TFAppInfo.SDK_URL + url + data + "sign=" + sign, mContext, callBack);
	}
}
