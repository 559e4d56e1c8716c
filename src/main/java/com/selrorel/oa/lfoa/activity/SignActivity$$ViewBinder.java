/*
 * Binds SignActivity's views and click handlers. bind looks up each required view by id in source,
 * casts it into the matching target field, and attaches debouncing click listeners that forward to
 * the target's click methods. unbind clears the five view fields only.
 */
package com.selrorel.oa.lfoa.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrorel.oa.lfoa.R;

/**
 * Typed over any SignActivity subtype, so a subclass gets the same fields and handlers bound.
 */
public class SignActivity$$ViewBinder<T extends com.selrorel.oa.lfoa.activity.SignActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.viewpager_sign, "field 'viewpager_sign'");
    target.viewpager_sign = finder.castView(view, R.id.viewpager_sign, "field 'viewpager_sign'");
    view = finder.findRequiredView(source, R.id.txt_sign_suc, "field 'txt_sign_suc'");
    target.txt_sign_suc = finder.castView(view, R.id.txt_sign_suc, "field 'txt_sign_suc'");
    view = finder.findRequiredView(source, R.id.txt_sign_suc_icon, "field 'txt_sign_suc_icon'");
    target.txt_sign_suc_icon = finder.castView(view, R.id.txt_sign_suc_icon, "field 'txt_sign_suc_icon'");
    view = finder.findRequiredView(source, R.id.txt_sign_miss, "field 'txt_sign_miss'");
    target.txt_sign_miss = finder.castView(view, R.id.txt_sign_miss, "field 'txt_sign_miss'");
    view = finder.findRequiredView(source, R.id.txt_sign_miss_icon, "field 'txt_sign_miss_icon'");
    target.txt_sign_miss_icon = finder.castView(view, R.id.txt_sign_miss_icon, "field 'txt_sign_miss_icon'");
    // The back layout is never stored in a field, so only its listener is set, and the description
    // names the method instead.
    view = finder.findRequiredView(source, R.id.llayout_back, "method 'clickBack'");
    // The debouncing listener drops clicks that arrive before it re-enables on the main thread, so
    // a quick double tap calls clickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_sign_suc, "method 'clickLayoutSignSuc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickLayoutSignSuc();
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_sign_miss, "method 'clickLayoutSignMiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickLayoutSignMiss();
      }
    });
  }

  /**
   * Only the fields are nulled here; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.viewpager_sign = null;
    target.txt_sign_suc = null;
    target.txt_sign_suc_icon = null;
    target.txt_sign_miss = null;
    target.txt_sign_miss_icon = null;
  }
}
