/*
 * Checks a new password locally and then asks the server to reset it with the account, mobile
 * number and code. Every outcome is shown as a toast, and the reset screen closes only on success.
 */
package com.selrorel.oa.lfoa.controller;

import android.text.TextUtils;

import com.selrorel.oa.lfoa.activity.ResetPwdActivity;
import com.selrorel.oa.lfoa.utils.Tools;
import com.selrorel.oa.sdk.api.Api;
import com.selrorel.oa.sdk.api.CallbackListener;

public class ResetController {
    public void confirm(final ResetPwdActivity resetPwdActivity, Api api, String account, String mobile, String newPwd, String code) {
        // A null or empty password stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(newPwd)) {
            Tools.showToast(resetPwdActivity, "新密码不能为空");
        } else {
            // Length is counted in chars: 6 to 16 passes, so "abc123" is accepted, while 5 or 17
            // chars are rejected before any request.
            if (newPwd.length() > 16 || newPwd.length() < 6) {
                Tools.showToast(resetPwdActivity, "请输入6-16位之间的密码");
                return;
            }
            api.forgetPassword(account, mobile, newPwd, code, new CallbackListener<Void>() {
                @Override
                public void onSuccess(Void data) {
                    Tools.showToast(resetPwdActivity, "密码修改成功，请登录");
                    resetPwdActivity.finish();
                }

                @Override
                public void onFailed(String code, String msg) {
                    Tools.showToast(resetPwdActivity, msg);
                }
            });
        }
    }
}
