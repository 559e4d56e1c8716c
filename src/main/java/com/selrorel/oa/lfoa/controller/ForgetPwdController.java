/*
 * Handles the two local steps of password recovery. sendCode validates the phone number and then
 * chains three asynchronous calls. checkMobileAvailable runs for the phone and account, then
 * getSmsCode, then sendSmsCode with a JSON payload built from the returned code. A failure at any
 * stage shows its message and ends the chain. next checks the phone and code only locally, stores
 * the phone, and passes account, code and phone to ResetPwdActivity.
 */
package com.selrorel.oa.lfoa.controller;

import android.content.Intent;
import android.text.TextUtils;

import com.selrorel.oa.lfoa.activity.ForgetPasswordActivity;
import com.selrorel.oa.lfoa.activity.ResetPwdActivity;
import com.selrorel.oa.lfoa.utils.Tools;
import com.selrorel.oa.sdk.api.Api;
import com.selrorel.oa.sdk.api.CallbackListener;
import com.selrorel.oa.sdk.baseRequest.UserInfo;
import com.selrorel.oa.sdk.bean.ReturnValue;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdController {

    public static String FORGET_PWD_PRODUCT = "移动办公";
    /**
     * The same flag is passed to both getSmsCode and sendSmsCode.
     */
    public static String FORGET_PWD_FLAG = "SD_UPDATAPWD_MSG";

    public void sendCode(final ForgetPasswordActivity forgetPasswordActivity, final Api api, final String phone, final String account){
        if (TextUtils.isEmpty(phone)){
            Tools.showToast(forgetPasswordActivity,"手机号码不能为空");
            return;
        }

        // Only the length is checked. Any 11-character string passes, including non-digits.
        if (phone.length() != 11){
            Tools.showToast(forgetPasswordActivity,"请输入正确的手机号码格式");
            return;
        }

        api.checkMobileAvailable(phone, account, new CallbackListener<ReturnValue>() {
            @Override
            public void onSuccess(ReturnValue data) {
                // The ReturnValue is not inspected. Reaching onSuccess is enough to request a
                // code.
                api.getSmsCode(phone, FORGET_PWD_FLAG, new CallbackListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The payload has the form {"code": <value from getSmsCode>, "product":
                        // FORGET_PWD_PRODUCT}. If put throws, the exception is only printed and
                        // whatever was added so far is still sent.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("code",data);
                            jsonObject.put("product",FORGET_PWD_PRODUCT);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        api.sendSmsCode(phone, FORGET_PWD_FLAG, jsonObject.toString(), new CallbackListener<Void>() {
                            @Override
                            public void onSuccess(Void data) {
                                Tools.showToast(forgetPasswordActivity,"验证码已经发送");
                            }

                            @Override
                            public void onFailed(String code, String msg) {
                                Tools.showToast(forgetPasswordActivity,msg);
                            }
                        });
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        Tools.showToast(forgetPasswordActivity,msg);
                    }
                });
            }

            @Override
            public void onFailed(String code, String msg) {
                Tools.showToast(forgetPasswordActivity,msg);
            }
        });
    }

    /**
     * No server call happens here, so a wrong code is not caught at this step.
     */
    public void next(ForgetPasswordActivity forgetPasswordActivity, Api api, String phone, String valiCode, String account){
        if (TextUtils.isEmpty(phone)){
            Tools.showToast(forgetPasswordActivity,"手机号码不能为空");
            return;
        }

        if (phone.length() != 11){
            Tools.showToast(forgetPasswordActivity,"请输入正确的手机号码格式");
            return;
        }

        if (TextUtils.isEmpty(valiCode)){
            Tools.showToast(forgetPasswordActivity,"验证码不能为空");
            return;
        }

        // The phone is saved before moving on, while the same value also travels in the intent
        // extras.
        UserInfo.setPhone(forgetPasswordActivity,phone);
        Intent intent = new Intent(forgetPasswordActivity, ResetPwdActivity.class);
        intent.putExtra(ResetPwdActivity.account,account);
        intent.putExtra(ResetPwdActivity.code,valiCode);
        intent.putExtra(ResetPwdActivity.mobile,phone);
        forgetPasswordActivity.startActivity(intent);
        // Finishing removes this screen from the back stack, so returning from the reset screen
        // does not land here.
        forgetPasswordActivity.finish();
    }
}
