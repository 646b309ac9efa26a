/*
 * Fills the four text fields of a payment-record row holder from its layout, and clears them
 * again. bind finds each id in the source view as a required view, casts it to the field's type
 * and stores it, failing with the field's name if the view is missing. unbind nulls the same four
 * fields. These ids must match the @Bind annotations in MyReMainAdapter.ViewHolder.
 */
package com.evvedex.o2o.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evvedex.o2o.R;

public class MyReMainAdapter$ViewHolder$$ViewBinder<T extends MyReMainAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_remain, "field 'tv_remain'");
    target.tv_remain = finder.castView(view, R.id.tv_remain, "field 'tv_remain'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
  }

  @Override public void unbind(T target) {
    target.tv_name = null;
    target.tv_time = null;
    target.tv_remain = null;
    target.tv_money = null;
  }
}
