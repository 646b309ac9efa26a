/*
 * Binds the account center screen's views to the target's fields, and routes clicks on six rows to
 * its handler methods. bind looks up each id with findRequiredView, which throws if the view is
 * absent, and then casts it to the field's type. Rows that only take clicks are not stored: they
 * get a DebouncingOnClickListener, which ignores a second click that arrives before the first has
 * been handled. unbind clears only the stored view fields.
 */
package com.evvedex.o2o.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;

public class AccountCenterActivity$$ViewBinder<T extends com.evvedex.o2o.activity.AccountCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only names the binding in the error that findRequiredView raises when
    // the layout lacks this id.
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_phone_num, "field 'tv_phone_num'");
    target.tv_phone_num = finder.castView(view, R.id.tv_phone_num, "field 'tv_phone_num'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tv_email'");
    target.tv_email = finder.castView(view, R.id.tv_email, "field 'tv_email'");
    view = finder.findRequiredView(source, R.id.tv_login_pwd, "field 'tv_login_pwd'");
    target.tv_login_pwd = finder.castView(view, R.id.tv_login_pwd, "field 'tv_login_pwd'");
    view = finder.findRequiredView(source, R.id.iv_headimg, "field 'iv_headimg'");
    target.iv_headimg = finder.castView(view, R.id.iv_headimg, "field 'iv_headimg'");
    // The view variable is reused for each row. The row views are not kept in the target, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_headimg, "method 'rl_headimg'");
    // Debouncing keeps a quick double tap from opening the dialog or target screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.rl_headimg();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_username, "method 'rl_username'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.rl_username();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_address, "method 'rl_address'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.rl_address();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_phone, "method 'rl_phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.rl_phone();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_email, "method 'rl_email'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.rl_email();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_login_pwd, "method 'rl_login_pwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.rl_login_pwd();
      }
    });
  }

  /**
   * Nulling the fields releases the views after the screen is destroyed. Click listeners stay
   * attached to the row views.
   */
  @Override public void unbind(T target) {
    target.tv_username = null;
    target.tv_address = null;
    target.tv_phone_num = null;
    target.tv_email = null;
    target.tv_login_pwd = null;
    target.iv_headimg = null;
  }
}
