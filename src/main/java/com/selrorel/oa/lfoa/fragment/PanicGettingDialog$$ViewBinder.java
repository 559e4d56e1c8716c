/*
 * Attaches PanicGettingDialog's two dismiss controls: bind finds the image and text views by id,
 * stores them in the dialog's fields and makes a tap on either one call its click method, while
 * unbind nulls both fields.
 */
package com.selrorel.oa.lfoa.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrorel.oa.lfoa.R;

public class PanicGettingDialog$$ViewBinder<T extends PanicGettingDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_dialog_dismiss, "field 'img_dialog_dismiss' and method 'clickImgDismiss'");
    target.img_dialog_dismiss = finder.castView(view, R.id.img_dialog_dismiss, "field 'img_dialog_dismiss'");
    // Each tap goes through a debouncing listener, so rapid repeat taps run the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickImgDismiss();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_dialog_dismiss, "field 'txt_dialog_dismiss' and method 'clickTxtDismiss'");
    target.txt_dialog_dismiss = finder.castView(view, R.id.txt_dialog_dismiss, "field 'txt_dialog_dismiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTxtDismiss();
      }
    });
  }

  /**
   * The listeners stay on the views; only the dialog's references are dropped.
   */
  @Override public void unbind(T target) {
    target.img_dialog_dismiss = null;
    target.txt_dialog_dismiss = null;
  }
}
