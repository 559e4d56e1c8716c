/*
 * Connects ResetPwdActivity's three views. bind stores the new-password field, the visibility icon
 * and the confirm button on target, and hooks the icon to clickPwdInOrVisible and the button to
 * clickConfirm. unbind clears the three fields.
 */
package com.selrorel.oa.lfoa.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrorel.oa.lfoa.R;

public class ResetPwdActivity$$ViewBinder<T extends com.selrorel.oa.lfoa.activity.ResetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_new_pwd, "field 'edit_new_pwd'");
    target.edit_new_pwd = finder.castView(view, R.id.edit_new_pwd, "field 'edit_new_pwd'");
    // The same view serves as both field and click source, so the cast is stored before the
    // listener is attached to that view.
    view = finder.findRequiredView(source, R.id.ic_pwd, "field 'ic_pwd' and method 'clickPwdInOrVisible'");
    target.ic_pwd = finder.castView(view, R.id.ic_pwd, "field 'ic_pwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPwdInOrVisible();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'clickConfirm'");
    target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
    // Debouncing keeps a quick double tap from calling clickConfirm twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirm();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Listeners are left on the views; only the field references are dropped.
    target.edit_new_pwd = null;
    target.ic_pwd = null;
    target.btn_confirm = null;
  }
}
