/*
 * Assigns the divider's ImageView field from the inflated layout. Bind fails if img_divider is
 * missing or is not an ImageView, and unbind nulls the field.
 */
package com.selrorel.oa.lfoa.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selrorel.oa.lfoa.R;

public class Divider$$ViewBinder<T extends Divider> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_divider, "field 'img_divider'");
    target.img_divider = finder.castView(view, R.id.img_divider, "field 'img_divider'");
  }

  @Override public void unbind(T target) {
    target.img_divider = null;
  }
}
