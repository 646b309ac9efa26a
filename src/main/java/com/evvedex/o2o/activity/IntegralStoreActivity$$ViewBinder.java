/*
 * Connects IntegralStoreActivity to its layout: bind finds four views by id, casts each to its
 * field's type and stores it on the target, and wires the reload button to bt_re_load; unbind
 * clears the four fields.
 */
package com.evvedex.o2o.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;

public class IntegralStoreActivity$$ViewBinder<T extends com.evvedex.o2o.activity.IntegralStoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progress_wheel'");
    target.progress_wheel = finder.castView(view, R.id.progress_wheel, "field 'progress_wheel'");
    view = finder.findRequiredView(source, R.id.ll_no_network, "field 'll_no_network'");
    target.ll_no_network = finder.castView(view, R.id.ll_no_network, "field 'll_no_network'");
    view = finder.findRequiredView(source, R.id.ll_no_info, "field 'll_no_info'");
    target.ll_no_info = finder.castView(view, R.id.ll_no_info, "field 'll_no_info'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    // The reload button is looked up only for its listener, so no field holds it and unbind leaves
    // it alone; it must still exist, or binding fails.
    view = finder.findRequiredView(source, R.id.bt_re_load, "method 'bt_re_load'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_re_load();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.progress_wheel = null;
    target.ll_no_network = null;
    target.ll_no_info = null;
    target.mRecyclerView = null;
  }
}
