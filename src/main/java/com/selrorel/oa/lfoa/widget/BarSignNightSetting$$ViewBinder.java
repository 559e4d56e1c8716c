/*
 * Binds BarSignNightSetting's title TextView and wires its back and add-item views to clickBack
 * and clickAddItem. A missing id fails inside bind through findRequiredView, and castView rejects
 * a title view that is not a TextView. Clicks pass through debouncing listeners that suppress
 * rapid repeats.
 */
package com.selrorel.oa.lfoa.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrorel.oa.lfoa.R;

public class BarSignNightSetting$$ViewBinder<T extends BarSignNightSetting> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_bar_title, "field 'txt_bar_title'");
    target.txt_bar_title = finder.castView(view, R.id.txt_bar_title, "field 'txt_bar_title'");
    view = finder.findRequiredView(source, R.id.llayout_back, "method 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_add_setting_item, "method 'clickAddItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickAddItem();
      }
    });
  }

  @Override public void unbind(T target) {
    // Clears the field so that the title view reference is released.
    target.txt_bar_title = null;
  }
}
