/*
 * Connects BindPhoneActivity's four annotated fields to views found in the given source, and
 * routes clicks on the send-code button to the activity's bt_send_code method; unbind nulls those
 * fields.
 */
package com.evvedex.o2o.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_next, "field 'bt_next'");
    target.bt_next = finder.castView(view, R.id.bt_next, "field 'bt_next'");
    // The phone number is typed into the view with id et_email; only the send-code button gets a
    // listener here, while bt_next is bound only as a field.
    view = finder.findRequiredView(source, R.id.et_email, "field 'et_email'");
    target.et_email = finder.castView(view, R.id.et_email, "field 'et_email'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.bt_send_code, "field 'bt_send_code' and method 'bt_send_code'");
    target.bt_send_code = finder.castView(view, R.id.bt_send_code, "field 'bt_send_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bt_send_code();
      }
    });
  }

  @Override public void unbind(T target) {
    target.bt_next = null;
    target.et_email = null;
    target.et_code = null;
    target.bt_send_code = null;
  }
}
