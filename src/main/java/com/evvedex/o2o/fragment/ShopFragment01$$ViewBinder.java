/*
 * Connects ShopFragment01's layout to its fields and click handlers. bind looks up each required
 * view by id in source and casts it into the matching target field. Where a handler exists, bind
 * also attaches a debounced listener that calls the fragment's method. unbind clears the same
 * fields. bind must run after the layout is inflated and before any bound field is read. After
 * unbind the fragment sees those fields as null, which its network callbacks test through
 * list_container.
 */
package com.evvedex.o2o.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ShopFragment01$$ViewBinder<T extends ShopFragment01> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the given description text if the id is missing from
   * source, so a layout lacking any of these ids stops binding rather than leaving a null field.
   * castView then converts the found view to the declared type of the target field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_left, "field 'lv_left'");
    target.lv_left = finder.castView(view, R.id.lv_left, "field 'lv_left'");
    view = finder.findRequiredView(source, R.id.lv_right, "field 'lv_right'");
    target.lv_right = finder.castView(view, R.id.lv_right, "field 'lv_right'");
    // rl_shopcar is used both as a field and as a click target, so its description names both uses
    // and a missing view is reported for either.
    view = finder.findRequiredView(source, R.id.rl_shopcar, "field 'rl_shopcar' and method 'rl_shopcar'");
    target.rl_shopcar = finder.castView(view, R.id.rl_shopcar, "field 'rl_shopcar'");
    // The debouncing listener drops clicks that come in quick succession, so a fast double tap
    // does not call the fragment's handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rl_shopcar();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'");
    target.rl_bottom = finder.castView(view, R.id.rl_bottom, "field 'rl_bottom'");
    view = finder.findRequiredView(source, R.id.tv_all_price, "field 'tv_all_price'");
    target.tv_all_price = finder.castView(view, R.id.tv_all_price, "field 'tv_all_price'");
    view = finder.findRequiredView(source, R.id.tv_send_price_tips, "field 'tv_send_price_tips'");
    target.tv_send_price_tips = finder.castView(view, R.id.tv_send_price_tips, "field 'tv_send_price_tips'");
    view = finder.findRequiredView(source, R.id.tv_start_price_tips, "field 'tv_start_price_tips'");
    target.tv_start_price_tips = finder.castView(view, R.id.tv_start_price_tips, "field 'tv_start_price_tips'");
    // The checkout button follows the same pattern: a field for setBtIsVisible to show or hide,
    // and a click that goes to bt_balance.
    view = finder.findRequiredView(source, R.id.bt_balance, "field 'bt_balance' and method 'bt_balance'");
    target.bt_balance = finder.castView(view, R.id.bt_balance, "field 'bt_balance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bt_balance();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_shopcar, "field 'iv_shopcar'");
    target.iv_shopcar = finder.castView(view, R.id.iv_shopcar, "field 'iv_shopcar'");
    view = finder.findRequiredView(source, R.id.tv_shopcar_number, "field 'tv_shopcar_number'");
    target.tv_shopcar_number = finder.castView(view, R.id.tv_shopcar_number, "field 'tv_shopcar_number'");
    view = finder.findRequiredView(source, R.id.lv_shopcar, "field 'lv_shopcar'");
    target.lv_shopcar = finder.castView(view, R.id.lv_shopcar, "field 'lv_shopcar'");
    view = finder.findRequiredView(source, R.id.ll_poppup, "field 'll_poppup'");
    target.ll_poppup = finder.castView(view, R.id.ll_poppup, "field 'll_poppup'");
    // The dimmed area is bound as a field so ShopCarDetailUtil can animate it, and as a click
    // target that closes the popup.
    view = finder.findRequiredView(source, R.id.ll_black, "field 'll_black' and method 'll_black'");
    target.ll_black = finder.castView(view, R.id.ll_black, "field 'll_black'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ll_black();
      }
    });
    view = finder.findRequiredView(source, R.id.list_container, "field 'list_container'");
    target.list_container = finder.castView(view, R.id.list_container, "field 'list_container'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progress_wheel'");
    target.progress_wheel = finder.castView(view, R.id.progress_wheel, "field 'progress_wheel'");
    view = finder.findRequiredView(source, R.id.ll_no_network, "field 'll_no_network'");
    target.ll_no_network = finder.castView(view, R.id.ll_no_network, "field 'll_no_network'");
    // The next three ids have handler methods but no field, so only a listener is attached and
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_popup_title, "method 'll_popup_title'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ll_popup_title();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_clear_shopcar, "method 'll_clear_shopcar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ll_clear_shopcar();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_re_load, "method 'bt_re_load'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bt_re_load();
      }
    });
  }

  /**
   * Only the sixteen bound fields are nulled; the listeners set in bind stay on their views, and
   * the fragment's request callbacks check list_container for null to detect this state.
   */
  @Override public void unbind(T target) {
    target.lv_left = null;
    target.lv_right = null;
    target.rl_shopcar = null;
    target.rl_bottom = null;
    target.tv_all_price = null;
    target.tv_send_price_tips = null;
    target.tv_start_price_tips = null;
    target.bt_balance = null;
    target.iv_shopcar = null;
    target.tv_shopcar_number = null;
    target.lv_shopcar = null;
    target.ll_poppup = null;
    target.ll_black = null;
    target.list_container = null;
    target.progress_wheel = null;
    target.ll_no_network = null;
  }
}
