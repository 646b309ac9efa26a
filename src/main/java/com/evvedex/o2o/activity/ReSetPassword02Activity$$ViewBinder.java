/*
 * Binds the five views of the password-reset screen to the activity's fields and clears them
 * again. bind looks up each id in the source and casts the view to the field's declared type.
 * unbind nulls the same five fields so the activity stops holding its views after it is destroyed.
 */
package com.evvedex.o2o.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvedex.o2o.R;

public class ReSetPassword02Activity$$ViewBinder<T extends ReSetPassword02Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id fails the whole bind with the quoted description
    // instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
    target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
    view = finder.findRequiredView(source, R.id.et_pwd_sure, "field 'et_pwd_sure'");
    target.et_pwd_sure = finder.castView(view, R.id.et_pwd_sure, "field 'et_pwd_sure'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.tv_phone_num, "field 'tv_phone_num'");
    target.tv_phone_num = finder.castView(view, R.id.tv_phone_num, "field 'tv_phone_num'");
    view = finder.findRequiredView(source, R.id.bt_reget, "field 'bt_reget'");
    target.bt_reget = finder.castView(view, R.id.bt_reget, "field 'bt_reget'");
  }

  /**
   * Mirrors bind field for field; this binder attaches no click listeners, so there is nothing
   * else to undo.
   */
  @Override public void unbind(T target) {
    target.et_pwd = null;
    target.et_pwd_sure = null;
    target.et_code = null;
    target.tv_phone_num = null;
    target.bt_reget = null;
  }
}
