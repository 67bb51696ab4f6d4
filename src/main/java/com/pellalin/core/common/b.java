/*
 * Holds one lazily created core instance that remembers an app id and a context; toString reports
 * both for logging.
 */
package com.pellalin.core.common;

import android.content.Context;

/**
 * The core, bound to one app id.
 */
public class b {

	private static b instance;
	private Context context;
	private String appId = "";

	public static b a() {
		if (instance == null) {
			instance = new b();
		}
		return instance;
	}

	/** Binds the core to appId, keeping the application context. */
	public void a(Context context, String appId) {
		// Keeping the application context, not the caller's, stops the shared instance from
		// holding an activity.
		this.context = context.getApplicationContext();
		this.appId = appId;
	}

	@Override
	public String toString() {
		return "core appId=" + appId + " package=" + (context == null ? "" : context.getPackageName());
	}
}
