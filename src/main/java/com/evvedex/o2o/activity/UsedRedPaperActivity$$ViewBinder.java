/*
 * Generated ButterKnife binder for UsedRedPaperActivity: bind finds four required views in source,
 * casts each to its field's type and stores it on the target. It then attaches debounced click
 * listeners that call bt_re_load and bt_no_use_red. unbind nulls only the four fields; the
 * listeners stay on their views.
 */
package com.evvedex.o2o.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class UsedRedPaperActivity$$ViewBinder<T extends UsedRedPaperActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the anonymous click listeners capture it.
   */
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
    // Here the description names the handler method, for the error raised when this required view
    // is missing.
    view = finder.findRequiredView(source, R.id.bt_re_load, "method 'bt_re_load'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.bt_re_load();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_no_use_red, "method 'bt_no_use_red'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.bt_no_use_red();
      }
    });
  }

  /**
   * The activity's own null checks on these fields depend on this reset, so callbacks that arrive
   * after onDestroy do nothing.
   */
  @Override public void unbind(T target) {
    target.lv_redpaper = null;
    target.ll_no_use_redpaper = null;
    target.progress_wheel = null;
    target.ll_no_network = null;
  }
}
