/*
 * An Android service that cannot be bound and does its work on each start request. Each start
 * resolves an app identifier and passes it to b.a() when it is not empty. It runs l.e only on the
 * first start, using a static flag that lives for the whole process.
 */
package com.pellalin.core.lib;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.pellalin.core.c.a_2;
import com.pellalin.core.common.b;
import com.pellalin.core.h.i;
import com.pellalin.core.h.l;

public class CoreService extends Service {

	private String appId = "";
	/**
	 * This is static, so it outlives any single service instance. It is set after the first start,
	 * and the shown code never resets it.
	 */
	public static boolean isStarted = false;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null refuses binding, so the service is reached only through start requests.
		return null;
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		this.appId = i.b(this, a_2.c, a_2.b);
		// The resolved value is written back into the same field that was passed to i.b above.
		a_2.b = appId;
		if (!TextUtils.isEmpty(appId)) {
			b.a().a(this, appId);
		}

		if (!isStarted){
			l.e(this);
		}
		isStarted = true;

		return super.onStartCommand(intent, flags, startId);
	}
}
