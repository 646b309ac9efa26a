/*
 * Binds FindFragment's progress wheel, no-network and no-info panels and recycler view by id. Taps
 * on the reload button go to bt_re_load through a debouncing listener. unbind clears the four view
 * fields but leaves the click listener on the button.
 */
package com.evvedex.o2o.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pnikosis.materialishprogress.ProgressWheel;

public class FindFragment$$ViewBinder<T extends FindFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progress_wheel'");
    target.progress_wheel = finder.castView(view, R.id.progress_wheel, "field 'progress_wheel'");
    view = finder.findRequiredView(source, R.id.ll_no_network, "field 'll_no_network'");
    target.ll_no_network = finder.castView(view, R.id.ll_no_network, "field 'll_no_network'");
    view = finder.findRequiredView(source, R.id.ll_no_info, "field 'll_no_info'");
    target.ll_no_info = finder.castView(view, R.id.ll_no_info, "field 'll_no_info'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    // The reload button is looked up only to attach the listener, so the fragment has no field for
    // it.
    view = finder.findRequiredView(source, R.id.bt_re_load, "method 'bt_re_load'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener drops repeat taps that come in quick succession, so a burst of
        // taps starts a single reload.
        @Override public void doClick(
          View p0
        ) {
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
