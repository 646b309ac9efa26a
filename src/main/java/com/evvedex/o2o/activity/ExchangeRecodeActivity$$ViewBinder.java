/*
 * Connects an ExchangeRecodeActivity to its layout. It stores the empty-state panel, the progress
 * wheel, the no-network panel and the list in the target's fields, and routes clicks on the reload
 * button to bt_re_load. unbind nulls those four fields; the activity's network callbacks check
 * lv_order for null to notice that this has happened.
 */
package com.evvedex.o2o.activity;

import android.view.View;

import com.evvedex.o2o.R;

public class ExchangeRecodeActivity$$ViewBinder<T extends ExchangeRecodeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_no_info, "field 'll_no_info'");
    target.ll_no_info = finder.castView(view, R.id.ll_no_info, "field 'll_no_info'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progress_wheel'");
    target.progress_wheel = finder.castView(view, R.id.progress_wheel, "field 'progress_wheel'");
    view = finder.findRequiredView(source, R.id.ll_no_network, "field 'll_no_network'");
    target.ll_no_network = finder.castView(view, R.id.ll_no_network, "field 'll_no_network'");
    view = finder.findRequiredView(source, R.id.lv_order, "field 'lv_order'");
    target.lv_order = finder.castView(view, R.id.lv_order, "field 'lv_order'");
    // The reload button has no field of its own; only its click listener is attached.
    view = finder.findRequiredView(source, R.id.bt_re_load, "method 'bt_re_load'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.bt_re_load();
        }
      });
  }

  /**
   * After this runs, the target's view fields are null and any late callback must skip touching
   * them.
   */
  @Override public void unbind(T target) {
    target.ll_no_info = null;
    target.progress_wheel = null;
    target.ll_no_network = null;
    target.lv_order = null;
  }
}
