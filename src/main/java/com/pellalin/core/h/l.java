/*
 * Logs the core's start through b.a(), which creates the shared instance if needed; a core that
 * was never bound logs an empty appId.
 */
package com.pellalin.core.h;

import android.content.Context;
import android.util.Log;

import com.pellalin.core.common.b;

/**
 * The core's start.
 */
public class l {

	/** Starts what the core holds; CoreService runs it once per process. */
	public static void e(Context context) {
		Log.i("core", "start " + b.a());
	}
}
