/*
 * Static values shared by the whole SDK. The account fields start empty and are filled at run
 * time, as MainActivityTest checks for ACCOUNT_ID and token after login.
 */
package com.solvaria.sdk.model;

/**
 * The SDK's settings and the state of the signed-in account.
 */
public class TFAppInfo {

	public static final String TAG = "TFSDK";
	// SDK 服务器
	public static String SDK_URL = "http://sdk.solvaria.example";
	// 数据统计服务器
	public static String ANALYSIS_URL = "http://analysis.solvaria.example";
	/**
	 * subSigned appends this to the signed data before hashing and does not put it in the URL.
	 */
	public static String TF_ANALYSIS_KEY = "lyzs-analysis-key";

	public static String CP_APPID = "1001";
	public static String CHANNEL_ID = "2";
	public static String LOGIC_CHANNEL_ID = "1110601";

	public static String ACCOUNT_ID = "";
	public static String LOGIN_USERNAME = "";
	public static String token = "";
	public static String BILL_NO = "";
	public static int IS_NEW = 0;
}
