/*
 * Binds the five views of a group purchase goods row to the holder by id, and clears them. Each id
 * goes through findRequiredView, which fails if the row lacks it, then castView, which checks the
 * view against the field's type before assignment. unbind nulls the same five fields, leaving the
 * holder without view references.
 */
package com.evvedex.o2o.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvedex.o2o.R;

public class NearGroupPurchaseAdapter$ViewHolder$$ViewBinder<T extends NearGroupPurchaseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_headimg, "field 'iv_headimg'");
    target.iv_headimg = finder.castView(view, R.id.iv_headimg, "field 'iv_headimg'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tv_order_num'");
    target.tv_order_num = finder.castView(view, R.id.tv_order_num, "field 'tv_order_num'");
    // rl_container is the row area the adapter gives a click listener on every bind.
    view = finder.findRequiredView(source, R.id.rl_container, "field 'rl_container'");
    target.rl_container = finder.castView(view, R.id.rl_container, "field 'rl_container'");
  }

  @Override public void unbind(T target) {
    target.iv_headimg = null;
    target.tv_desc = null;
    target.tv_price = null;
    target.tv_order_num = null;
    target.rl_container = null;
  }
}
