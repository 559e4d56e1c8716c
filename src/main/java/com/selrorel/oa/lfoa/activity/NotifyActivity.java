/*
 * Shows a web page in a bridge web view under a title bar chosen by intent extras. onCreate reads
 * url, title and type from the launching intent, lets selectBar hide the default bar in favor of a
 * specialized one, then passes the web view and url to the inherited publicController's func4JS
 * and initWebView. The intent title is put on the default bar first; when the page reports its
 * title, the chrome client posts an update so the default bar shows the page's own title instead.
 * getMyTitle and setTitleToHtmlTitle let other code read the intent title or set the bar title
 * directly.
 */
package com.selrorel.oa.lfoa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import butterknife.Bind;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.selrorel.oa.lfoa.R;
import com.selrorel.oa.lfoa.utils.MyWebChromeClient;
import com.selrorel.oa.lfoa.widget.BarReport;
import com.selrorel.oa.lfoa.widget.BarSignNight;
import com.selrorel.oa.lfoa.widget.BarSignNightSetting;
import com.selrorel.oa.lfoa.widget.BarSignOutside;
import com.selrorel.oa.lfoa.widget.base.Bar;

public class NotifyActivity extends BaseActivity {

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

    /**
     * Set once by getExtra; each stays null when its extra is absent.
     */
    private String url;
    private String title;
    private String type;

    public String uriString = "uri";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        getExtra();
        // The bar is chosen before the web view is set up, so the matching bar is already visible
        // when loading starts.
        selectBar(type);
        publicController.func4JS(this, api, webview_custom, url);
        publicController.initWebView(this, webview_custom, url, new MyWebChromeClient() {
            @Override
            public void onReceivedTitle(final WebView view, final String title) {
                super.onReceivedTitle(view, title);
                // The update is posted to the main looper, so the bar title changes on the main
                // thread after the callback returns; it reads view.getTitle() rather than the
                // title parameter.
                Handler handler = new Handler(getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        bar_custom.setBarTitle(view.getTitle());
                    }
                });
            }
        });
        // Sets the intent title for now; a later onReceivedTitle overwrites it with the page
        // title.
        init();
    }

    // show the bar matching the given type instead of the default one
    private void selectBar(String type) {
        // A null type becomes empty because a switch on a null String throws NullPointerException;
        // empty or unknown types keep the default bar.
        if (type == null) {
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
        }
    }

    /**
     * Sets only the default bar, even when selectBar has hidden it in favor of another bar.
     */
    public void setTitleToHtmlTitle(String title) {
        bar_custom.setBarTitle(title);
    }

    /**
     * Returns the title from the launching intent, not the page title shown on the bar.
     */
    public String getMyTitle(){
        return title;
    }

    private void init() {
        bar_custom.setBarTitle(title);
    }

    private void getExtra() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        type = intent.getStringExtra("type");
        Log.i("url in customactivity", url);
    }

}
