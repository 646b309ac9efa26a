/*
 * Wires MyCollectionActivity to its layout. bind looks up four required views in the source, casts
 * each one into the target field with the matching name, and routes clicks on the reload button to
 * target.bt_re_load. unbind sets the same four fields back to null. The activity's network
 * callbacks test lv_collection for null, so once unbind has run in onDestroy, a late reply does
 * nothing.
 */
package com.evvedex.o2o.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;

public class MyCollectionActivity$$ViewBinder<T extends com.evvedex.o2o.activity.MyCollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_no_network, "field 'll_no_network'");
    target.ll_no_network = finder.castView(view, R.id.ll_no_network, "field 'll_no_network'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progress_wheel'");
    target.progress_wheel = finder.castView(view, R.id.progress_wheel, "field 'progress_wheel'");
    view = finder.findRequiredView(source, R.id.lv_collection, "field 'lv_collection'");
    target.lv_collection = finder.castView(view, R.id.lv_collection, "field 'lv_collection'");
    view = finder.findRequiredView(source, R.id.ll_no_info, "field 'll_no_info'");
    target.ll_no_info = finder.castView(view, R.id.ll_no_info, "field 'll_no_info'");
    // The reload button is looked up only to attach the click listener and is kept in no field, so
    // unbind has nothing of it to clear.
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
    target.ll_no_network = null;
    target.progress_wheel = null;
    target.lv_collection = null;
    target.ll_no_info = null;
  }
}
