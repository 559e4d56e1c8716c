/*
 * Binds SignHistoryActivity's views and clicks. bind casts five views into target fields and gives
 * four views debouncing listeners that forward to clickList, clickCalendar, clickBack and
 * clickMore. The two tab layouts are both stored and clickable, and unbind nulls only the fields.
 */
package com.selrorel.oa.lfoa.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrorel.oa.lfoa.R;

public class SignHistoryActivity$$ViewBinder<T extends com.selrorel.oa.lfoa.activity.SignHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the listener, so the description names both in case the
    // id is missing.
    view = finder.findRequiredView(source, R.id.rlayout_list, "field 'rlayout_list' and method 'clickList'");
    target.rlayout_list = finder.castView(view, R.id.rlayout_list, "field 'rlayout_list'");
    // Debouncing drops repeated clicks until the main thread re-enables it, so a double tap
    // switches the page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickList();
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_calendar, "field 'rlayout_calendar' and method 'clickCalendar'");
    target.rlayout_calendar = finder.castView(view, R.id.rlayout_calendar, "field 'rlayout_calendar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickCalendar();
      }
    });
    // The two labels are only stored; taps on them reach whatever listens on their parent layouts.
    view = finder.findRequiredView(source, R.id.txt_calendar, "field 'txt_calendar'");
    target.txt_calendar = finder.castView(view, R.id.txt_calendar, "field 'txt_calendar'");
    view = finder.findRequiredView(source, R.id.txt_list, "field 'txt_list'");
    target.txt_list = finder.castView(view, R.id.txt_list, "field 'txt_list'");
    view = finder.findRequiredView(source, R.id.viewpager_sign_history, "field 'viewpager_sign_history'");
    target.viewpager_sign_history = finder.castView(view, R.id.viewpager_sign_history, "field 'viewpager_sign_history'");
    view = finder.findRequiredView(source, R.id.llayout_back, "method 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickBack();
      }
    });
    // txt_more has no field, only the listener that opens the more page.
    view = finder.findRequiredView(source, R.id.txt_more, "method 'clickMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickMore();
      }
    });
  }

  /**
   * Listeners set in bind are left on the views; only the five fields are cleared.
   */
  @Override public void unbind(T target) {
    target.rlayout_list = null;
    target.rlayout_calendar = null;
    target.txt_calendar = null;
    target.txt_list = null;
    target.viewpager_sign_history = null;
  }
}
