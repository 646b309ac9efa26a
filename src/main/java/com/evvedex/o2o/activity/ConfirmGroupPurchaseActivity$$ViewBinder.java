/*
 * Connects a ConfirmGroupPurchaseActivity to its layout. bind looks up each required view in the
 * source by resource id, casts it and stores it in the target's matching field, then attaches
 * click listeners that call the target's bt_decrease, bt_add and bt_commit. unbind clears only the
 * four text fields and leaves the listeners on the views. bind must run before the activity reads
 * any of these fields.
 */
package com.evvedex.o2o.activity;

import android.view.View;

import com.evvedex.o2o.R;

public class ConfirmGroupPurchaseActivity$$ViewBinder<T extends ConfirmGroupPurchaseActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error that is raised when the layout has no
    // view with this id, so a missing view fails here and not later as a null field.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_single_price, "field 'tv_single_price'");
    target.tv_single_price = finder.castView(view, R.id.tv_single_price, "field 'tv_single_price'");
    view = finder.findRequiredView(source, R.id.tv_counts, "field 'tv_counts'");
    target.tv_counts = finder.castView(view, R.id.tv_counts, "field 'tv_counts'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tv_total_price'");
    target.tv_total_price = finder.castView(view, R.id.tv_total_price, "field 'tv_total_price'");
    view = finder.findRequiredView(source, R.id.bt_decrease, "method 'bt_decrease'");
    // The debouncing listener keeps rapid repeated taps on the button from each reaching the
    // target method.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.bt_decrease();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_add, "method 'bt_add'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.bt_add();
        }
      });
    // The commit button gets only a listener and no field, because the activity never reads it
    // directly.
    view = finder.findRequiredView(source, R.id.bt_commit, "method 'bt_commit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.bt_commit();
        }
      });
  }

  /**
   * Clearing the fields drops the activity's references to the views; the three button listeners
   * are not removed here.
   */
  @Override public void unbind(T target) {
    target.tv_name = null;
    target.tv_single_price = null;
    target.tv_counts = null;
    target.tv_total_price = null;
  }
}
