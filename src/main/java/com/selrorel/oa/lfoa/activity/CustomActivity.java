/*
 * Shows a web page in a BridgeWebView under a title bar chosen by the launching intent, and
 * returns picked or captured images to the page's JavaScript. onCreate reads url, title and type
 * from the intent, swaps the default bar for a type-specific one, has the inherited
 * publicController register bridge functions and set up the web view, then sets the title. Picture
 * results come back through onActivityResult, which turns them into path strings and sends them to
 * the page handler named by the inherited funcName.
 */
package com.selrorel.oa.lfoa.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.selrorel.oa.lfoa.R;
import com.selrorel.oa.lfoa.controller.PublicController;
import com.selrorel.oa.lfoa.controller.PublicFunc;
import com.selrorel.oa.lfoa.widget.BarReport;
import com.selrorel.oa.lfoa.widget.BarSignNight;
import com.selrorel.oa.lfoa.widget.BarSignNightSetting;
import com.selrorel.oa.lfoa.widget.BarSignOutside;
import com.selrorel.oa.lfoa.widget.base.Bar;

import java.io.File;
import java.util.UUID;

public class CustomActivity extends BaseActivity{

    @Bind(R.id.bar_custom)
    Bar bar_custom;
    @Bind(R.id.bar_sign_night)
    BarSignNight bar_sign_night;
    @Bind(R.id.bar_sign_outside)
    BarSignOutside bar_sign_outside;
    @Bind(R.id.bar_sign_night_setting)
    BarSignNightSetting bar_sign_night_setting;
    @Bind(R.id.bar_report)
    BarReport bar_report;
    @Bind(R.id.webview_custom)
    BridgeWebView webview_custom;

    private String url;
    private String type;
    private String title;

    public String uriString = "uri";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);

        // Must run first: selectBar, the web view setup and init all use the url, type and title
        // it stores.
        getExtra();

        //根据 不同的type选择不同的Bar
        selectBar(type);

        publicController.func4JS(this ,api, webview_custom, url);

        publicController.initWebView(this, webview_custom, url);

        init();
    }

    private void selectBar(String type){
        // A switch on a null String throws NullPointerException, so a missing type becomes empty
        // and falls through to default.
        if(type == null){
            type = "";
        }
        switch (type){
            case "signNight":
                bar_custom.setVisibility(View.GONE);
                bar_sign_night.setVisibility(View.VISIBLE);
                break;
            case "signOutside":
                bar_custom.setVisibility(View.GONE);
                bar_sign_outside.setVisibility(View.VISIBLE);
                break;
            case "report":
                bar_custom.setVisibility(View.GONE);
                bar_report.setVisibility(View.VISIBLE);
                break;
            case "signNightSetting":
                bar_custom.setVisibility(View.GONE);
                bar_sign_night_setting.setVisibility(View.VISIBLE);
                break;
            // Unknown or empty types change no visibility, so bar_custom keeps whatever the layout
            // gives it.
            default:
                break;
        }
    }

    /**
     * Sets the title on bar_custom only, so when selectBar has hidden it for a type-specific bar
     * the new title is not seen.
     */
    public void setTitleToHtmlTitle(String title){
        bar_custom.setBarTitle(title);
    }

    public String getMyTitle(){
        return title;
    }

    private void init(){
        bar_custom.setBarTitle(title);
    }

    private void getExtra(){
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        type = intent.getStringExtra("type");
        Log.i("url in customactivity",url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery pick: the returned Uri is renamed by PublicFunc and also kept in the public
        // uriString before going to the page.
        if(requestCode == PublicController.SELECT_PICTURE && resultCode == RESULT_OK){
            Uri uri = data.getData();
            uriString = PublicFunc.getInstance().renameSelrorelPhotoUri(uri.toString());
            // The page's reply is ignored; the empty callback only fills the callHandler argument.
            webview_custom.callHandler(funcName, uriString, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                }
            });
        }else if(requestCode == PublicController.SELECT_CAMERA && resultCode == RESULT_OK){
            // Camera result: only a Bitmap found under the "data" extra is used; with no extras
            // nothing is sent and no toast shows.
            Bundle bundle = data.getExtras();
            if(bundle != null){
                Bitmap photo = (Bitmap) bundle.get("data");
                // mkdir creates only the last directory level, directly under the external storage
                // root.
                File imgDir = new File(Environment.getExternalStorageDirectory() + File.separator + "selrorelImg");
                if (!imgDir.exists()) imgDir.mkdir();
                String absPath = imgDir.getAbsolutePath();
                // A random UUID name keeps each shot from overwriting earlier files in selrorelImg.
                String imgId = UUID.randomUUID().toString();
                String name = imgId + ".jpg";
                String filePath = absPath + File.separator + name;
                PublicFunc.getInstance().saveImage(photo, filePath);
                PublicFunc.getInstance().scanPhoto(this, filePath);
                // The page receives the saved file's path, passed through renameSelrorelCameraUri,
                // not the Bitmap itself.
                webview_custom.callHandler(funcName,PublicFunc.getInstance().renameSelrorelCameraUri(filePath) ,new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });
            }
        }else if(requestCode == PublicController.REQUEST_IMAGE && resultCode == RESULT_OK){
            if (resultCode == RESULT_OK) {
                // 获取返回的图片列表
                photoList = data.getStringArrayListExtra("select_result");
                // Joins the renamed paths with commas and no trailing comma: for paths a and b the
                // page gets renamed(a), a comma, then renamed(b); an empty list sends an empty
                // string.
                StringBuilder sb = new StringBuilder();
                for(int i = 0 ; i < photoList.size() ; i++){
                    sb.append(PublicFunc.getInstance().renameSelrorelPhotoUri(photoList.get(i)));
                    if( i < photoList.size() - 1) {
                        sb.append(",");
                    }
                }
                //处理结果
                webview_custom.callHandler(funcName, sb.toString(), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                    }
                });
            }
        }else{
            // Reached for any cancelled or failed result and for any other request code, so
            // unrelated results also show this toast.
            Toast.makeText(this, "请重新选择图片",Toast.LENGTH_SHORT).show();
        }
    }
}
