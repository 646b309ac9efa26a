/*
 * Connects ShopGoodRightAdapter.HeaderViewHolder to its layout: bind looks up tv_head_name in the
 * source view and stores it, and unbind nulls it again.
 */
package com.evvedex.o2o.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evvedex.o2o.R;

public class ShopGoodRightAdapter$HeaderViewHolder$$ViewBinder<T extends ShopGoodRightAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
      View view;
      // A layout without this id makes the required lookup fail here.
      view = finder.findRequiredView(source, R.id.tv_head_name, "field 'tv_head_name'");
      target.tv_head_name = finder.castView(view, R.id.tv_head_name, "field 'tv_head_name'");
    }

    @Override public void unbind(T target) {
      target.tv_head_name = null;
    }
  }
