/*
 * Connects the eleven views of one shop row to a ViewHolder and later drops them. They run from
 * the clickable row container and shop image, through the price, score, sales and distance labels,
 * to the promotion strip and its divider. bind looks each view up as required by id in the
 * inflated row and casts it to the field's type. unbind nulls the same eleven fields so a
 * discarded holder stops referencing the row.
 */
package com.evvedex.o2o.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvedex.o2o.R;
import com.evvedex.o2o.widget.HomePageLinearLayout;

public class HomePageStickyListAdapter$ViewHolder$$ViewBinder<T extends HomePageStickyListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Called through ButterKnife.bind in the ViewHolder constructor, once for each newly inflated
   * row. Any id missing from homepage_sticky_listview_item makes the lookup throw.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_sticky_item, "field 'rl_sticky_item'");
    target.rl_sticky_item = finder.castView(view, R.id.rl_sticky_item, "field 'rl_sticky_item'");
    view = finder.findRequiredView(source, R.id.iv_headimg, "field 'iv_headimg'");
    target.iv_headimg = finder.castView(view, R.id.iv_headimg, "field 'iv_headimg'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_start_send_price, "field 'tv_start_send_price'");
    target.tv_start_send_price = finder.castView(view, R.id.tv_start_send_price, "field 'tv_start_send_price'");
    view = finder.findRequiredView(source, R.id.rt_score, "field 'rt_score'");
    target.rt_score = finder.castView(view, R.id.rt_score, "field 'rt_score'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tv_score'");
    target.tv_score = finder.castView(view, R.id.tv_score, "field 'tv_score'");
    view = finder.findRequiredView(source, R.id.tv_sale_counts, "field 'tv_sale_counts'");
    target.tv_sale_counts = finder.castView(view, R.id.tv_sale_counts, "field 'tv_sale_counts'");
    view = finder.findRequiredView(source, R.id.tv_start_send_cost, "field 'tv_start_send_cost'");
    target.tv_start_send_cost = finder.castView(view, R.id.tv_start_send_cost, "field 'tv_start_send_cost'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tv_distance'");
    target.tv_distance = finder.castView(view, R.id.tv_distance, "field 'tv_distance'");
    view = finder.findRequiredView(source, R.id.ll_activity_bottom, "field 'll_activity_bottom'");
    target.ll_activity_bottom = finder.castView(view, R.id.ll_activity_bottom, "field 'll_activity_bottom'");
    // view_gash_view is declared as a plain View, so the found view is stored as it is, without
    // castView.
    view = finder.findRequiredView(source, R.id.view_gash_view, "field 'view_gash_view'");
    target.view_gash_view = view;
  }

  /**
   * Mirrors bind field for field; when a field is added to ViewHolder, both methods need the
   * matching line.
   */
  @Override public void unbind(T target) {
    target.rl_sticky_item = null;
    target.iv_headimg = null;
    target.tv_name = null;
    target.tv_start_send_price = null;
    target.rt_score = null;
    target.tv_score = null;
    target.tv_sale_counts = null;
    target.tv_start_send_cost = null;
    target.tv_distance = null;
    target.ll_activity_bottom = null;
    target.view_gash_view = null;
  }
}
