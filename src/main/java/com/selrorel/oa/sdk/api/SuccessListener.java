package com.selrorel.oa.sdk.api;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class SuccessListener<T> implements Response.Listener<String> {

    private CallbackListener callbackListener;
    private Type type;//主要用于解析的类型

    public SuccessListener(CallbackListener callbackListener, Type json) {
        super();
        this.callbackListener = callbackListener;
        this.type = json;
    }

    @Override
    public void onResponse(String response) {
        try {
            Log.i("httpReq", "onResponse " + response);
            Gson json = new Gson();
            ApiResponse<T> apiResponse = json.fromJson(response, type);
            if (apiResponse.getStatus().equals(
                    ResponseStatus.SUCCESS)) {
                callbackListener.onSuccess(apiResponse.getResult());
            } else {
                callbackListener.onFailed(
                        apiResponse.getStatus(), apiResponse.getMsg());
            }

        } catch (Exception exception) {
            exception.printStackTrace();

            try {
                Type baseResponseError = new TypeToken<ErrorEvent>() {
                }.getType();
                Gson json = new Gson();
                ErrorEvent baseResponseEventError = json.fromJson(response, baseResponseError);

                callbackListener.onFailed(baseResponseEventError.getCode(), baseResponseEventError.getDesc());

            } catch (Exception exceptionError) {
                exceptionError.printStackTrace();
            }

            Log.i("httpReq", "json convert " + exception.toString());
        }

    }

}
