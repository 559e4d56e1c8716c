/*
 * Validates login input, then logs in with the push client id of this device. On success it turns
 * push on, saves the user's identity and serialized login data, and opens MainActivity. Any
 * failure shows the server message and stays on the login screen. checkUserExist reports whether a
 * saved user name already exists.
 */
package com.selrorel.oa.lfoa.controller;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.selrorel.oa.lfoa.activity.LoginActivity;
import com.selrorel.oa.lfoa.activity.MainActivity;
import com.selrorel.oa.lfoa.utils.Tools;
import com.selrorel.oa.sdk.api.Api;
import com.selrorel.oa.sdk.api.CallbackListener;
import com.selrorel.oa.sdk.baseRequest.UserInfo;
import com.selrorel.oa.sdk.bean.LoginBO;

public class LoginController {

    /**
     * MainController.update reads this extra with a default of true. A login passes false, so the
     * update check is skipped right after logging in.
     */
    public static String  IS_CHECK_UPDATE = "is_check_update";

    public void doLogin(final LoginActivity loginActivity, final Api api, String userName, String password){
        if (TextUtils.isEmpty(userName)){
            Tools.showToast(loginActivity,"用户名不能为空");
            return;
        }

        if (TextUtils.isEmpty(password)){
            Tools.showToast(loginActivity,"密码不能为空");
            return;
        }

        // This is the same inclusive 6 to 16 character rule used when changing a password.
        if (password.length() > 16 || password.length() < 6){
            Tools.showToast(loginActivity,"请输入6-16位之间的密码");
            return;
        }

        api.login(userName, password, PushManager.getInstance().getClientid(loginActivity), new CallbackListener<LoginBO>() {
            @Override
            public void onSuccess(LoginBO data) {
                PushManager.getInstance().turnOnPush(loginActivity);
                Tools.showToast(loginActivity,"登录成功");
                // staffId is copied from id before serialization, so the stored login bean carries
                // both fields.
                data.setStaffId(data.getId());
                // The returned id is stored as the user name. That stored value is what later info
                // and staff requests and checkUserExist use.
                UserInfo.setUserName(loginActivity,data.getId());
                UserInfo.setOpenId(loginActivity,data.getOpenId());
                Log.d("","login bean:"+new Gson().toJson(data));
                // The whole bean, including the staffId just set, is saved as a JSON string.
                UserInfo.setLoginBean(loginActivity,new Gson().toJson(data));
                Intent intent = new Intent(loginActivity, MainActivity.class);
                intent.putExtra(IS_CHECK_UPDATE,false);
                loginActivity.startActivity(intent);
                loginActivity.finish();
            }

            @Override
            public void onFailed(String code, String msg) {
                Tools.showToast(loginActivity,msg);
            }
        });
    }

    /**
     * Returns true only when a non-empty user name is stored. MainController.checkUserExist
     * applies the same test.
     */
    public boolean checkUserExist(LoginActivity loginActivity){
        if (TextUtils.isEmpty(UserInfo.getUserName(loginActivity))){
            return false;
        }else {
            return true;
        }
    }
}
