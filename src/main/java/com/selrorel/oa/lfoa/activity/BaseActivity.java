/*
 * Base screen. On creation it fetches the Api for the saved server address and the shared
 * PublicController, and it binds ButterKnife views each time a layout resource is set. Subclasses
 * must call super.onCreate before they use api or publicController.
 */
package com.selrorel.oa.lfoa.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.selrorel.oa.lfoa.controller.PublicController;
import com.selrorel.oa.lfoa.utils.Tools;
import com.selrorel.oa.sdk.api.Api;

import java.util.ArrayList;

/**
 * 所有页面的基类：接口、网页桥接控制器，以及网页选图时记下的回调名和图片列表
 */
public class BaseActivity extends AppCompatActivity {
    public Api api;
    public PublicController publicController;
    //网页中接收图片结果的 handler 名
    public String funcName;
    public ArrayList<String> photoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = Api.getInstance(this, Tools.getWebBaseUrl(this));
        publicController = PublicController.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding right after inflation lets annotated fields resolve. The setContentView
        // overloads that take a View are not overridden, so they get no binding.
        ButterKnife.bind(this);
    }
}
