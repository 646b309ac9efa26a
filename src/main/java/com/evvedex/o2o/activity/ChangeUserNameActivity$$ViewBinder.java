/*
 * Wires ChangeUserNameActivity's name field and submit button to their layout views through
 * ButterKnife, and sends debounced clicks on the button to the activity's bt_commit method. bind
 * must run before either field is used, and unbind nulls both fields again.
 */
package com.evvedex.o2o.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;

public class ChangeUserNameActivity$$ViewBinder<T extends ChangeUserNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_username, "field 'et_username'");
    target.et_username = finder.castView(view, R.id.et_username, "field 'et_username'");
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'bt_commit' and method 'bt_commit'");
    target.bt_commit = finder.castView(view, R.id.bt_commit, "field 'bt_commit'");
    // The listener is set on the same view just assigned to bt_commit, so a tap calls back into
    // the target activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.bt_commit();
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_username = null;
    target.bt_commit = null;
  }
}
