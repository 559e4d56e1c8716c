/*
 * Draws a line with an ImageView: the XML constructor inflates custom_divider, binds img_divider,
 * then reads divider_attr to set its height and color. addXmlAttrs must run after
 * ButterKnife.bind, because it writes to img_divider.
 */
package com.selrorel.oa.lfoa.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selrorel.oa.lfoa.R;

public class Divider extends LinearLayout {

    /**
     * This path inflates nothing, and img_divider stays null.
     */
    public Divider(Context context) {
        super(context);
    }

    @Bind(R.id.img_divider)
    ImageView img_divider;

    public Divider(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.custom_divider, this, true);
        ButterKnife.bind(this);

        addXmlAttrs(context, attrs);
    }

    private void addXmlAttrs(Context context, AttributeSet attrs) {
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.divider_attr);
        // The value is raw pixels with no dp scaling; the default is 1.
        int divider_height = typeArray.getInt(R.styleable.divider_attr_divider_height, 1);
        // Falls back to the divider_gray resource when the XML sets no color.
        int divider_color = typeArray.getColor(R.styleable.divider_attr_divider_line_color, getResources().getColor(R.color.divider_gray));

        LinearLayout.LayoutParams image_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        // The width stays MATCH_PARENT and only the height is overwritten, so the line spans the
        // parent's full width.
        image_params.height = divider_height;
        img_divider.setLayoutParams(image_params);
        img_divider.setBackgroundColor(divider_color);

        // Recycling must come after every read from the TypedArray.
        typeArray.recycle();
    }
}
