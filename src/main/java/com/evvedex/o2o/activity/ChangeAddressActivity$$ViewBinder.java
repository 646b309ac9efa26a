/*
 * Wires a ChangeAddressActivity to its layout. bind looks up each required view by id in source
 * and casts it into the matching target field. It also attaches debounced click listeners that
 * forward taps to the target's handler methods. Finder decides how source is searched, so the same
 * code serves whatever root the caller passes. bind must run after the layout is inflated, because
 * a missing id fails at lookup rather than leaving a null field. unbind nulls only the nine view
 * fields and leaves the click listeners attached to their views.
 */
package com.evvedex.o2o.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;

public class ChangeAddressActivity$$ViewBinder<T extends ChangeAddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is fetched and then cast in two steps, and the description string names the field,
   * so a missing or wrongly typed view fails with a message that points at it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.cb_man, "field 'cb_man'");
    target.cb_man = finder.castView(view, R.id.cb_man, "field 'cb_man'");
    view = finder.findRequiredView(source, R.id.cb_woman, "field 'cb_woman'");
    target.cb_woman = finder.castView(view, R.id.cb_woman, "field 'cb_woman'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.et_my_phone_num, "field 'et_my_phone_num'");
    target.et_my_phone_num = finder.castView(view, R.id.et_my_phone_num, "field 'et_my_phone_num'");
    view = finder.findRequiredView(source, R.id.et_alternative_phone, "field 'et_alternative_phone'");
    target.et_alternative_phone = finder.castView(view, R.id.et_alternative_phone, "field 'et_alternative_phone'");
    view = finder.findRequiredView(source, R.id.ll_alternative, "field 'll_alternative'");
    target.ll_alternative = finder.castView(view, R.id.ll_alternative, "field 'll_alternative'");
    view = finder.findRequiredView(source, R.id.et_detail_address, "field 'et_detail_address'");
    target.et_detail_address = finder.castView(view, R.id.et_detail_address, "field 'et_detail_address'");
    view = finder.findRequiredView(source, R.id.tv_address_tag, "field 'tv_address_tag'");
    target.tv_address_tag = finder.castView(view, R.id.tv_address_tag, "field 'tv_address_tag'");
    view = finder.findRequiredView(source, R.id.iv_display_alternative, "method 'iv_display_alternative'");
    // DebouncingOnClickListener swallows rapid repeat clicks, so a double tap runs the handler
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // castParam checks that the clicked view is an ImageView before handing it over, because
        // iv_display_alternative hides the very icon it receives.
        target.iv_display_alternative(
          finder.<ImageView>castParam(p0, "doClick", 0, "iv_display_alternative", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.iv_more, "method 'iv_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.iv_more(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.ll_rec_address, "method 'll_rec_address'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.ll_rec_address(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.iv_delete, "method 'iv_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.iv_delete(
        );
      }
    });
  }

  /**
   * Clears the field references so the target no longer holds its views; the listeners set in bind
   * stay on the views.
   */
  @Override public void unbind(T target) {
    target.et_name = null;
    target.cb_man = null;
    target.cb_woman = null;
    target.tv_address = null;
    target.et_my_phone_num = null;
    target.et_alternative_phone = null;
    target.ll_alternative = null;
    target.et_detail_address = null;
    target.tv_address_tag = null;
  }
}
