/*
 * Connects SettingActivity to its layout. bind looks up the cache-size label, the auto-update
 * label, the push toggle and the logout row by id and stores them in the activity. It then gives
 * the logout, clear-cache, auto-update and about rows debounced click listeners that call the
 * methods of the same names. The clear-cache, auto-update and about rows are looked up only for
 * their listeners and not stored in any field, so unbind sets just the four stored views back to
 * null.
 */
package com.evvedex.o2o.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;
import com.zcw.togglebutton.ToggleButton;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cache, "field 'tv_cache'");
    target.tv_cache = finder.castView(view, R.id.tv_cache, "field 'tv_cache'");
    view = finder.findRequiredView(source, R.id.tv_auto_update, "field 'tv_auto_update'");
    target.tv_auto_update = finder.castView(view, R.id.tv_auto_update, "field 'tv_auto_update'");
    view = finder.findRequiredView(source, R.id.tg_push, "field 'tg_push'");
    // The view is cast to the third-party ToggleButton type, so the layout view with this id must
    // be of that class.
    target.tg_push = finder.castView(view, R.id.tg_push, "field 'tg_push'");
    view = finder.findRequiredView(source, R.id.ll_logout, "field 'll_logout' and method 'll_logout'");
    target.ll_logout = finder.castView(view, R.id.ll_logout, "field 'll_logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ll_logout();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_clear_cache, "method 'll_clear_cache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ll_clear_cache();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_auto_update, "method 'll_auto_update'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ll_auto_update();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_about, "method 'll_about'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ll_about();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_cache = null;
    target.tv_auto_update = null;
    target.tg_push = null;
    target.ll_logout = null;
  }
}
