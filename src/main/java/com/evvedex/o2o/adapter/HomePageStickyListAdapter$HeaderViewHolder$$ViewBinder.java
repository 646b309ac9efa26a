/*
 * Connects the sticky header's nine views, the classify, sort and filter containers with their
 * labels and arrow icons, to a HeaderViewHolder and later drops them. bind handles every field the
 * same way: a required lookup by id in the source view, then a cast to the field's type. unbind
 * nulls the same nine fields so the holder no longer references the views.
 */
package com.evvedex.o2o.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvedex.o2o.R;

public class HomePageStickyListAdapter$HeaderViewHolder$$ViewBinder<T extends HomePageStickyListAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Reached through ButterKnife.bind in the HeaderViewHolder constructor. findRequiredView throws
   * if an id is absent, so the inflated header layout must contain all nine ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_classify, "field 'll_classify'");
    target.ll_classify = finder.castView(view, R.id.ll_classify, "field 'll_classify'");
    view = finder.findRequiredView(source, R.id.ll_sort, "field 'll_sort'");
    target.ll_sort = finder.castView(view, R.id.ll_sort, "field 'll_sort'");
    view = finder.findRequiredView(source, R.id.ll_filter, "field 'll_filter'");
    target.ll_filter = finder.castView(view, R.id.ll_filter, "field 'll_filter'");
    view = finder.findRequiredView(source, R.id.tv_classify, "field 'tv_classify'");
    target.tv_classify = finder.castView(view, R.id.tv_classify, "field 'tv_classify'");
    view = finder.findRequiredView(source, R.id.tv_sort, "field 'tv_sort'");
    target.tv_sort = finder.castView(view, R.id.tv_sort, "field 'tv_sort'");
    view = finder.findRequiredView(source, R.id.tv_filter, "field 'tv_filter'");
    target.tv_filter = finder.castView(view, R.id.tv_filter, "field 'tv_filter'");
    view = finder.findRequiredView(source, R.id.iv_classify, "field 'iv_classify'");
    target.iv_classify = finder.castView(view, R.id.iv_classify, "field 'iv_classify'");
    view = finder.findRequiredView(source, R.id.iv_sort, "field 'iv_sort'");
    target.iv_sort = finder.castView(view, R.id.iv_sort, "field 'iv_sort'");
    view = finder.findRequiredView(source, R.id.iv_filter, "field 'iv_filter'");
    target.iv_filter = finder.castView(view, R.id.iv_filter, "field 'iv_filter'");
  }

  /**
   * Clears exactly the fields bind set; after this the holder has to be bound again before any
   * field is used.
   */
  @Override public void unbind(T target) {
    target.ll_classify = null;
    target.ll_sort = null;
    target.ll_filter = null;
    target.tv_classify = null;
    target.tv_sort = null;
    target.tv_filter = null;
    target.iv_classify = null;
    target.iv_sort = null;
    target.iv_filter = null;
  }
}
