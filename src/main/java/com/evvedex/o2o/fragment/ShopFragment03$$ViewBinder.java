/*
 * Connects ShopFragment03's layout to its fields. bind finds the progress wheel, no-network panel
 * and store list by id and casts each into the fragment's field, and it hooks the reload button to
 * bt_re_load through a debouncing click listener. unbind nulls the three view fields.
 */
package com.evvedex.o2o.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ShopFragment03$$ViewBinder<T extends com.evvedex.o2o.fragment.ShopFragment03> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progress_wheel'");
    target.progress_wheel = finder.castView(view, R.id.progress_wheel, "field 'progress_wheel'");
    view = finder.findRequiredView(source, R.id.ll_no_network, "field 'll_no_network'");
    target.ll_no_network = finder.castView(view, R.id.ll_no_network, "field 'll_no_network'");
    view = finder.findRequiredView(source, R.id.lv_store, "field 'lv_store'");
    target.lv_store = finder.castView(view, R.id.lv_store, "field 'lv_store'");
    // The reload button is looked up only to attach its listener and is kept in no field, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.bt_re_load, "method 'bt_re_load'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.bt_re_load();
        }
      });
  }

  @Override public void unbind(T target) {
    target.progress_wheel = null;
    target.ll_no_network = null;
    target.lv_store = null;
  }
}
