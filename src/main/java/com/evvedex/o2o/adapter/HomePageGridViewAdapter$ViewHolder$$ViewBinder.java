/*
 * ButterKnife uses this binder when HomePageGridViewAdapter.ViewHolder calls ButterKnife.bind. It
 * fills the holder's three view fields by id and nulls them again in unbind. findRequiredView
 * fails when an id is missing from the layout.
 */
package com.evvedex.o2o.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvedex.o2o.R;

public class HomePageGridViewAdapter$ViewHolder$$ViewBinder<T extends HomePageGridViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted field name only appears in error messages; the field iv is bound to id iv_icon.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv_icon, "field 'iv'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'll_container'");
    target.ll_container = finder.castView(view, R.id.ll_container, "field 'll_container'");
  }

  /**
   * Clearing the fields stops the holder from keeping the views it was bound to.
   */
  @Override public void unbind(T target) {
    target.iv = null;
    target.tv_name = null;
    target.ll_container = null;
  }
}
