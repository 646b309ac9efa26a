/*
 * Fills the ten view fields of ShopGoodRightAdapter.ViewHolder from an inflated row and clears
 * them again. bind runs once per ViewHolder construction. It pairs each findRequiredView by id
 * with a castView into the matching field, so the row layout must contain every one of the ten
 * ids. unbind sets the same ten fields back to null.
 */
package com.evvedex.o2o.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evvedex.o2o.R;

public class ShopGoodRightAdapter$ViewHolder$$ViewBinder<T extends ShopGoodRightAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
      View view;
      // castView converts the found View to the field's declared type, so an id placed on a view
      // of another kind fails here; rt_score, for example, needs a RatingBar.
      view = finder.findRequiredView(source, R.id.iv_headimg, "field 'iv_headimg'");
      target.iv_headimg = finder.castView(view, R.id.iv_headimg, "field 'iv_headimg'");
      view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
      target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
      view = finder.findRequiredView(source, R.id.tv_des, "field 'tv_des'");
      target.tv_des = finder.castView(view, R.id.tv_des, "field 'tv_des'");
      view = finder.findRequiredView(source, R.id.rt_score, "field 'rt_score'");
      target.rt_score = finder.castView(view, R.id.rt_score, "field 'rt_score'");
      view = finder.findRequiredView(source, R.id.tv_comment_counts, "field 'tv_comment_counts'");
      target.tv_comment_counts = finder.castView(view, R.id.tv_comment_counts, "field 'tv_comment_counts'");
      view = finder.findRequiredView(source, R.id.tv_sale_counts, "field 'tv_sale_counts'");
      target.tv_sale_counts = finder.castView(view, R.id.tv_sale_counts, "field 'tv_sale_counts'");
      view = finder.findRequiredView(source, R.id.tv_sale_price, "field 'tv_sale_price'");
      target.tv_sale_price = finder.castView(view, R.id.tv_sale_price, "field 'tv_sale_price'");
      view = finder.findRequiredView(source, R.id.tv_item_buy_number, "field 'tv_item_buy_number'");
      target.tv_item_buy_number = finder.castView(view, R.id.tv_item_buy_number, "field 'tv_item_buy_number'");
      view = finder.findRequiredView(source, R.id.iv_jia, "field 'iv_jia'");
      target.iv_jia = finder.castView(view, R.id.iv_jia, "field 'iv_jia'");
      view = finder.findRequiredView(source, R.id.iv_jian, "field 'iv_jian'");
      target.iv_jian = finder.castView(view, R.id.iv_jian, "field 'iv_jian'");
    }

    /**
     * Nulls every field set in bind, so the holder no longer refers to the row's views and cannot
     * draw a row until it is bound again.
     */
    @Override public void unbind(T target) {
      target.iv_headimg = null;
      target.tv_name = null;
      target.tv_des = null;
      target.rt_score = null;
      target.tv_comment_counts = null;
      target.tv_sale_counts = null;
      target.tv_sale_price = null;
      target.tv_item_buy_number = null;
      target.iv_jia = null;
      target.iv_jian = null;
    }
  }
