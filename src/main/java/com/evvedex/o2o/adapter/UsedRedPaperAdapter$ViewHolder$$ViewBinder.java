/*
 * Binds the nine view fields of UsedRedPaperAdapter.ViewHolder from an inflated red-packet card
 * and clears them again. bind pairs each required lookup by id with a cast into the matching
 * field, so the card layout must contain all nine ids, each on a view of the declared kind. unbind
 * later nulls the same nine fields.
 */
package com.evvedex.o2o.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evvedex.o2o.R;

public class UsedRedPaperAdapter$ViewHolder$$ViewBinder<T extends UsedRedPaperAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
      View view;
      // A missing id makes the required lookup fail, and the message names the field, such as
      // 'tv_little_money'.
      view = finder.findRequiredView(source, R.id.tv_little_money, "field 'tv_little_money'");
      target.tv_little_money = finder.castView(view, R.id.tv_little_money, "field 'tv_little_money'");
      view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
      target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
      view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
      target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
      view = finder.findRequiredView(source, R.id.tv_use_condition, "field 'tv_use_condition'");
      target.tv_use_condition = finder.castView(view, R.id.tv_use_condition, "field 'tv_use_condition'");
      view = finder.findRequiredView(source, R.id.tv_prefer_scheme, "field 'tv_prefer_scheme'");
      target.tv_prefer_scheme = finder.castView(view, R.id.tv_prefer_scheme, "field 'tv_prefer_scheme'");
      view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
      target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
      view = finder.findRequiredView(source, R.id.iv_already_use, "field 'iv_already_use'");
      target.iv_already_use = finder.castView(view, R.id.iv_already_use, "field 'iv_already_use'");
      view = finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
      target.iv_bg = finder.castView(view, R.id.iv_bg, "field 'iv_bg'");
      // ll_container is the card's clickable root and must cast to LinearLayout.
      view = finder.findRequiredView(source, R.id.ll_container, "field 'll_container'");
      target.ll_container = finder.castView(view, R.id.ll_container, "field 'll_container'");
    }

    /**
     * Clearing every field keeps the holder from retaining the card's views after unbinding.
     */
    @Override public void unbind(T target) {
      target.tv_little_money = null;
      target.tv_money = null;
      target.tv_name = null;
      target.tv_use_condition = null;
      target.tv_prefer_scheme = null;
      target.tv_time = null;
      target.iv_already_use = null;
      target.iv_bg = null;
      target.ll_container = null;
    }
  }
