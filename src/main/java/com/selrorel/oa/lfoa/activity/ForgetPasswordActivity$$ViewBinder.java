/*
 * Connects ForgetPasswordActivity's two inputs and two buttons: bind looks up each required view,
 * casts it into its field and hooks the send-code and next buttons to clickSendCode and clickNext,
 * and unbind nulls all four fields.
 */
package com.selrorel.oa.lfoa.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrorel.oa.lfoa.R;

public class ForgetPasswordActivity$$ViewBinder<T extends com.selrorel.oa.lfoa.activity.ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'edit_phone'");
    target.edit_phone = finder.castView(view, R.id.edit_phone, "field 'edit_phone'");
    view = finder.findRequiredView(source, R.id.edit_ident_code, "field 'edit_ident_code'");
    target.edit_ident_code = finder.castView(view, R.id.edit_ident_code, "field 'edit_ident_code'");
    // The view fetched here is reused for the listener just below, so the click reaches the same
    // button the field holds.
    view = finder.findRequiredView(source, R.id.btn_send_vali_code, "field 'btn_send_vali_code' and method 'clickSendCode'");
    target.btn_send_vali_code = finder.castView(view, R.id.btn_send_vali_code, "field 'btn_send_vali_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickSendCode();
      }
    });
    // view is reassigned before the second listener is set, so each listener lands on its own
    // button.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'clickNext'");
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickNext();
      }
    });
  }

  /**
   * Clears exactly the fields bind set; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.edit_phone = null;
    target.edit_ident_code = null;
    target.btn_send_vali_code = null;
    target.btn_next = null;
  }
}
