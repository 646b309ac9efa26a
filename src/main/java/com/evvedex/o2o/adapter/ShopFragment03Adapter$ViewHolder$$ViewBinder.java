/*
 * Binds the icon and name views of a ShopFragment03Adapter.ViewHolder from a row by id, casting
 * each to its field type, and unbind nulls both fields again. findRequiredView fails when either
 * id is missing from the row.
 */
package com.evvedex.o2o.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvedex.o2o.R;

public class ShopFragment03Adapter$ViewHolder$$ViewBinder<T extends ShopFragment03Adapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
  }

  @Override public void unbind(T target) {
    target.iv_icon = null;
    target.tv_name = null;
  }
}
