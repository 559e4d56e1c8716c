/*
 * Supports the settings screen by deciding whether logout is offered, logging out, and running a
 * manual update check whose result it reports itself.
 */
package com.selrorel.oa.lfoa.controller;

import android.content.Intent;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.selrorel.oa.lfoa.activity.LoginActivity;
import com.selrorel.oa.lfoa.activity.SettingActivity;
import com.selrorel.oa.lfoa.utils.Tools;
import com.selrorel.oa.sdk.baseRequest.UserInfo;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class SettingController {
    /**
     * Logout is offered only while a non-empty user name is saved.
     */
    public boolean confirmLogoutClickable(SettingActivity settingActivity) {
        return !TextUtils.isEmpty(UserInfo.getUserName(settingActivity));
    }

    /**
     * Clearing the user name makes confirmLogoutClickable false again, and the login bean is reset
     * to an empty JSON object. Finishing settings after starting LoginActivity means pressing back
     * does not return to this screen.
     */
    public void logout(SettingActivity settingActivity) {
        UserInfo.setUserName(settingActivity, "");
        UserInfo.setLoginBean(settingActivity, "{}");
        PushManager.getInstance().turnOffPush(settingActivity);
        Intent intent = new Intent(settingActivity, LoginActivity.class);
        settingActivity.startActivity(intent);
        settingActivity.finish();
    }

    public void upgrade(final SettingActivity settingActivity) {
        // The automatic popup is off, so the listener decides what to show: status 0 opens the
        // update dialog, 1 says the app is current, and 3 reports a timeout. Any other status
        // shows nothing.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                switch (updateStatus) {
                    case 0: // has update
                        UmengUpdateAgent.showUpdateDialog(settingActivity, updateInfo);
                        break;
                    case 1: // has no update
                        Tools.showToast(settingActivity, "当前已是最新版本");
                        break;
                    case 3: // time out
                        Tools.showToast(settingActivity, "连接超时");
                        break;
                }
            }
        });
        // The listener is registered before the check starts, so the check's result reaches it.
        UmengUpdateAgent.update(settingActivity);
    }
}
