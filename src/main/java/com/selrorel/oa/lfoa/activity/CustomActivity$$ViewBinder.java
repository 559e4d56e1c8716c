/*
 * Injects CustomActivity's views: bind finds each required view by id and casts it into its field,
 * and unbind sets those same six fields back to null. No click handlers are attached here; the
 * five bar widgets and the bridge web view are only assigned.
 */
package com.selrorel.oa.lfoa.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selrorel.oa.lfoa.R;

public class CustomActivity$$ViewBinder<T extends com.selrorel.oa.lfoa.activity.CustomActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is absent, so the layout must hold all six views,
    // whichever bar the activity ends up showing.
    view = finder.findRequiredView(source, R.id.bar_custom, "field 'bar_custom'");
    target.bar_custom = finder.castView(view, R.id.bar_custom, "field 'bar_custom'");
    view = finder.findRequiredView(source, R.id.bar_sign_night, "field 'bar_sign_night'");
    target.bar_sign_night = finder.castView(view, R.id.bar_sign_night, "field 'bar_sign_night'");
    view = finder.findRequiredView(source, R.id.bar_sign_outside, "field 'bar_sign_outside'");
    target.bar_sign_outside = finder.castView(view, R.id.bar_sign_outside, "field 'bar_sign_outside'");
    view = finder.findRequiredView(source, R.id.bar_sign_night_setting, "field 'bar_sign_night_setting'");
    target.bar_sign_night_setting = finder.castView(view, R.id.bar_sign_night_setting, "field 'bar_sign_night_setting'");
    view = finder.findRequiredView(source, R.id.bar_report, "field 'bar_report'");
    target.bar_report = finder.castView(view, R.id.bar_report, "field 'bar_report'");
    view = finder.findRequiredView(source, R.id.webview_custom, "field 'webview_custom'");
    target.webview_custom = finder.castView(view, R.id.webview_custom, "field 'webview_custom'");
  }

  /**
   * Clears exactly the fields bind assigned, leaving the activity with no view references.
   */
  @Override public void unbind(T target) {
    target.bar_custom = null;
    target.bar_sign_night = null;
    target.bar_sign_outside = null;
    target.bar_sign_night_setting = null;
    target.bar_report = null;
    target.webview_custom = null;
  }
}
