/*
 * Runs one HTTP exchange per call on a new thread and hands the parsed JSON reply back on the UI
 * thread. Each call gets its own thread and connection, so calls may overlap.
 */
package com.solvaria.sdk.utils;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import com.solvaria.sdk.callback.TFHttpCallBack;

public class HttpUtils {

	/**
	 * Sends params as a JSON POST to url (a GET where params is null) off the UI thread. The reply
	 * goes to onSuccess on the activity's UI thread when the server accepted the request (HTTP 200
	 * and code 0), else to onFailure.
	 */
	public void connect(final JSONObject params, final String url, final Activity activity,
			final TFHttpCallBack callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject reply;
				boolean accepted = false;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					// Writing a body turns the request into a POST; without params it stays a GET.
					if (params != null) {
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
						OutputStream out = conn.getOutputStream();
						out.write(params.toString().getBytes(StandardCharsets.UTF_8));
						out.close();
					}
					int status = conn.getResponseCode();
					// Error replies are read too, so the server's message reaches onFailure; a
					// null error stream leaves the body empty.
					InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; in != null && (n = in.read(buf)) > 0;) {
						body.write(buf, 0, n);
					}
					// An empty or non-JSON body throws here and ends in the catch, which answers
					// onFailure with code -1 and the exception text.
					reply = new JSONObject(body.toString("UTF-8"));
					// An HTTP 200 reply with no code counts as refused, because optInt falls back
					// to -1.
					accepted = status == 200 && reply.optInt("code", -1) == 0;
				} catch (Exception e) {
					LogUtil.e("connect " + url + " " + e);
					reply = new JSONObject();
					try {
						reply.put("code", -1);
						reply.put("msg", e.toString());
					} catch (JSONException ignored) {
					}
				}
				final JSONObject result = reply;
				final boolean success = accepted;
				// Exactly one callback runs per call, so activity must not be null.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (success) {
							callBack.onSuccess(result);
						} else {
							callBack.onFailure(result);
						}
					}
				});
			}
		}).start();
	}
}
