/*
 * Connects IntroduceActivity's fields to the views in its layout and clears them again on unbind.
 * bind looks up each view by resource id through the ButterKnife finder and casts it to the
 * field's type. findRequiredView fails if the id is missing, and the quoted description names the
 * field in that error. The login button is also given a click listener that calls clickToLogin.
 */
package com.selrorel.oa.lfoa.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrorel.oa.lfoa.R;

public class IntroduceActivity$$ViewBinder<T extends IntroduceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager_introduce, "field 'viewpager_introduce'");
    target.viewpager_introduce = finder.castView(view, R.id.viewpager_introduce, "field 'viewpager_introduce'");
    view = finder.findRequiredView(source, R.id.img_intro_tag1, "field 'img_intro_tag1'");
    target.img_intro_tag1 = finder.castView(view, R.id.img_intro_tag1, "field 'img_intro_tag1'");
    view = finder.findRequiredView(source, R.id.img_intro_tag2, "field 'img_intro_tag2'");
    target.img_intro_tag2 = finder.castView(view, R.id.img_intro_tag2, "field 'img_intro_tag2'");
    // One lookup serves both the btn_to_login field and the click hook, so the description names
    // both.
    view = finder.findRequiredView(source, R.id.btn_to_login, "field 'btn_to_login' and method 'clickToLogin'");
    target.btn_to_login = finder.castView(view, R.id.btn_to_login, "field 'btn_to_login'");
    // ButterKnife's debouncing listener ignores a repeat tap that arrives before the previous one
    // has been handled, so clickToLogin is not run twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToLogin();
      }
    });
  }

  /**
   * Dropping the references lets the activity stop holding its views, but the click listener stays
   * attached to the button.
   */
  @Override public void unbind(T target) {
    target.viewpager_introduce = null;
    target.img_intro_tag1 = null;
    target.img_intro_tag2 = null;
    target.btn_to_login = null;
  }
}
