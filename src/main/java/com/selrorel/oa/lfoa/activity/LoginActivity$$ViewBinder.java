/*
 * Connects LoginActivity's seven view fields to its layout and clears them again in unbind. Each
 * view is looked up by id, with a description used in the failure message, and cast to the field's
 * type. Three of the views also get click listeners that call the activity's login, forgetPassword
 * and back methods. img_back and txt_login are bound only as fields, because LoginActivity
 * restyles them from its own touch listener.
 */
package com.selrorel.oa.lfoa.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrorel.oa.lfoa.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_login_name, "field 'edit_login_name'");
    target.edit_login_name = finder.castView(view, R.id.edit_login_name, "field 'edit_login_name'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'edit_password'");
    target.edit_password = finder.castView(view, R.id.edit_password, "field 'edit_password'");
    // The login button is bound to a field and given a click handler. LoginActivity enables or
    // disables this same button, and a disabled button does not deliver the click.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'login'");
    target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
    // Each click listener is ButterKnife's debouncing listener, which ignores a second tap that
    // arrives before the first has been handled, so one quick double tap does not send two login
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    // A tap on the forgot-password text calls forgetPassword, which checks for an entered account
    // itself.
    view = finder.findRequiredView(source, R.id.txt_forget_password, "field 'txt_forget_password' and method 'forgetPassword'");
    target.txt_forget_password = finder.castView(view, R.id.txt_forget_password, "field 'txt_forget_password'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPassword();
      }
    });
    // The back area keeps this click listener even though LoginActivity also sets a touch listener
    // on it. That touch listener returns false, so the tap still reaches back().
    view = finder.findRequiredView(source, R.id.llayout_back, "field 'llayout_back' and method 'back'");
    target.llayout_back = finder.castView(view, R.id.llayout_back, "field 'llayout_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.img_back, "field 'img_back'");
    target.img_back = finder.castView(view, R.id.img_back, "field 'img_back'");
    view = finder.findRequiredView(source, R.id.txt_login, "field 'txt_login'");
    target.txt_login = finder.castView(view, R.id.txt_login, "field 'txt_login'");
  }

  /**
   * Every field set in bind is cleared here, but the listeners remain attached to their views.
   */
  @Override public void unbind(T target) {
    target.edit_login_name = null;
    target.edit_password = null;
    target.btn_login = null;
    target.txt_forget_password = null;
    target.llayout_back = null;
    target.img_back = null;
    target.txt_login = null;
  }
}
