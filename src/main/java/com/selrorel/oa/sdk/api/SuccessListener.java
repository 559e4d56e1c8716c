/*
 * Parses a Volley string reply with Gson into an ApiResponse of the given type and reports it
 * through the CallbackListener. Status "200" goes to onSuccess with the payload. Any other status
 * goes to onFailed with the status and message. If parsing or a callback throws, the text is read
 * again as an ErrorEvent and its code and description are reported. If that also fails, status
 * "12" is reported. Neither fallback runs when a callback has already been called.
 */
package com.selrorel.oa.sdk.api;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class SuccessListener<T> implements Response.Listener<String> {

    private CallbackListener callbackListener;
    /**
     * Must describe the whole ApiResponse wrapper, not just T, because the reply is parsed
     * straight into ApiResponse.
     */
    private Type type;//主要用于解析的类型

    public SuccessListener(CallbackListener callbackListener, Type type) {
        super();
        this.callbackListener = callbackListener;
        this.type = type;
    }

    @Override
    public void onResponse(String response) {
        // set before a callback runs: an exception thrown inside it brings no second answer
        boolean answered = false;
        try {
            Log.i("httpReq", "onResponse " + response);
            Gson json = new Gson();
            ApiResponse<T> apiResponse = json.fromJson(response, type);
            // A null result from Gson or a missing status throws here, and control passes to the
            // catch block.
            if (apiResponse.getStatus().equals(
                    ResponseStatus.SUCCESS)) {
                answered = true;
                callbackListener.onSuccess(apiResponse.getResult());
            } else {
                answered = true;
                callbackListener.onFailed(
                        apiResponse.getStatus(), apiResponse.getMsg());
            }

        } catch (Exception exception) {
            exception.printStackTrace();

            ErrorEvent baseResponseEventError = null;
            try {
                Type baseResponseError = new TypeToken<ErrorEvent>() {
                }.getType();
                Gson json = new Gson();
                baseResponseEventError = json.fromJson(response, baseResponseError);
            } catch (Exception exceptionError) {
                exceptionError.printStackTrace();
            }

            if (!answered && baseResponseEventError != null) {
                callbackListener.onFailed(baseResponseEventError.getCode(), baseResponseEventError.getDesc());
            } else if (!answered) {
                // empty or not JSON
                callbackListener.onFailed("12", "返回数据无法解析");
            }

            Log.i("httpReq", "json convert " + exception.toString());
        }

    }

}
