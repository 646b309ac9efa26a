/*
 * ButterKnife binder for the red packet row holder. bind looks up seven views by id in the source,
 * the six text views and the already-used image, and casts each into the matching holder field.
 * Each lookup is required, so a row layout lacking any of these ids makes bind fail with a message
 * naming the field, for example field 'tv_time'.
 */
package com.evvedex.o2o.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvedex.o2o.R;

public class MyHistroyRedPaperAdapter$ViewHolder$$ViewBinder<T extends MyHistroyRedPaperAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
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
    view = finder.findRequiredView(source, R.id.iv_already_use, "field 'iv_already_use'");
    target.iv_already_use = finder.castView(view, R.id.iv_already_use, "field 'iv_already_use'");
  }

  /**
   * Nulls every bound field so the holder stops referring to the row's views after unbinding.
   */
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
