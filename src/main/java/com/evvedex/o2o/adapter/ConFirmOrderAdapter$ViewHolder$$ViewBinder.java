/*
 * Fills the three TextViews of a ConFirmOrderAdapter row holder by id when ButterKnife.bind runs
 * on it, and fails with the field description if a view is missing. unbind clears the same three
 * fields.
 */
package com.evvedex.o2o.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvedex.o2o.R;

public class ConFirmOrderAdapter$ViewHolder$$ViewBinder<T extends ConFirmOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
    target.tv_number = finder.castView(view, R.id.tv_number, "field 'tv_number'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
  }

  @Override public void unbind(T target) {
    target.tv_name = null;
    target.tv_number = null;
    target.tv_price = null;
  }
}
