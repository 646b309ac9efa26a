/*
 * Connects SearchGoodsActivity to its layout: bind looks up the name field and the clear icon by
 * id and casts them into the activity's fields, then makes a click on the icon call iv_delete_et;
 * unbind sets both fields back to null.
 */
package com.evvedex.o2o.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;

public class SearchGoodsActivity$$ViewBinder<T extends SearchGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.iv_delete_et, "field 'iv_delete_et' and method 'iv_delete_et'");
    target.iv_delete_et = finder.castView(view, R.id.iv_delete_et, "field 'iv_delete_et'");
    // The debounced listener keeps rapid repeated taps on the icon from each calling iv_delete_et.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.iv_delete_et();
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_name = null;
    target.iv_delete_et = null;
  }
}
