/*
 * Connects a NearPurchaseGridViewAdapter.ViewHolder to one grid cell. bind finds the icon and name
 * views by id in the source, casts them into the holder's iv and tv_name fields, and unbind sets
 * both fields back to null.
 */
package com.evvedex.o2o.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvedex.o2o.R;

public class NearPurchaseGridViewAdapter$ViewHolder$$ViewBinder<T extends NearPurchaseGridViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the cell layout lacks this id.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv_icon, "field 'iv'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
  }

  @Override public void unbind(T target) {
    target.iv = null;
    target.tv_name = null;
  }
}
