/*
 * Connects a NearlyPoiAdapter.ViewHolder to a list row. bind finds the title and address TextViews
 * by id and stores them in the holder, and unbind nulls both fields.
 */
package com.evvedex.o2o.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvedex.o2o.R;

public class NearlyPoiAdapter$ViewHolder$$ViewBinder<T extends NearlyPoiAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.tv_address = null;
  }
}
