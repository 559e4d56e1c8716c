/*
 * Wires three click targets in a BarReport's inflated layout to its clickBack, clickHistory and
 * clickPhone methods. Each view comes from findRequiredView, so a layout missing any of these ids
 * fails during bind, not on the first tap. The string names the method for that error message. The
 * target is final so the anonymous listeners can capture it, and DebouncingOnClickListener ignores
 * repeated taps in quick succession.
 */
package com.selrorel.oa.lfoa.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrorel.oa.lfoa.R;

public class BarReport$$ViewBinder<T extends BarReport> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llayout_back, "method 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.img_history_report, "method 'clickHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickHistory();
      }
    });
    view = finder.findRequiredView(source, R.id.img_phone, "method 'clickPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickPhone();
      }
    });
  }

  /**
   * Nothing needs clearing, because bind attaches listeners and assigns no fields.
   */
  @Override public void unbind(T target) {
  }
}
