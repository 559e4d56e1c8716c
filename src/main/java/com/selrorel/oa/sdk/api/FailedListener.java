/*
 * Turns any Volley network error into onFailed with status "12" and a fixed message, then logs the
 * error text.
 */
package com.selrorel.oa.sdk.api;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FailedListener implements Response.ErrorListener {
	CallbackListener callbackListener;
	public FailedListener(CallbackListener callbackListener){
		this.callbackListener=callbackListener;
	}
	@Override
	public void onErrorResponse(VolleyError volleyError) {
		callbackListener.onFailed("12","访问网络发生错误");

		Log.e("httpReq", "httpError "  +volleyError.toString());
	}
}
