/*
 * Reads one entry of the app's own manifest meta-data as text. It falls back when the bundle or
 * the entry is absent, or when the package lookup fails.
 */
package com.pellalin.core.h;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Manifest meta-data.
 */
public class i {

	/** The string value of the app's meta-data entry name, or fallback where there is none. */
	public static String b(Context context, String name, String fallback) {
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			if (metaData != null && metaData.get(name) != null) {
				// String.valueOf turns entries that the bundle holds as numbers into text, so 1001
				// comes back as "1001".
				return String.valueOf(metaData.get(name));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return fallback;
	}
}
