/*
 * Attaches NavgationActivity's five view fields to their layout views by id, and sends clicks on
 * the reload button to bt_re_load. unbind nulls the five fields, which is how the activity's
 * callbacks detect a closed screen.
 */
package com.evvedex.o2o.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;

public class NavgationActivity$$ViewBinder<T extends NavgationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_no_network, "field 'll_no_network'");
    target.ll_no_network = finder.castView(view, R.id.ll_no_network, "field 'll_no_network'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progress_wheel'");
    target.progress_wheel = finder.castView(view, R.id.progress_wheel, "field 'progress_wheel'");
    view = finder.findRequiredView(source, R.id.lv_nav, "field 'lv_nav'");
    target.lv_nav = finder.castView(view, R.id.lv_nav, "field 'lv_nav'");
    view = finder.findRequiredView(source, R.id.ll_no_info, "field 'll_no_info'");
    target.ll_no_info = finder.castView(view, R.id.ll_no_info, "field 'll_no_info'");
    view = finder.findRequiredView(source, R.id.tv_nav_name, "field 'tv_nav_name'");
    target.tv_nav_name = finder.castView(view, R.id.tv_nav_name, "field 'tv_nav_name'");
    // The reload button has a listener but no field, so unbind has nothing to clear for it. The
    // debouncing listener ignores a repeat click that comes too quickly.
    view = finder.findRequiredView(source, R.id.bt_re_load, "method 'bt_re_load'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.bt_re_load();
        }
      });
  }

  @Override public void unbind(T target) {
    target.ll_no_network = null;
    target.progress_wheel = null;
    target.lv_nav = null;
    target.ll_no_info = null;
    target.tv_nav_name = null;
  }
}
