/*
 * Connects a ShopCarPopupAdapter.ShopCarViewHolder to one cart row. bind finds the name, price and
 * count TextViews and the iv_jian and iv_jia ImageViews by id, and casts each into the holder.
 * unbind clears all five fields.
 */
package com.evvedex.o2o.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvedex.o2o.R;

public class ShopCarPopupAdapter$ShopCarViewHolder$$ViewBinder<T extends ShopCarPopupAdapter.ShopCarViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    // Each id must exist in the row layout, because findRequiredView fails on a missing view and
    // names the field in its message.
    view = finder.findRequiredView(source, R.id.iv_jian, "field 'iv_jian'");
    target.iv_jian = finder.castView(view, R.id.iv_jian, "field 'iv_jian'");
    view = finder.findRequiredView(source, R.id.iv_jia, "field 'iv_jia'");
    target.iv_jia = finder.castView(view, R.id.iv_jia, "field 'iv_jia'");
    view = finder.findRequiredView(source, R.id.tv_item_buy_number, "field 'tv_item_buy_number'");
    target.tv_item_buy_number = finder.castView(view, R.id.tv_item_buy_number, "field 'tv_item_buy_number'");
  }

  @Override public void unbind(T target) {
    target.tv_name = null;
    target.tv_price = null;
    target.iv_jian = null;
    target.iv_jia = null;
    target.tv_item_buy_number = null;
  }
}
