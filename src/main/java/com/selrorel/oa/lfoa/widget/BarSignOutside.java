/*
 * Title bar whose XML constructor inflates bar_sign_outside_layout and binds its clicks with
 * ButterKnife. Back finishes the host Activity. Record builds a single-quoted JSON string of the
 * sign-record URL and the title and passes it to PublicFunc to open a custom page. A JSONException
 * is printed and no page opens.
 */
package com.selrorel.oa.lfoa.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrorel.oa.lfoa.R;
import com.selrorel.oa.lfoa.controller.PublicFunc;
import com.selrorel.oa.lfoa.utils.HtmlUrl;

import org.json.JSONException;

public class BarSignOutside extends LinearLayout {
    Context context;
    String signOutsideTitle = "外勤记录";

    /**
     * This path neither inflates nor binds, so the bar stays empty and handles no clicks.
     */
    public BarSignOutside(Context context) {
        super(context);
        this.context = context;
    }

    public BarSignOutside(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.bar_sign_outside_layout, this, true);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.llayout_back)
    void clickBack() {
        Activity activity = (Activity) context;
        activity.finish();
    }

    @OnClick(R.id.txt_record)
    void clickRecord() {
        // The context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) context;
        try {

            PublicFunc.getInstance().jumpToCustomActivity(activity, "{'url':'"
                    + HtmlUrl.getUrl4webviewSignRecord(context) + "','title':'" + signOutsideTitle + "'}");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
