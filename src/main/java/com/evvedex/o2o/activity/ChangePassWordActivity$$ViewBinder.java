/*
 * Binds the two password fields of a ChangePassWordActivity by id from source, failing at bind
 * time if either view is missing. unbind clears both references again.
 */
package com.evvedex.o2o.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.evvedex.o2o.R;

public class ChangePassWordActivity$$ViewBinder<T extends ChangePassWordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
    target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
    view = finder.findRequiredView(source, R.id.et_pwd_sure, "field 'et_pwd_sure'");
    target.et_pwd_sure = finder.castView(view, R.id.et_pwd_sure, "field 'et_pwd_sure'");
  }

  @Override public void unbind(T target) {
    target.et_pwd = null;
    target.et_pwd_sure = null;
  }
}
