/*
 * ButterKnife uses this binder when HomePageSortAdapter.ViewHolder calls ButterKnife.bind. It
 * fills the holder's four view fields from ids in the sort list item layout and nulls them in
 * unbind. A missing id makes findRequiredView fail, with the quoted field name in the message.
 */
package com.evvedex.o2o.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvedex.o2o.R;

public class HomePageSortAdapter$ViewHolder$$ViewBinder<T extends HomePageSortAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.iv_select, "field 'iv_select'");
    target.iv_select = finder.castView(view, R.id.iv_select, "field 'iv_select'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    // ll_sort is the row container that the adapter gives its click listener.
    view = finder.findRequiredView(source, R.id.ll_sort, "field 'll_sort'");
    target.ll_sort = finder.castView(view, R.id.ll_sort, "field 'll_sort'");
  }

  /**
   * Nulling the fields releases the row views the holder was bound to.
   */
  @Override public void unbind(T target) {
    target.tv_name = null;
    target.iv_select = null;
    target.iv_icon = null;
    target.ll_sort = null;
  }
}
