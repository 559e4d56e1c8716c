/*
 * Wires the personal-info screen's views into PersonalInfoActivity and releases them again. bind
 * looks up each required view by its resource id in source, casts it to the field's declared type
 * and stores it on target. It then attaches a click listener on the head-photo row that calls
 * clickImgHead, and unbind clears the stored fields. If any id is missing from the layout,
 * findRequiredView fails, and the quoted description appears in its message.
 */
package com.selrorel.oa.lfoa.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrorel.oa.lfoa.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalInfoActivity$$ViewBinder<T extends com.selrorel.oa.lfoa.activity.PersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each cast has to follow its own findRequiredView
    // before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txt_name'");
    target.txt_name = finder.castView(view, R.id.txt_name, "field 'txt_name'");
    view = finder.findRequiredView(source, R.id.txt_sex, "field 'txt_sex'");
    target.txt_sex = finder.castView(view, R.id.txt_sex, "field 'txt_sex'");
    view = finder.findRequiredView(source, R.id.txt_age, "field 'txt_age'");
    target.txt_age = finder.castView(view, R.id.txt_age, "field 'txt_age'");
    view = finder.findRequiredView(source, R.id.txt_work_num, "field 'txt_work_num'");
    target.txt_work_num = finder.castView(view, R.id.txt_work_num, "field 'txt_work_num'");
    view = finder.findRequiredView(source, R.id.txt_work, "field 'txt_work'");
    target.txt_work = finder.castView(view, R.id.txt_work, "field 'txt_work'");
    view = finder.findRequiredView(source, R.id.txt_phone, "field 'txt_phone'");
    target.txt_phone = finder.castView(view, R.id.txt_phone, "field 'txt_phone'");
    view = finder.findRequiredView(source, R.id.txt_position, "field 'txt_position'");
    target.txt_position = finder.castView(view, R.id.txt_position, "field 'txt_position'");
    view = finder.findRequiredView(source, R.id.img_head, "field 'img_head'");
    target.img_head = finder.castView(view, R.id.img_head, "field 'img_head'");
    // The row is only clicked, never stored, so it has no field and unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.rlayout_img_head, "method 'clickImgHead'");
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap does not call
    // clickImgHead twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickImgHead();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the eight view fields are nulled; the click listener stays attached to the row view and
    // still holds target.
    target.txt_name = null;
    target.txt_sex = null;
    target.txt_age = null;
    target.txt_work_num = null;
    target.txt_work = null;
    target.txt_phone = null;
    target.txt_position = null;
    target.img_head = null;
  }
}
