/*
 * Binds CommentOrderActivity's views and click handlers from a layout source. bind looks up each
 * required view by id, casts it and stores four of them in the target's fields. It also attaches
 * debouncing click listeners that call target.bt_commit and target.bt_re_load. unbind clears only
 * the four fields, and the listeners stay on their views.
 */
package com.evvedex.o2o.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;

public class CommentOrderActivity$$ViewBinder<T extends com.evvedex.o2o.activity.CommentOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is not in source, so every
    // listed id must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.tv_get_integral, "field 'tv_get_integral'");
    target.tv_get_integral = finder.castView(view, R.id.tv_get_integral, "field 'tv_get_integral'");
    view = finder.findRequiredView(source, R.id.lv_goods, "field 'lv_goods'");
    target.lv_goods = finder.castView(view, R.id.lv_goods, "field 'lv_goods'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progress_wheel'");
    target.progress_wheel = finder.castView(view, R.id.progress_wheel, "field 'progress_wheel'");
    view = finder.findRequiredView(source, R.id.ll_no_network, "field 'll_no_network'");
    target.ll_no_network = finder.castView(view, R.id.ll_no_network, "field 'll_no_network'");
    view = finder.findRequiredView(source, R.id.bt_commit, "method 'bt_commit'");
    // ButterKnife's debouncing listener filters rapid repeated taps before doClick runs, which
    // keeps one burst of taps from starting several submissions.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.bt_commit();
        }
      });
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

  /**
   * CommentOrderActivity checks these fields for null to detect that its views are gone.
   */
  @Override public void unbind(T target) {
    target.tv_get_integral = null;
    target.lv_goods = null;
    target.progress_wheel = null;
    target.ll_no_network = null;
  }
}
