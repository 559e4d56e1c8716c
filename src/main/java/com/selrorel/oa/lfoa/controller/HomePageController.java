/*
 * Acts as the home page's presenter. It fetches staff info for the stored user name and reports
 * success or failure to HomePageView. Avatar upload is handed to the shared PublicFunc singleton
 * with this view as the receiver of the result.
 */
package com.selrorel.oa.lfoa.controller;

import android.app.Activity;
import android.content.Context;

import com.selrorel.oa.lfoa.fragment.HomePageFragment;
import com.selrorel.oa.lfoa.view.HomePageView;
import com.selrorel.oa.sdk.api.Api;
import com.selrorel.oa.sdk.api.CallbackListener;
import com.selrorel.oa.sdk.baseRequest.UserInfo;
import com.selrorel.oa.sdk.bean.StaffInfoVo;

public class HomePageController {
    HomePageView homePageView;
    public HomePageController(HomePageView homePageView) {
        this.homePageView = homePageView;
    }

    public void getCustomerInfo(Api api, Context context){
        // The user name is read from storage at call time, so it reflects the most recent login or
        // logout.
        api.getCustomerInfo(UserInfo.getUserName(context), new CallbackListener<StaffInfoVo>() {
            @Override
            public void onSuccess(StaffInfoVo data) {
                homePageView.getCustomerInfoSuc(data);
            }

            @Override
            public void onFailed(String code, String msg) {
                homePageView.getCustomerInfoFailed(code,msg);
            }
        });
    }

    public void uploadImgHead(Activity activity, Api api, String realPath, HomePageFragment.OnHomePageFragmentInteractionListener mListener){
        // PersonalInfoController calls the same helper with its own view, so both screens share
        // one upload path.
        PublicFunc.getInstance().uploadImgHead(activity,api,realPath,mListener,homePageView);
    }
}
