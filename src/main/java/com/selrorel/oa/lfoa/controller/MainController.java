/*
 * Gives MainActivity a login check that matches LoginController's, and starts the shared update
 * check unless the launching intent turns it off.
 */
package com.selrorel.oa.lfoa.controller;

import android.content.Intent;
import android.text.TextUtils;

import com.selrorel.oa.lfoa.activity.MainActivity;
import com.selrorel.oa.sdk.baseRequest.UserInfo;

public class MainController {

    public boolean checkUserExist(MainActivity mainActivity) {
        if (TextUtils.isEmpty(UserInfo.getUserName(mainActivity))) {
            return false;
        } else {
            return true;
        }
    }

    public void update(MainActivity mainActivity) {
        Intent intent = mainActivity.getIntent();
        // The default is true, so any launch without this extra runs the update. Only
        // LoginController's launch sets it to false.
        boolean isUpdate = intent.getBooleanExtra(LoginController.IS_CHECK_UPDATE, true);
        if (isUpdate) {
            PublicFunc.getInstance().update(mainActivity);
        }
    }
}
