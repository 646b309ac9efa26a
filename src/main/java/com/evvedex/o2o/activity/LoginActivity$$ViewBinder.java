/*
 * Binds LoginActivity's username and password fields, and connects its forgot-password and
 * SMS-code links to the methods of the same names. unbind clears only the two text fields, which
 * are the only fields bind assigns.
 */
package com.evvedex.o2o.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_username, "field 'et_username'");
    target.et_username = (EditText) finder.castView(view, R.id.et_username, "field 'et_username'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = (EditText) finder.castView(view, R.id.et_password, "field 'et_password'");
    // Both links use DebouncingOnClickListener, so a double tap on forgot-password starts the
    // reset screen once.
    view = finder.findRequiredView(source, R.id.tv_forget_password, "method 'tv_forget_password'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tv_forget_password();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sms_code, "method 'tv_sms_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tv_sms_code();
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_username = null;
    target.et_password = null;
  }
}
