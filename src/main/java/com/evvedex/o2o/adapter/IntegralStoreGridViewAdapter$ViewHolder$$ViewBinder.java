/*
 * ButterKnife binder for the grid cell holder: bind finds iv_icon and tv_name in the source view,
 * casts them into the holder's iv and tv_name, and fails with the quoted field name if either id
 * is absent. unbind clears both references.
 */
package com.evvedex.o2o.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvedex.o2o.R;

public class IntegralStoreGridViewAdapter$ViewHolder$$ViewBinder<T extends IntegralStoreGridViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv_icon, "field 'iv'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
  }

  @Override public void unbind(T target) {
    target.iv = null;
    target.tv_name = null;
  }
}
