/*
 * Wires the views of a goods detail screen into the fields of a GoodsDetailActivity and routes
 * their clicks to its handler methods. bind looks up each view by its resource id in the given
 * source, casts it to the field's type and stores it on the target. Five views also get a click
 * listener that calls the matching target method. unbind later nulls the stored fields, so code in
 * the activity that runs after unbinding sees null views. bind must run after the layout that
 * holds these ids has been set.
 */
package com.evvedex.o2o.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Generic in T so the same binder serves GoodsDetailActivity and any subclass, letting each lambda
 * call the target's package-visible fields and methods directly.
 */
public class GoodsDetailActivity$$ViewBinder<T extends GoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Reuses one local view variable for every lookup, so each findRequiredView result is consumed
   * before the next overwrites it; the source object is what the finder searches for the ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // source, so every id here must exist in the inflated layout or binding stops at the first
    // missing one.
    view = finder.findRequiredView(source, R.id.backdrop, "field 'backdrop'");
    // castView converts the found View to the declared field type, so the layout's element type
    // for backdrop must match the field's ImageView type.
    target.backdrop = finder.castView(view, R.id.backdrop, "field 'backdrop'");
    view = finder.findRequiredView(source, R.id.ns_detail, "field 'ns_detail'");
    target.ns_detail = finder.castView(view, R.id.ns_detail, "field 'ns_detail'");
    // The description mentions both a field and a method because this id both fills rl_shopcar and
    // receives the click handler attached next.
    view = finder.findRequiredView(source, R.id.rl_shopcar, "field 'rl_shopcar' and method 'rl_shopcar'");
    target.rl_shopcar = finder.castView(view, R.id.rl_shopcar, "field 'rl_shopcar'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap on the cart bar
    // opens or closes the cart list once rather than toggling twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rl_shopcar();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'");
    target.rl_bottom = finder.castView(view, R.id.rl_bottom, "field 'rl_bottom'");
    view = finder.findRequiredView(source, R.id.iv_shopcar, "field 'iv_shopcar'");
    target.iv_shopcar = finder.castView(view, R.id.iv_shopcar, "field 'iv_shopcar'");
    view = finder.findRequiredView(source, R.id.tv_shopcar_number, "field 'tv_shopcar_number'");
    target.tv_shopcar_number = finder.castView(view, R.id.tv_shopcar_number, "field 'tv_shopcar_number'");
    view = finder.findRequiredView(source, R.id.tv_send_price_tips, "field 'tv_send_price_tips'");
    target.tv_send_price_tips = finder.castView(view, R.id.tv_send_price_tips, "field 'tv_send_price_tips'");
    view = finder.findRequiredView(source, R.id.tv_start_price_tips, "field 'tv_start_price_tips'");
    target.tv_start_price_tips = finder.castView(view, R.id.tv_start_price_tips, "field 'tv_start_price_tips'");
    // The checkout button is bound both as a field, so the activity can show or hide it by price,
    // and as a click target that opens the order screen.
    view = finder.findRequiredView(source, R.id.bt_balance, "field 'bt_balance' and method 'bt_balance'");
    target.bt_balance = finder.castView(view, R.id.bt_balance, "field 'bt_balance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bt_balance();
      }
    });
    view = finder.findRequiredView(source, R.id.rc_listview, "field 'rc_listview'");
    target.rc_listview = finder.castView(view, R.id.rc_listview, "field 'rc_listview'");
    view = finder.findRequiredView(source, R.id.iv_jia, "field 'iv_jia'");
    target.iv_jia = finder.castView(view, R.id.iv_jia, "field 'iv_jia'");
    view = finder.findRequiredView(source, R.id.iv_jian, "field 'iv_jian'");
    target.iv_jian = finder.castView(view, R.id.iv_jian, "field 'iv_jian'");
    view = finder.findRequiredView(source, R.id.tv_item_buy_number, "field 'tv_item_buy_number'");
    target.tv_item_buy_number = finder.castView(view, R.id.tv_item_buy_number, "field 'tv_item_buy_number'");
    view = finder.findRequiredView(source, R.id.tv_all_price, "field 'tv_all_price'");
    target.tv_all_price = finder.castView(view, R.id.tv_all_price, "field 'tv_all_price'");
    view = finder.findRequiredView(source, R.id.rt_score, "field 'rt_score'");
    target.rt_score = finder.castView(view, R.id.rt_score, "field 'rt_score'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tv_score'");
    target.tv_score = finder.castView(view, R.id.tv_score, "field 'tv_score'");
    view = finder.findRequiredView(source, R.id.tv_sale_counts, "field 'tv_sale_counts'");
    target.tv_sale_counts = finder.castView(view, R.id.tv_sale_counts, "field 'tv_sale_counts'");
    view = finder.findRequiredView(source, R.id.tv_sale_price, "field 'tv_sale_price'");
    target.tv_sale_price = finder.castView(view, R.id.tv_sale_price, "field 'tv_sale_price'");
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tv_comment_num'");
    target.tv_comment_num = finder.castView(view, R.id.tv_comment_num, "field 'tv_comment_num'");
    view = finder.findRequiredView(source, R.id.tv_good_name, "field 'tv_good_name'");
    target.tv_good_name = finder.castView(view, R.id.tv_good_name, "field 'tv_good_name'");
    // The dimmed backdrop layer is clickable so a tap outside the cart list reaches
    // target.ll_black and closes the list.
    view = finder.findRequiredView(source, R.id.ll_black, "field 'll_black' and method 'll_black'");
    target.ll_black = finder.castView(view, R.id.ll_black, "field 'll_black'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ll_black();
      }
    });
    view = finder.findRequiredView(source, R.id.lv_shopcar, "field 'lv_shopcar'");
    target.lv_shopcar = finder.castView(view, R.id.lv_shopcar, "field 'lv_shopcar'");
    view = finder.findRequiredView(source, R.id.ll_poppup, "field 'll_poppup'");
    target.ll_poppup = finder.castView(view, R.id.ll_poppup, "field 'll_poppup'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progress_wheel'");
    target.progress_wheel = finder.castView(view, R.id.progress_wheel, "field 'progress_wheel'");
    view = finder.findRequiredView(source, R.id.main_content, "field 'main_content'");
    target.main_content = finder.castView(view, R.id.main_content, "field 'main_content'");
    view = finder.findRequiredView(source, R.id.ll_no_network, "field 'll_no_network'");
    target.ll_no_network = finder.castView(view, R.id.ll_no_network, "field 'll_no_network'");
    // Only a click handler is bound for this id, so no field is assigned and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.ll_clear_shopcar, "method 'll_clear_shopcar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ll_clear_shopcar();
      }
    });
    // Like the clear-cart view, the reload button is bound for its click alone; it calls
    // target.bt_re_load to refetch the comments.
    view = finder.findRequiredView(source, R.id.bt_re_load, "method 'bt_re_load'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bt_re_load();
      }
    });
  }

  /**
   * Clears every field that bind assigned, one per view, so the activity no longer holds its
   * views; the two method-only ids have no fields and are not touched.
   */
  @Override public void unbind(T target) {
    target.backdrop = null;
    target.ns_detail = null;
    target.rl_shopcar = null;
    target.rl_bottom = null;
    target.iv_shopcar = null;
    target.tv_shopcar_number = null;
    target.tv_send_price_tips = null;
    target.tv_start_price_tips = null;
    target.bt_balance = null;
    target.rc_listview = null;
    target.iv_jia = null;
    target.iv_jian = null;
    target.tv_item_buy_number = null;
    target.tv_all_price = null;
    target.rt_score = null;
    target.tv_score = null;
    target.tv_sale_counts = null;
    target.tv_sale_price = null;
    target.tv_comment_num = null;
    target.tv_good_name = null;
    target.ll_black = null;
    target.lv_shopcar = null;
    target.ll_poppup = null;
    target.progress_wheel = null;
    target.main_content = null;
    target.ll_no_network = null;
  }
}
