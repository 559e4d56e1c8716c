/*
 * Binds a BarSignNight's title TextView field and wires its back, settings and history views to
 * the matching click methods. Each of the four lookups uses findRequiredView, so a missing id
 * fails during bind, and castView checks that the title view really is a TextView. Debouncing
 * listeners ignore repeated taps in quick succession.
 */
package com.selrorel.oa.lfoa.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrorel.oa.lfoa.R;

public class BarSignNight$$ViewBinder<T extends BarSignNight> implements ButterKnife.ViewBinder<T> {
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
    view = finder.findRequiredView(source, R.id.txt_add_setting_item, "method 'clickSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_history, "method 'clickHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickHistory();
      }
    });
  }

  @Override public void unbind(T target) {
    // Nulls the bound field so that the target stops holding the title view after unbinding.
    target.txt_bar_title = null;
  }
}
