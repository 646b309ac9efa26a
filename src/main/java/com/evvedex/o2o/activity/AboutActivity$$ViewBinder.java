/*
 * Wires AboutActivity's layout to its members: bind looks up each required view by id, stores the
 * version label in target.tv_version, and attaches click listeners that call tv_check_update,
 * tv_splash and tv_user_service on the activity. unbind later clears only the label field.
 */
package com.evvedex.o2o.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted string names
    // the member in that failure message.
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
    view = finder.findRequiredView(source, R.id.tv_check_update, "method 'tv_check_update'");
    // The debouncing listener filters rapid repeated taps before calling doClick, so one burst of
    // taps starts one check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tv_check_update();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_splash, "method 'tv_splash'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tv_splash();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_service, "method 'tv_user_service'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tv_user_service();
      }
    });
  }

  /**
   * Only the bound field is nulled, and the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tv_version = null;
  }
}
