/*
 * Logs errors under the fixed tag MLog.
 */
package com.lib.commonlib.utils;

import android.util.Log;

public class MLog {

    private static final String TAG = "MLog";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
