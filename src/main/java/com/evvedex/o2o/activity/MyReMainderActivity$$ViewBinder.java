/*
 * Binds MyReMainderActivity's balance text, record list and its empty, progress and no-network
 * panels to fields by id, and sends taps on the reload button to bt_re_load. bind has to run
 * before init uses these fields.
 */
package com.evvedex.o2o.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;
import com.evvedex.o2o.widget.XListView;
import com.pnikosis.materialishprogress.ProgressWheel;

public class MyReMainderActivity$$ViewBinder<T extends MyReMainderActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_current_remainder, "field 'tv_current_remainder'");
    target.tv_current_remainder = finder.castView(view, R.id.tv_current_remainder, "field 'tv_current_remainder'");
    view = finder.findRequiredView(source, R.id.lv_remain, "field 'lv_remain'");
    target.lv_remain = finder.castView(view, R.id.lv_remain, "field 'lv_remain'");
    view = finder.findRequiredView(source, R.id.ll_no_info, "field 'll_no_info'");
    target.ll_no_info = finder.castView(view, R.id.ll_no_info, "field 'll_no_info'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progress_wheel'");
    target.progress_wheel = finder.castView(view, R.id.progress_wheel, "field 'progress_wheel'");
    view = finder.findRequiredView(source, R.id.ll_no_network, "field 'll_no_network'");
    target.ll_no_network = finder.castView(view, R.id.ll_no_network, "field 'll_no_network'");
    // Only a listener is attached here; no field holds the reload button.
    view = finder.findRequiredView(source, R.id.bt_re_load, "method 'bt_re_load'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.bt_re_load();
      }
    });
  }

  /**
   * After these nulls, the activity's network callbacks see lv_remain as null and return early,
   * and setMainUiVisible skips every cleared panel.
   */
  @Override public void unbind(T target) {
    target.tv_current_remainder = null;
    target.lv_remain = null;
    target.ll_no_info = null;
    target.progress_wheel = null;
    target.ll_no_network = null;
  }
}
