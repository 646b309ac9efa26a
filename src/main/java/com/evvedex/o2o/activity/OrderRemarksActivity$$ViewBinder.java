/*
 * Binds the remarks input of the order-remarks screen to the activity's et_remarks field by id,
 * and nulls that field again on unbind.
 */
package com.evvedex.o2o.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.evvedex.o2o.R;

public class OrderRemarksActivity$$ViewBinder<T extends OrderRemarksActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_remarks, "field 'et_remarks'");
    target.et_remarks = finder.<EditText>castView(view, R.id.et_remarks, "field 'et_remarks'");
  }

  @Override public void unbind(T target) {
    target.et_remarks = null;
  }
}
