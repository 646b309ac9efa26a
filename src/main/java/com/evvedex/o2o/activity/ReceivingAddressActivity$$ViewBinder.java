/*
 * Wires the address-list screen's ListView and progress wheel into the activity and routes taps on
 * the add-address view to ll_add_news.
 */
package com.evvedex.o2o.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ReceivingAddressActivity$$ViewBinder<T extends ReceivingAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_address, "field 'lv_address'");
    target.lv_address = finder.castView(view, R.id.lv_address, "field 'lv_address'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progress_wheel'");
    target.progress_wheel = finder.castView(view, R.id.progress_wheel, "field 'progress_wheel'");
    // This view is used only as a click target; no field holds it, so unbind does not touch it.
    view = finder.findRequiredView(source, R.id.ll_add_news, "method 'll_add_news'");
    // The debouncing listener collapses rapid repeat taps, so one burst of taps opens the
    // add-address screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.ll_add_news();
      }
    });
  }

  /**
   * Nulling progress_wheel here is what makes the null checks in the activity's fetch callbacks
   * skip late responses.
   */
  @Override public void unbind(T target) {
    target.lv_address = null;
    target.progress_wheel = null;
  }
}
