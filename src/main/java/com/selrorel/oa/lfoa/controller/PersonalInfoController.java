/*
 * Acts as the personal info screen's presenter. getCustomerInfo fetches a StaffInfoVo and getStaff
 * fetches a StaffBO, both keyed by the stored user name, and each reports to its own pair of view
 * callbacks. The two requests are independent, so their results can arrive in either order. Avatar
 * upload goes through the shared PublicFunc helper with this view as the receiver.
 */
package com.selrorel.oa.lfoa.controller;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import com.selrorel.oa.lfoa.activity.PersonalInfoActivity;
import com.selrorel.oa.lfoa.fragment.HomePageFragment;
import com.selrorel.oa.lfoa.view.PersonalInfoView;
import com.selrorel.oa.sdk.api.Api;
import com.selrorel.oa.sdk.api.CallbackListener;
import com.selrorel.oa.sdk.baseRequest.UserInfo;
import com.selrorel.oa.sdk.bean.StaffBO;
import com.selrorel.oa.sdk.bean.StaffInfoVo;

public class PersonalInfoController {
    PersonalInfoView personalInfoView;
    public PersonalInfoController(PersonalInfoView personalInfoView) {
        this.personalInfoView = personalInfoView;
    }

    /**
     * It reuses HomePageFragment's listener type, so the same helper can serve both this screen
     * and the home page.
     */
    public void uploadImgHead(Activity activity, Api api, String realPath, HomePageFragment.OnHomePageFragmentInteractionListener mListener){
        PublicFunc.getInstance().uploadImgHead(activity,api,realPath,mListener,personalInfoView);
    }

    public void getCustomerInfo(PersonalInfoActivity personalInfoActivity, Api api){
        api.getCustomerInfo(UserInfo.getUserName(personalInfoActivity), new CallbackListener<StaffInfoVo>() {
            @Override
            public void onSuccess(StaffInfoVo data) {
                personalInfoView.getCustomerInfoSuc(data);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onFailed(String code, String msg) {
                personalInfoView.getCustomerInfoFailed(code,msg);
            }
        });
    }

    public void getStaff(PersonalInfoActivity personalInfoActivity, Api api){
        // This is keyed by the same stored user name as getCustomerInfo, but returns a StaffBO
        // instead of a StaffInfoVo.
        api.getStaff(UserInfo.getUserName(personalInfoActivity), new CallbackListener<StaffBO>() {
            @Override
            public void onSuccess(StaffBO data) {
                personalInfoView.getStaffSuc(data);
            }

            @Override
            public void onFailed(String code, String msg) {
                personalInfoView.getStaffFailed(code,msg);
            }
        });
    }
}
