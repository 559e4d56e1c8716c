/*
 * Wires PersonalCenterFragment's layout: item clicks on the list go to clickItem with the tapped
 * position, clicks on the profile row go to clickToPersonalInfo, and the avatar and name views are
 * stored in the fragment's fields. unbind clears all four fields.
 */
package com.selrorel.oa.lfoa.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrorel.oa.lfoa.R;

public class PersonalCenterFragment$$ViewBinder<T extends PersonalCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_personal_center, "field 'list_personal_center' and method 'clickItem'");
    target.list_personal_center = finder.castView(view, R.id.list_personal_center, "field 'list_personal_center'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.clickItem(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.img_head, "field 'img_head'");
    target.img_head = finder.castView(view, R.id.img_head, "field 'img_head'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txt_name'");
    target.txt_name = finder.castView(view, R.id.txt_name, "field 'txt_name'");
    view = finder.findRequiredView(source, R.id.llayout_to_personal_info, "field 'llayout_to_personal_info' and method 'clickToPersonalInfo'");
    target.llayout_to_personal_info = finder.castView(view, R.id.llayout_to_personal_info, "field 'llayout_to_personal_info'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickToPersonalInfo();
      }
    });
  }

  /**
   * Listeners stay attached to the views; only the fragment's references are released.
   */
  @Override public void unbind(T target) {
    target.list_personal_center = null;
    target.img_head = null;
    target.txt_name = null;
    target.llayout_to_personal_info = null;
  }
}
