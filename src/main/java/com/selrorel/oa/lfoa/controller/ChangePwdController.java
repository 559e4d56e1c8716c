/*
 * Checks a password change in a fixed order and stops at the first failure with a toast. The order
 * is: each field is non-empty, the new password matches the confirmation, and the new password is
 * 6 to 16 characters long. Only then does it call changePassword for the stored user name. On
 * success it clears that name and closes the screen. On failure it shows the server's message.
 */
package com.selrorel.oa.lfoa.controller;

import android.app.Activity;
import android.text.TextUtils;

import com.selrorel.oa.lfoa.utils.Tools;
import com.selrorel.oa.sdk.api.Api;
import com.selrorel.oa.sdk.api.CallbackListener;
import com.selrorel.oa.sdk.baseRequest.UserInfo;

public class ChangePwdController {

    public void confirmChange(Api api, Activity changePwdActivity, final String oldPwd, final String newPwd, final String newPwdAgain){
        if (TextUtils.isEmpty(oldPwd)){
            Tools.showToast(changePwdActivity,"旧密码不能为空");
            return;
        }

        if (TextUtils.isEmpty(newPwd)){
            Tools.showToast(changePwdActivity,"新密码不能为空");
            return;
        }

        if (TextUtils.isEmpty(newPwdAgain)){
            Tools.showToast(changePwdActivity,"确认密码不能为空");
            return;
        }

        if (!newPwd.equals(newPwdAgain)){
            Tools.showToast(changePwdActivity,"两次输入密码不一致");
            return;
        }

        // Both limits are inclusive, so 6 and 16 characters pass while 5 or 17 are rejected. The
        // old password gets no length check.
        if (newPwd.length() > 16 || newPwd.length() < 6){
            Tools.showToast(changePwdActivity,"请输入6-16位之间的密码");
            return;
        }

        api.changePassword(UserInfo.getUserName(changePwdActivity), oldPwd, newPwd, new CallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                Tools.showToast(changePwdActivity,"密码修改成功");
                // checkUserExist in LoginController and MainController treats an empty name as no
                // user, so clearing it forces a fresh login.
                UserInfo.setUserName(changePwdActivity,"");
                changePwdActivity.finish();
            }

            @Override
            public void onFailed(String code, String msg) {
                Tools.showToast(changePwdActivity,msg);
            }
        });
    }
}
