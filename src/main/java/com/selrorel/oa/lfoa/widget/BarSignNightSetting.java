/*
 * Title bar whose XML constructor inflates bar_sign_night_setting_layout and binds txt_bar_title
 * and the click handlers with ButterKnife. Back finishes the host Activity. Add builds a
 * single-quoted JSON string of the sign-edit URL and the title and passes it to PublicFunc to open
 * a custom page. A JSONException is only printed.
 */
package com.selrorel.oa.lfoa.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrorel.oa.lfoa.R;
import com.selrorel.oa.lfoa.controller.PublicFunc;
import com.selrorel.oa.lfoa.utils.HtmlUrl;

import org.json.JSONException;

public class BarSignNightSetting extends LinearLayout {

    Context context;
    @Bind(R.id.txt_bar_title)
    TextView txt_bar_title;

    String addItemTitle = "添加";

    /**
     * Code construction skips inflation and binding, so txt_bar_title stays null and no clicks are
     * wired.
     */
    public BarSignNightSetting(Context context) {
        super(context);
        this.context = context;
    }

    public BarSignNightSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.bar_sign_night_setting_layout, this, true);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.llayout_back)
    void clickBack() {
        Activity activity = (Activity) context;
        activity.finish();
    }

    @OnClick(R.id.txt_add_setting_item)
    void clickAddItem() {
        // The cast requires the context to be an Activity.
        Activity activity = (Activity) context;
        try {
            PublicFunc.getInstance().jumpToCustomActivity(activity, "{'url':'"
                    + HtmlUrl.getUrl4webviewSignEdit(context) + "','title':'" + addItemTitle + "'}");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
