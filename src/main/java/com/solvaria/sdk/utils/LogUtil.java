/*
 * Logs under TFAppInfo.TAG, the tag every SDK class shares.
 */
package com.solvaria.sdk.utils;

import android.util.Log;

import com.solvaria.sdk.model.TFAppInfo;

public class LogUtil {

	public static void e(String msg) {
		Log.e(TFAppInfo.TAG, msg);
	}

	public static void d(String msg) {
		Log.d(TFAppInfo.TAG, msg);
	}
}
