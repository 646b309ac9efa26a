/*
 * Binds the sticky header holder's single name TextView by id, failing if the id is missing or of
 * another type; unbind clears it.
 */
package com.evvedex.o2o.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvedex.o2o.R;

public class NearGroupPurchaseAdapter$HeaderViewHolder$$ViewBinder<T extends NearGroupPurchaseAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_head_name, "field 'tv_head_name'");
    target.tv_head_name = finder.castView(view, R.id.tv_head_name, "field 'tv_head_name'");
  }

  @Override public void unbind(T target) {
    target.tv_head_name = null;
  }
}
