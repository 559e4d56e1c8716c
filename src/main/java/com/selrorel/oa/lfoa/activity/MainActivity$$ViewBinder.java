/*
 * Wires MainActivity's four tab TextViews and its ViewPager from the inflated layout into the
 * activity's fields, and gives each tab a debounced click listener that calls the matching
 * activity method. bind finds each view by id through the Finder, using a required lookup so a
 * missing id fails inside bind, then casts it to the field's type before storing it. unbind nulls
 * the same five fields so the activity stops holding those views. bind has to run after the layout
 * exists and before any of these fields is read.
 */
package com.selrorel.oa.lfoa.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrorel.oa.lfoa.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, because this one view serves both
    // and an error for a missing view should point at each.
    view = finder.findRequiredView(source, R.id.txt_homepage, "field 'txt_homepage' and method 'clickHomepage'");
    target.txt_homepage = finder.castView(view, R.id.txt_homepage, "field 'txt_homepage'");
    // The debouncing listener ignores further clicks until the pending one has been handled, so a
    // fast double tap calls clickHomepage once; the same wrapper is used for every tab.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickHomepage();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_message, "field 'txt_message' and method 'clickMessage'");
    target.txt_message = finder.castView(view, R.id.txt_message, "field 'txt_message'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickMessage();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_address_list, "field 'txt_address_list' and method 'clickAddressList'");
    target.txt_address_list = finder.castView(view, R.id.txt_address_list, "field 'txt_address_list'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickAddressList();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_personal_center, "field 'txt_personal_center' and method 'clickPersonCenter'");
    target.txt_personal_center = finder.castView(view, R.id.txt_personal_center, "field 'txt_personal_center'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickPersonCenter();
      }
    });
    // The pager is bound as a field only: MainActivity declares no click method for it, so no
    // listener is attached here.
    view = finder.findRequiredView(source, R.id.viewpager_main, "field 'viewpager_main'");
    target.viewpager_main = finder.castView(view, R.id.viewpager_main, "field 'viewpager_main'");
  }

  /**
   * unbind clears exactly the fields that bind set; it detaches no listeners.
   */
  @Override public void unbind(T target) {
    target.txt_homepage = null;
    target.txt_message = null;
    target.txt_address_list = null;
    target.txt_personal_center = null;
    target.viewpager_main = null;
  }
}
