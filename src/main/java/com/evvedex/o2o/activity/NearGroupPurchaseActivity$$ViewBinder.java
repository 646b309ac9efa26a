/*
 * Connects NearGroupPurchaseActivity to its layout: bind finds the progress wheel, the two message
 * panels, the store list and the reload button in source, stores the first four in the activity's
 * fields and sends reload taps to bt_re_load, while unbind clears those four fields again.
 */
package com.evvedex.o2o.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;

public class NearGroupPurchaseActivity$$ViewBinder<T extends com.evvedex.o2o.activity.NearGroupPurchaseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field or method name when an id is absent, and castView
   * checks the view against the field's type; the debounced listener turns a burst of rapid taps
   * into one reload.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progress_wheel'");
    target.progress_wheel = finder.castView(view, R.id.progress_wheel, "field 'progress_wheel'");
    view = finder.findRequiredView(source, R.id.ll_no_network, "field 'll_no_network'");
    target.ll_no_network = finder.castView(view, R.id.ll_no_network, "field 'll_no_network'");
    view = finder.findRequiredView(source, R.id.ll_no_info, "field 'll_no_info'");
    target.ll_no_info = finder.castView(view, R.id.ll_no_info, "field 'll_no_info'");
    view = finder.findRequiredView(source, R.id.lv_store, "field 'lv_store'");
    target.lv_store = finder.castView(view, R.id.lv_store, "field 'lv_store'");
    view = finder.findRequiredView(source, R.id.bt_re_load, "method 'bt_re_load'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.bt_re_load();
      }
    });
  }

  /**
   * Only the four view fields are reset; the reload button keeps its listener.
   */
  @Override public void unbind(T target) {
    target.progress_wheel = null;
    target.ll_no_network = null;
    target.ll_no_info = null;
    target.lv_store = null;
  }
}
