/*
 * Connects SettingActivity's rows and buttons. bind looks up each required id in source and stores
 * the logout button, the message-remind, change-password, version and about-us rows, and the
 * version text on target. Each clickable view gets a debouncing listener that calls the matching
 * click method, and unbind clears those six fields. Any of the seven ids absent from the layout
 * makes findRequiredView fail.
 */
package com.selrorel.oa.lfoa.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrorel.oa.lfoa.R;

public class SettingActivity$$ViewBinder<T extends com.selrorel.oa.lfoa.activity.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'btn_logout' and method 'clickLogout'");
    target.btn_logout = finder.castView(view, R.id.btn_logout, "field 'btn_logout'");
    // DebouncingOnClickListener drops taps that come in quick succession, so repeated taps on a
    // row do not start its action again and again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogout();
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_message_remind, "field 'rlayout_message_remind' and method 'clickMessageRemind'");
    target.rlayout_message_remind = finder.castView(view, R.id.rlayout_message_remind, "field 'rlayout_message_remind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMessageRemind();
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_change_password, "field 'rlayout_change_password' and method 'clickChangePassword'");
    target.rlayout_change_password = finder.castView(view, R.id.rlayout_change_password, "field 'rlayout_change_password'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChangePassword();
      }
    });
    // The version text is display-only, so it gets a field but no listener; the
    // rlayout_version_info row carries clickVersionInfo.
    view = finder.findRequiredView(source, R.id.txt_version_info, "field 'txt_version_info'");
    target.txt_version_info = finder.castView(view, R.id.txt_version_info, "field 'txt_version_info'");
    view = finder.findRequiredView(source, R.id.rlayout_version_info, "field 'rlayout_version_info' and method 'clickVersionInfo'");
    target.rlayout_version_info = finder.castView(view, R.id.rlayout_version_info, "field 'rlayout_version_info'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVersionInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_about_us, "field 'rlayout_about_us' and method 'clickAboutUs'");
    target.rlayout_about_us = finder.castView(view, R.id.rlayout_about_us, "field 'rlayout_about_us'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAboutUs();
      }
    });
    // The skin row is clicked but never read, so it has a listener and no field, and unbind leaves
    // it alone.
    view = finder.findRequiredView(source, R.id.rlayout_skin_setting, "method 'clickSkin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSkin();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Fields are nulled, but each anonymous listener captured target and stays on its view, so
    // target remains reachable until those views go away.
    target.btn_logout = null;
    target.rlayout_message_remind = null;
    target.rlayout_change_password = null;
    target.txt_version_info = null;
    target.rlayout_version_info = null;
    target.rlayout_about_us = null;
  }
}
