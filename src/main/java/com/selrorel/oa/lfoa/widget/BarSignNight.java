/*
 * Title bar whose XML constructor inflates bar_sign_night_layout and binds it with ButterKnife,
 * filling txt_bar_title and routing clicks here. Back finishes the host Activity. Settings builds
 * a JSONObject with url, title and a type tag and passes it to PublicFunc's typed jump. History
 * starts SignHistoryActivity directly. setBarTitle changes the label after inflation.
 */
package com.selrorel.oa.lfoa.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrorel.oa.lfoa.R;
import com.selrorel.oa.lfoa.activity.SignHistoryActivity;
import com.selrorel.oa.lfoa.controller.PublicFunc;
import com.selrorel.oa.lfoa.utils.HtmlUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class BarSignNight extends LinearLayout {
    Context context;
    @Bind(R.id.txt_bar_title)
    TextView txt_bar_title;

    String settingTitle = "设置";

    /**
     * This path neither inflates nor binds, so txt_bar_title stays null and setBarTitle needs the
     * XML constructor.
     */
    public BarSignNight(Context context) {
        super(context);
        this.context = context;
    }

    public BarSignNight(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.bar_sign_night_layout, this, true);
        ButterKnife.bind(this);

    }

    @OnClick(R.id.llayout_back)
    void clickBack() {
        Activity activity = (Activity) context;
        activity.finish();
    }

    @OnClick(R.id.txt_add_setting_item)
    void clickSetting() {
        // The context is cast to Activity, so the bar must sit directly in an Activity.
        Activity activity = (Activity) context;
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", HtmlUrl.getUrl4webviewSignSetting(context));
            jsonObject.put("title", settingTitle);
            // The type field travels alongside url and title, and is sent through the WithType
            // variant of the jump rather than the plain one.
            jsonObject.put("type", "signNightSetting");

            // Logs the full payload at error level before the jump.
            Log.e("signNightSetting", jsonObject.toString());

            PublicFunc.getInstance().jumpToCustomActivityWithType(activity, jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.txt_history)
    void clickHistory() {
        context.startActivity(new Intent(context, SignHistoryActivity.class));
    }

    /**
     * Valid only after the XML constructor has bound txt_bar_title.
     */
    public void setBarTitle(String title) {
        txt_bar_title.setText(title);
    }

}
