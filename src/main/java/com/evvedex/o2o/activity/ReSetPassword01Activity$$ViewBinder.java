/*
 * Connects the first password-reset screen's views to the activity. bind finds the user-name and
 * code inputs, the code image and the change link by id, casts them and assigns them. Clicks on
 * the link go through a debounced listener to tv_change_one. unbind nulls all four fields, and the
 * image callback checks for that.
 */
package com.evvedex.o2o.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;

public class ReSetPassword01Activity$$ViewBinder<T extends ReSetPassword01Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The change link is both a field and a click target, so its single lookup feeds both.
    view = finder.findRequiredView(source, R.id.tv_change_one, "field 'tv_change_one' and method 'tv_change_one'");
    target.tv_change_one = finder.<TextView>castView(view, R.id.tv_change_one, "field 'tv_change_one'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tv_change_one();
      }
    });
    view = finder.findRequiredView(source, R.id.et_username, "field 'et_username'");
    target.et_username = finder.<EditText>castView(view, R.id.et_username, "field 'et_username'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.<EditText>castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.iv_code, "field 'iv_code'");
    target.iv_code = finder.<ImageView>castView(view, R.id.iv_code, "field 'iv_code'");
  }

  @Override public void unbind(T target) {
    target.tv_change_one = null;
    target.et_username = null;
    target.et_code = null;
    target.iv_code = null;
  }
}
