/*
 * HttpUtils calls exactly one of the two methods per request, on the UI thread.
 */
package com.solvaria.sdk.callback;

import org.json.JSONObject;

/**
 * The answer of an SDK call or of a request to the SDK's servers.
 */
public interface TFHttpCallBack {

	void onSuccess(JSONObject jsonObject);

	void onFailure(JSONObject jsonObject);
}
