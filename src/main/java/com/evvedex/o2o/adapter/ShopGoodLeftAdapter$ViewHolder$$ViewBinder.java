/*
 * Binds the five views of a ShopGoodLeftAdapter.ViewHolder from a row by id, and unbind nulls them
 * again. findRequiredView fails if any of the ids is missing from the row.
 */
package com.evvedex.o2o.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvedex.o2o.R;

public class ShopGoodLeftAdapter$ViewHolder$$ViewBinder<T extends ShopGoodLeftAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The two bar views are plain View fields, so they are assigned without castView; the other
    // three are cast to TextView or LinearLayout.
    view = finder.findRequiredView(source, R.id.view_left_bar, "field 'view_left_bar'");
    target.view_left_bar = view;
    view = finder.findRequiredView(source, R.id.tv_left_goodname, "field 'tv_left_goodname'");
    target.tv_left_goodname = finder.castView(view, R.id.tv_left_goodname, "field 'tv_left_goodname'");
    view = finder.findRequiredView(source, R.id.tv_left_number, "field 'tv_left_number'");
    target.tv_left_number = finder.castView(view, R.id.tv_left_number, "field 'tv_left_number'");
    view = finder.findRequiredView(source, R.id.view_item_right, "field 'view_item_right'");
    target.view_item_right = view;
    view = finder.findRequiredView(source, R.id.ll_left_item, "field 'll_left_item'");
    target.ll_left_item = finder.castView(view, R.id.ll_left_item, "field 'll_left_item'");
  }

  @Override public void unbind(T target) {
    target.view_left_bar = null;
    target.tv_left_goodname = null;
    target.tv_left_number = null;
    target.view_item_right = null;
    target.ll_left_item = null;
  }
}
