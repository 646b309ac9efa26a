/*
 * Connects OrderDetailActivity's view fields and click handlers to the inflated layout. bind looks
 * up each required id in the source and casts it into the matching target field, then wires click
 * listeners that call the activity's bt_re_load and iv_store_phone methods. unbind clears the four
 * view fields again. bind must run after the layout exists.
 */
package com.evvedex.o2o.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class OrderDetailActivity$$ViewBinder<T extends com.evvedex.o2o.activity.OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent, and the quoted text names the field or method in
   * that error. castView checks that the view fits the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progress_wheel'");
    target.progress_wheel = finder.castView(view, R.id.progress_wheel, "field 'progress_wheel'");
    view = finder.findRequiredView(source, R.id.ll_no_network, "field 'll_no_network'");
    target.ll_no_network = finder.castView(view, R.id.ll_no_network, "field 'll_no_network'");
    view = finder.findRequiredView(source, R.id.lv_detail, "field 'lv_detail'");
    target.lv_detail = finder.castView(view, R.id.lv_detail, "field 'lv_detail'");
    view = finder.findRequiredView(source, R.id.bt_re_load, "method 'bt_re_load'");
    // The debouncing listener stops rapid repeated taps from calling the handler more than once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.bt_re_load();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_store_phone, "method 'iv_store_phone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.iv_store_phone();
        }
      });
  }

  /**
   * Only the four fields are nulled; the click listeners stay on their views. The activity's null
   * checks on these fields depend on this after unbind.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.progress_wheel = null;
    target.ll_no_network = null;
    target.lv_detail = null;
  }
}
