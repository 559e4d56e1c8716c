/*
 * Title bar whose XML constructor inflates bar_report_layout into itself and binds it with
 * ButterKnife, which routes taps through the generated binder to the methods here. Back finishes
 * the hosting Activity. History builds a single-quoted JSON string holding the history web URL and
 * a title, and hands it to PublicFunc to open a custom page. The phone button does nothing.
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

public class BarReport extends LinearLayout {
    Context context;
    String reportHistoryTitle = "历史报事";//历史报事

    /**
     * This path neither inflates nor binds, so the bar stays empty and handles no clicks.
     */
    public BarReport(Context context) {
        super(context);
        this.context = context;
    }

    public BarReport(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.bar_report_layout, this, true);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.llayout_back)
    void clickBack() {
        // The context is cast to Activity, so the bar must be hosted directly by an Activity.
        Activity activity = (Activity) context;
        activity.finish();
    }

    @OnClick(R.id.img_phone)
    void clickPhone() {

    }

    @OnClick(R.id.img_history_report)
    void clickHistory() {
        Activity activity = (Activity) context;
        try {

            PublicFunc.getInstance().jumpToCustomActivity(activity, "{'url':'"
                    + HtmlUrl.getUrl4webviewHistory(context) + "','title':'" + reportHistoryTitle + "'}");

        } catch (JSONException e) {
            // A JSONException is only printed, and no page is opened.
            e.printStackTrace();
        }
    }
}
