/*
 * Connects MyHistroyRedPaperActivity to its layout. bind finds four required views, casts each one
 * into the target's field of the same name, and routes clicks on the reload button to
 * target.bt_re_load. unbind sets those four fields to null. The activity's network callbacks test
 * lv_redpaper for null, so after onDestroy a late reply does nothing.
 */
package com.evvedex.o2o.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;

public class MyHistroyRedPaperActivity$$ViewBinder<T extends com.evvedex.o2o.activity.MyHistroyRedPaperActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_redpaper, "field 'lv_redpaper'");
    target.lv_redpaper = finder.castView(view, R.id.lv_redpaper, "field 'lv_redpaper'");
    view = finder.findRequiredView(source, R.id.ll_no_use_redpaper, "field 'll_no_use_redpaper'");
    target.ll_no_use_redpaper = finder.castView(view, R.id.ll_no_use_redpaper, "field 'll_no_use_redpaper'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progress_wheel'");
    target.progress_wheel = finder.castView(view, R.id.progress_wheel, "field 'progress_wheel'");
    view = finder.findRequiredView(source, R.id.ll_no_network, "field 'll_no_network'");
    target.ll_no_network = finder.castView(view, R.id.ll_no_network, "field 'll_no_network'");
    // The reload button is looked up only to attach the listener and is kept in no field, so
    // unbind leaves it alone.
    view = finder.findRequiredView(source, R.id.bt_re_load, "method 'bt_re_load'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.bt_re_load();
        }
      });
  }

  @Override public void unbind(T target) {
    target.lv_redpaper = null;
    target.ll_no_use_redpaper = null;
    target.progress_wheel = null;
    target.ll_no_network = null;
  }
}
