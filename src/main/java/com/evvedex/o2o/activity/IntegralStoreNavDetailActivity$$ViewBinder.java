/*
 * Wires the views of IntegralStoreNavDetailActivity's layout to its fields and the reload button
 * to its bt_re_load method, then clears those fields again. bind looks each id up in source
 * through the finder, casts the view to the field's type and stores it on target. unbind nulls the
 * four view fields, and the activity's network callbacks check for that null to drop replies that
 * arrive after the screen closes.
 */
package com.evvedex.o2o.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pnikosis.materialishprogress.ProgressWheel;

public class IntegralStoreNavDetailActivity$$ViewBinder<T extends IntegralStoreNavDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string passed to findRequiredView and castView names the member being bound,
    // so an error raised for a missing or wrongly typed view says which field or method it was
    // for.
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progress_wheel'");
    target.progress_wheel = (ProgressWheel) finder.castView(view, R.id.progress_wheel, "field 'progress_wheel'");
    view = finder.findRequiredView(source, R.id.ll_no_network, "field 'll_no_network'");
    target.ll_no_network = (LinearLayout) finder.castView(view, R.id.ll_no_network, "field 'll_no_network'");
    view = finder.findRequiredView(source, R.id.ll_no_info, "field 'll_no_info'");
    target.ll_no_info = (LinearLayout) finder.castView(view, R.id.ll_no_info, "field 'll_no_info'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (XRecyclerView) finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.bt_re_load, "method 'bt_re_load'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap on the reload button calls bt_re_load once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bt_re_load();
      }
    });
  }

  @Override public void unbind(T target) {
    target.progress_wheel = null;
    target.ll_no_network = null;
    target.ll_no_info = null;
    target.mRecyclerView = null;
  }
}
