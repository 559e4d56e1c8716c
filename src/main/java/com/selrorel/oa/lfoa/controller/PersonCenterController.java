/*
 * Fetches staff info for the stored user name and forwards the result or the failure code and
 * message to PersonCenterView.
 */
package com.selrorel.oa.lfoa.controller;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import com.selrorel.oa.lfoa.view.PersonCenterView;
import com.selrorel.oa.sdk.api.Api;
import com.selrorel.oa.sdk.api.CallbackListener;
import com.selrorel.oa.sdk.baseRequest.UserInfo;
import com.selrorel.oa.sdk.bean.StaffInfoVo;

public class PersonCenterController {
    public static int GO_TO_PERSONAL = 9;
    PersonCenterView personCenterView;

    public PersonCenterController(PersonCenterView personCenterView) {
        this.personCenterView = personCenterView;
    }

    public void getCustomer(Activity context, Api api) {
        api.getCustomerInfo(UserInfo.getUserName(context), new CallbackListener<StaffInfoVo>() {
            @Override
            public void onSuccess(StaffInfoVo data) {
                personCenterView.getCustomerInfoSuc(data);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onFailed(String code, String msg) {
                personCenterView.getCustomerInfoFailed(code, msg);
            }
        });
    }
}
