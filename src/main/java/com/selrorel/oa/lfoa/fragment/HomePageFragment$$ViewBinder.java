/*
 * Connects HomePageFragment to its inflated layout: bind looks up five views by id, stores each in
 * the matching fragment field, and wires the scan and head images to clickScan and clickHead,
 * while unbind clears those fields again. The fields are assigned directly from this class, so
 * they must stay non-private and in this package.
 */
package com.selrorel.oa.lfoa.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrorel.oa.lfoa.R;

public class HomePageFragment$$ViewBinder<T extends HomePageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from source, so every
    // bound id must exist in the layout.
    view = finder.findRequiredView(source, R.id.webview_homepage, "field 'webview_homepage'");
    target.webview_homepage = finder.castView(view, R.id.webview_homepage, "field 'webview_homepage'");
    view = finder.findRequiredView(source, R.id.img_scan, "field 'img_scan' and method 'clickScan'");
    target.img_scan = finder.castView(view, R.id.img_scan, "field 'img_scan'");
    // The debouncing listener ignores a tap that arrives while an earlier one is still being
    // handled, so two quick taps open the scanner only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickScan();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_praise, "field 'txt_praise'");
    target.txt_praise = finder.castView(view, R.id.txt_praise, "field 'txt_praise'");
    view = finder.findRequiredView(source, R.id.txt_praise_history, "field 'txt_praise_history'");
    target.txt_praise_history = finder.castView(view, R.id.txt_praise_history, "field 'txt_praise_history'");
    view = finder.findRequiredView(source, R.id.img_head, "field 'img_head' and method 'clickHead'");
    target.img_head = finder.castView(view, R.id.img_head, "field 'img_head'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickHead();
      }
    });
  }

  /**
   * Only the fragment's references are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.webview_homepage = null;
    target.img_scan = null;
    target.txt_praise = null;
    target.txt_praise_history = null;
    target.img_head = null;
  }
}
