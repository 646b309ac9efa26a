/*
 * Connects MyRedPaperActivity's annotated fields to the views in its layout, and sends clicks on
 * the history text and the reload button to the activity's handler methods. bind must run after
 * the content view is set, because every lookup goes through the source view tree. unbind clears
 * the same five fields that bind fills.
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

public class MyRedPaperActivity$$ViewBinder<T extends MyRedPaperActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is not in the source, so every
    // view bound here must be present in the layout.
    view = finder.findRequiredView(source, R.id.lv_redpaper, "field 'lv_redpaper'");
    target.lv_redpaper = finder.castView(view, R.id.lv_redpaper, "field 'lv_redpaper'");
    view = finder.findRequiredView(source, R.id.tv_look_histroy, "field 'tv_look_histroy' and method 'tv_look_histroy'");
    target.tv_look_histroy = finder.castView(view, R.id.tv_look_histroy, "field 'tv_look_histroy'");
    // The history text is both a bound field and a click target. DebouncingOnClickListener ignores
    // a quick repeat click, so a double tap opens the history screen only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.tv_look_histroy();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_no_use_redpaper, "field 'll_no_use_redpaper'");
    target.ll_no_use_redpaper = finder.castView(view, R.id.ll_no_use_redpaper, "field 'll_no_use_redpaper'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progress_wheel'");
    target.progress_wheel = finder.castView(view, R.id.progress_wheel, "field 'progress_wheel'");
    view = finder.findRequiredView(source, R.id.ll_no_network, "field 'll_no_network'");
    target.ll_no_network = finder.castView(view, R.id.ll_no_network, "field 'll_no_network'");
    // The reload button is looked up only to attach its listener. No field holds it, so unbind has
    // nothing to clear for it.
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

  /**
   * Once these fields are null, the activity's network callbacks can tell from the null list that
   * the screen is gone.
   */
  @Override public void unbind(T target) {
    target.lv_redpaper = null;
    target.tv_look_histroy = null;
    target.ll_no_use_redpaper = null;
    target.progress_wheel = null;
    target.ll_no_network = null;
  }
}
