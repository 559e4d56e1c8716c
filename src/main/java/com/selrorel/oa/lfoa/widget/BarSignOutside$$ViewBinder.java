/*
 * Wires BarSignOutside's back and record views to clickBack and clickRecord through debouncing
 * listeners. findRequiredView makes either missing id fail during bind, and the target is final so
 * the anonymous listeners can capture it.
 */
package com.selrorel.oa.lfoa.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrorel.oa.lfoa.R;

public class BarSignOutside$$ViewBinder<T extends BarSignOutside> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llayout_back, "method 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_record, "method 'clickRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickRecord();
      }
    });
  }

  /**
   * No fields were assigned, so there is nothing to clear.
   */
  @Override public void unbind(T target) {
  }
}
