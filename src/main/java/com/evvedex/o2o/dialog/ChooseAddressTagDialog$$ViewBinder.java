/*
 * Wires the four tag rows of ChooseAddressTagDialog's layout to its click methods when the dialog
 * calls ButterKnife.bind(this) in onCreate. Each row is looked up with findRequiredView, which
 * throws if the id is missing from the inflated content. Each row also gets a
 * DebouncingOnClickListener, which ignores rapid repeat taps.
 */
package com.evvedex.o2o.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;

public class ChooseAddressTagDialog$$ViewBinder<T extends ChooseAddressTagDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_none, "method 'tv_none'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tv_none();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home, "method 'tv_home'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tv_home();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_company, "method 'tv_company'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tv_company();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_school, "method 'tv_school'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tv_school();
      }
    });
  }

  /**
   * Empty, because bind only attached click listeners and assigned no fields on the target.
   */
  @Override public void unbind(T target) {
  }
}
