/*
 * Binds ConfirmOrderActivity's total-price text, order list and progress wheel to their layout
 * views, and sends clicks on the settle button to bt_balance. unbind clears only the three fields.
 */
package com.evvedex.o2o.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ConfirmOrderActivity$$ViewBinder<T extends ConfirmOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the id, so each of these views must exist in
    // confirm_order.
    view = finder.findRequiredView(source, R.id.tv_all_price, "field 'tv_all_price'");
    target.tv_all_price = finder.castView(view, R.id.tv_all_price, "field 'tv_all_price'");
    view = finder.findRequiredView(source, R.id.lv_order, "field 'lv_order'");
    target.lv_order = finder.castView(view, R.id.lv_order, "field 'lv_order'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progress_wheel'");
    target.progress_wheel = finder.castView(view, R.id.progress_wheel, "field 'progress_wheel'");
    view = finder.findRequiredView(source, R.id.bt_balance, "method 'bt_balance'");
    // The debouncing listener drops repeat taps that arrive before the previous click has been
    // dispatched, so a quick double tap calls bt_balance once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bt_balance();
      }
    });
  }

  /**
   * The button's listener is left in place; only the fields become null, which is why the activity
   * tests lv_order and progress_wheel before use.
   */
  @Override public void unbind(T target) {
    target.tv_all_price = null;
    target.lv_order = null;
    target.progress_wheel = null;
  }
}
