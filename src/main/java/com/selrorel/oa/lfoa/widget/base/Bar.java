/*
 * A title bar view that inflates its own layout into itself, binds its title text and back button,
 * and reads an optional title from XML attributes. Pressing back closes the hosting activity.
 */
package com.selrorel.oa.lfoa.widget.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selrorel.oa.lfoa.R;
import com.selrorel.oa.lfoa.activity.PersonalInfoActivity;
import com.selrorel.oa.lfoa.controller.PersonCenterController;

public class Bar extends LinearLayout {

    @Bind(R.id.txt_bar_title)
    TextView txt_bar_title;
    @Bind(R.id.llayout_back)
    LinearLayout llayout_back;

    public Bar(Context context) {
        this(context, null);
    }

    public Bar(final Context context, AttributeSet attrs) {
        super(context, attrs);

        // With attachToRoot set to true this LinearLayout becomes the parent, so
        // ButterKnife.bind(this) can find txt_bar_title and llayout_back; binding has to come
        // before addClickListener and addXmlAttrs, which both use those fields.
        LayoutInflater.from(context).inflate(R.layout.custom_bar, this, true);
        ButterKnife.bind(this);
        addClickListener(context);
        addXmlAttrs(context, attrs);
    }

    private void addXmlAttrs(Context context, AttributeSet attrs) {
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.bar_title);
        CharSequence title = typeArray.getText(R.styleable.bar_title_bar_title_text);
        // Without a title attribute getText returns null, and the layout's own text stays.
        if (title != null) {
            txt_bar_title.setText(title);
        }
        typeArray.recycle();
    }

    private void addClickListener(final Context context) {
        llayout_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the Bar's context to be an Activity; a PersonalInfoActivity
                // also gets result code GO_TO_PERSONAL before it closes.
                Activity activity = (Activity) context;
                if(activity instanceof PersonalInfoActivity) {
                    activity.setResult(PersonCenterController.GO_TO_PERSONAL);
                    activity.finish();
                }
                activity.finish();
            }
        });
    }

    public void setBarTitle(String barTitle){
        txt_bar_title.setText(barTitle);
    }
}
