/*
 * Binds the phone-number field and the get-code button of the registration screen, and attaches a
 * debounced click listener that calls the activity's bt_getSmsCode.
 */
package com.evvedex.o2o.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone_num, "field 'et_phone_num'");
    target.et_phone_num = finder.castView(view, R.id.et_phone_num, "field 'et_phone_num'");
    // The same view fills the field and serves as the click target, so it is looked up once and
    // reused for both.
    view = finder.findRequiredView(source, R.id.bt_getSmsCode, "field 'bt_getSmsCode' and method 'bt_getSmsCode'");
    target.bt_getSmsCode = finder.castView(view, R.id.bt_getSmsCode, "field 'bt_getSmsCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.bt_getSmsCode();
      }
    });
  }

  /**
   * Clears both fields. The listener stays on the view, which is released along with the layout.
   */
  @Override public void unbind(T target) {
    target.et_phone_num = null;
    target.bt_getSmsCode = null;
  }
}
