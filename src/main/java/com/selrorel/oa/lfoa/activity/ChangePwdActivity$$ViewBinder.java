/*
 * Wires the password-change screen's views into a ChangePwdActivity: bind looks up each required
 * view by id, casts it into the matching field and routes confirm-button clicks to
 * clickConfirmChange, while unbind clears those fields again.
 */
package com.selrorel.oa.lfoa.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrorel.oa.lfoa.R;

public class ChangePwdActivity$$ViewBinder<T extends com.selrorel.oa.lfoa.activity.ChangePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_old_pwd, "field 'edit_old_pwd'");
    target.edit_old_pwd = finder.castView(view, R.id.edit_old_pwd, "field 'edit_old_pwd'");
    view = finder.findRequiredView(source, R.id.edit_new_pwd, "field 'edit_new_pwd'");
    target.edit_new_pwd = finder.castView(view, R.id.edit_new_pwd, "field 'edit_new_pwd'");
    view = finder.findRequiredView(source, R.id.edit_new_pwd_again, "field 'edit_new_pwd_again'");
    target.edit_new_pwd_again = finder.castView(view, R.id.edit_new_pwd_again, "field 'edit_new_pwd_again'");
    // One lookup serves both the field and the click handler, so the failure message names both
    // uses in case the view is missing from the layout.
    view = finder.findRequiredView(source, R.id.btn_confirm_change, "field 'btn_confirm_change' and method 'clickConfirmChange'");
    target.btn_confirm_change = finder.castView(view, R.id.btn_confirm_change, "field 'btn_confirm_change'");
    // DebouncingOnClickListener lets taps arriving in quick succession reach clickConfirmChange
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickConfirmChange();
      }
    });
  }

  /**
   * Nulls the same four fields bind set, so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.edit_old_pwd = null;
    target.edit_new_pwd = null;
    target.edit_new_pwd_again = null;
    target.btn_confirm_change = null;
  }
}
