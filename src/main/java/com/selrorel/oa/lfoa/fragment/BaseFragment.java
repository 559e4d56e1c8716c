/*
 * Base tab. api and publicController are set in onAttach, so they exist before a subclass's
 * onCreateView and onActivityCreated run. ButterKnife binds to the view returned from onCreateView
 * once that view exists.
 */
package com.selrorel.oa.lfoa.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

import com.selrorel.oa.lfoa.controller.PublicController;
import com.selrorel.oa.lfoa.utils.Tools;
import com.selrorel.oa.sdk.api.Api;

/**
 * 所有页签的基类：接口与网页桥接控制器，视图创建后绑定控件
 */
public class BaseFragment extends Fragment {
    public Api api;
    public PublicController publicController;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        api = Api.getInstance(context, Tools.getWebBaseUrl(context));
        publicController = PublicController.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }
}
