/*
 * Fills the seven view fields of a red-paper row holder from its layout, and clears them again.
 * bind looks up each id in the source view as a required view, casts it to the field's declared
 * type (such as ImageView for iv_already_use) and stores it. A missing view or a wrong type fails
 * with the field's name in the message. unbind nulls the same seven fields, dropping the holder's
 * view references. These ids must match the @Bind annotations in MyRedPaperAdapter.ViewHolder.
 */
package com.evvedex.o2o.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evvedex.o2o.R;

public class MyRedPaperAdapter$ViewHolder$$ViewBinder<T extends MyRedPaperAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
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
    // iv_already_use is bound like the other fields, even though MyRedPaperAdapter hides it on
    // every row.
    view = finder.findRequiredView(source, R.id.iv_already_use, "field 'iv_already_use'");
    target.iv_already_use = finder.castView(view, R.id.iv_already_use, "field 'iv_already_use'");
  }

  @Override public void unbind(T target) {
    target.tv_little_money = null;
    target.tv_money = null;
    target.tv_name = null;
    target.tv_use_condition = null;
    target.tv_prefer_scheme = null;
    target.tv_time = null;
    target.iv_already_use = null;
  }
}
