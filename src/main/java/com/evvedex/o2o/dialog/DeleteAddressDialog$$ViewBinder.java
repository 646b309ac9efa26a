/*
 * Attaches DeleteAddressDialog's cancel and OK buttons to bt_cancel and bt_ok when the dialog
 * calls ButterKnife.bind(this). Each lookup throws if its id is missing, and each listener ignores
 * rapid repeat taps.
 */
package com.evvedex.o2o.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;

public class DeleteAddressDialog$$ViewBinder<T extends DeleteAddressDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_cancel, "method 'bt_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bt_cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_ok, "method 'bt_ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bt_ok();
      }
    });
  }

  /**
   * Empty, since bind set no target fields.
   */
  @Override public void unbind(T target) {
  }
}
