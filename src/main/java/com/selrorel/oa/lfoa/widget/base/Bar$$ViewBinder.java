/*
 * Wires a Bar's title TextView and back LinearLayout. bind looks each view up by id in source and
 * casts it into the target's field, failing if either is missing. unbind clears both fields to
 * null.
 */
package com.selrorel.oa.lfoa.widget.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrorel.oa.lfoa.R;

public class Bar$$ViewBinder<T extends Bar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_bar_title, "field 'txt_bar_title'");
    target.txt_bar_title = finder.castView(view, R.id.txt_bar_title, "field 'txt_bar_title'");
    view = finder.findRequiredView(source, R.id.llayout_back, "field 'llayout_back'");
    target.llayout_back = finder.castView(view, R.id.llayout_back, "field 'llayout_back'");
  }

  @Override public void unbind(T target) {
    target.txt_bar_title = null;
    target.llayout_back = null;
  }
}
