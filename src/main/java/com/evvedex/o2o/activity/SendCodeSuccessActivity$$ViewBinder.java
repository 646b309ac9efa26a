/*
 * Connects SendCodeSuccessActivity to its layout. bind finds the phone-number label, the code
 * field, the resend button and both password fields by id and casts each into the matching
 * activity field, and unbind sets all five back to null. This binder attaches no click listeners.
 */
package com.evvedex.o2o.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvedex.o2o.R;

public class SendCodeSuccessActivity$$ViewBinder<T extends SendCodeSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so
    // the field is never left null.
    view = finder.findRequiredView(source, R.id.tv_phone_num, "field 'tv_phone_num'");
    target.tv_phone_num = finder.castView(view, R.id.tv_phone_num, "field 'tv_phone_num'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.bt_reget, "field 'bt_reget'");
    target.bt_reget = finder.castView(view, R.id.bt_reget, "field 'bt_reget'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.et_password_sure, "field 'et_password_sure'");
    target.et_password_sure = finder.castView(view, R.id.et_password_sure, "field 'et_password_sure'");
  }

  @Override public void unbind(T target) {
    target.tv_phone_num = null;
    target.et_code = null;
    target.bt_reget = null;
    target.et_password = null;
    target.et_password_sure = null;
  }
}
