/*
 * Small device and asset lookups; each method stands alone and keeps no state.
 */
package com.solvaria.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

public class AndroidTools {

	public static int getAndroidSDKVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static String getAndroidID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getSystemModel() {
		return Build.MODEL;
	}

	/**
	 * The day as yyyyMMdd.
	 */
	public static String getDay() {
		// Locale.US keeps the digits ASCII whatever the device language is, and the day follows
		// the device's default time zone.
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
	}

	/**
	 * The value of key in the properties file of that name in assets, or null.
	 */
	public static String getAssetsPropertiesContext(Context context, String fileName, String key) {
		Properties pro = new Properties();
		try {
			InputStream in = context.getAssets().open(fileName);
			pro.load(in);
			in.close();
		} catch (IOException e) {
			LogUtil.e(fileName + " " + e);
		}
		// A missing or unreadable file is only logged, so the empty properties return null, as
		// they would for a missing key.
		return pro.getProperty(key);
	}
}
