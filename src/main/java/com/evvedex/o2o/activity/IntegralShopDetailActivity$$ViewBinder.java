/*
 * Connects IntegralShopDetailActivity to its layout: bind looks up eight views by id in source,
 * casts each to its field's type and stores it on the target, and wires the exchange button's
 * clicks to bt_exchange; unbind clears those fields again. ButterKnife.bind and ButterKnife.unbind
 * on the activity reach these methods, so bind must run after the layout is set.
 */
package com.evvedex.o2o.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;

public class IntegralShopDetailActivity$$ViewBinder<T extends com.evvedex.o2o.activity.IntegralShopDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so every one of these views must exist there.
    view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
    target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_integral, "field 'tv_integral'");
    target.tv_integral = finder.castView(view, R.id.tv_integral, "field 'tv_integral'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.bt_exchange, "field 'bt_exchange' and method 'bt_exchange'");
    target.bt_exchange = finder.castView(view, R.id.bt_exchange, "field 'bt_exchange'");
    // The debouncing listener drops clicks that follow too quickly, so a double tap calls
    // bt_exchange once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_exchange();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_container, "field 'll_container'");
    target.ll_container = finder.castView(view, R.id.ll_container, "field 'll_container'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progress_wheel'");
    target.progress_wheel = finder.castView(view, R.id.progress_wheel, "field 'progress_wheel'");
    view = finder.findRequiredView(source, R.id.tv_no_integral, "field 'tv_no_integral'");
    target.tv_no_integral = finder.castView(view, R.id.tv_no_integral, "field 'tv_no_integral'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener stays on the button view.
    target.iv_img = null;
    target.tv_name = null;
    target.tv_integral = null;
    target.tv_desc = null;
    target.bt_exchange = null;
    target.ll_container = null;
    target.progress_wheel = null;
    target.tv_no_integral = null;
  }
}
