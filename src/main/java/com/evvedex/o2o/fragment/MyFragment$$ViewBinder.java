/*
 * Connects a MyFragment to its inflated layout. bind looks up sixteen views by resource id into
 * the fragment's fields, and hooks thirteen more views' clicks to the fragment's handler methods.
 * unbind clears those sixteen fields again. ButterKnife.bind(this, view) in the fragment's
 * onCreateView reaches bind, and ButterKnife.unbind(this) in onDestroyView reaches unbind, so the
 * fragment's own code may use these fields only between the two.
 */
package com.evvedex.o2o.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;

/**
 * Generic over T, so the same binder also serves subclasses of MyFragment. The fields and handler
 * methods it reaches are package-private in MyFragment, so the binder must sit in the same
 * package.
 */
public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated root view, and finder searches it by id. Every lookup is required: an
   * absent id throws, with its quoted description (such as "field 'iv_vip'") in the message. The
   * layout must therefore hold all twenty-nine ids, and binding stops at the first one that is
   * missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; only the field assignment or the attached listener
    // keeps a view alive.
    View view;
    view = finder.findRequiredView(source, R.id.iv_vip, "field 'iv_vip'");
    // castView casts to the field's declared type, ImageView here, so a layout view of another
    // type fails during binding rather than at first use.
    target.iv_vip = finder.castView(view, R.id.iv_vip, "field 'iv_vip'");
    view = finder.findRequiredView(source, R.id.tv_login_or_register, "field 'tv_login_or_register'");
    target.tv_login_or_register = finder.castView(view, R.id.tv_login_or_register, "field 'tv_login_or_register'");
    view = finder.findRequiredView(source, R.id.tv_login_explain, "field 'tv_login_explain'");
    target.tv_login_explain = finder.castView(view, R.id.tv_login_explain, "field 'tv_login_explain'");
    view = finder.findRequiredView(source, R.id.iv_headimg, "field 'iv_headimg'");
    target.iv_headimg = finder.castView(view, R.id.iv_headimg, "field 'iv_headimg'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progress_wheel'");
    target.progress_wheel = finder.castView(view, R.id.progress_wheel, "field 'progress_wheel'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scroll_view'");
    target.scroll_view = finder.castView(view, R.id.scroll_view, "field 'scroll_view'");
    view = finder.findRequiredView(source, R.id.no_login_iv1, "field 'no_login_iv1'");
    target.no_login_iv1 = finder.castView(view, R.id.no_login_iv1, "field 'no_login_iv1'");
    view = finder.findRequiredView(source, R.id.no_login_iv2, "field 'no_login_iv2'");
    target.no_login_iv2 = finder.castView(view, R.id.no_login_iv2, "field 'no_login_iv2'");
    view = finder.findRequiredView(source, R.id.no_login_iv3, "field 'no_login_iv3'");
    target.no_login_iv3 = finder.castView(view, R.id.no_login_iv3, "field 'no_login_iv3'");
    view = finder.findRequiredView(source, R.id.logined_ll01, "field 'logined_ll01'");
    target.logined_ll01 = finder.castView(view, R.id.logined_ll01, "field 'logined_ll01'");
    view = finder.findRequiredView(source, R.id.logined_ll02, "field 'logined_ll02'");
    target.logined_ll02 = finder.castView(view, R.id.logined_ll02, "field 'logined_ll02'");
    view = finder.findRequiredView(source, R.id.logined_ll03, "field 'logined_ll03'");
    target.logined_ll03 = finder.castView(view, R.id.logined_ll03, "field 'logined_ll03'");
    view = finder.findRequiredView(source, R.id.tv_current_remainder, "field 'tv_current_remainder'");
    target.tv_current_remainder = finder.castView(view, R.id.tv_current_remainder, "field 'tv_current_remainder'");
    view = finder.findRequiredView(source, R.id.tv_current_redpaper, "field 'tv_current_redpaper'");
    target.tv_current_redpaper = finder.castView(view, R.id.tv_current_redpaper, "field 'tv_current_redpaper'");
    view = finder.findRequiredView(source, R.id.tv_current_integral, "field 'tv_current_integral'");
    target.tv_current_integral = finder.castView(view, R.id.tv_current_integral, "field 'tv_current_integral'");
    view = finder.findRequiredView(source, R.id.ll_no_network, "field 'll_no_network'");
    target.ll_no_network = finder.castView(view, R.id.ll_no_network, "field 'll_no_network'");
    // From here each id is bound to a method instead of a field. These views are not stored, so
    // unbind leaves their listeners in place.
    view = finder.findRequiredView(source, R.id.ll_my_remainder, "method 'll_my_remainder'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a fast double tap runs the handler once. The clicked view p0 is not passed on, because
    // each handler takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ll_my_remainder();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_integral, "method 'll_my_integral'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ll_my_integral();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_discount, "method 'll_my_discount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ll_my_discount();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_login_or_register, "method 'rl_login_or_register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rl_login_or_register();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_collection, "method 'll_my_collection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ll_my_collection();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_food_album, "method 'll_food_album'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ll_food_album();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_member_card, "method 'll_member_card'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ll_member_card();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_invite, "method 'll_my_invite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ll_my_invite();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_server_center, "method 'll_server_center'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ll_server_center();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_opinion_back, "method 'll_opinion_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ll_opinion_back();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_setting, "method 'iv_setting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.iv_setting();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_ring, "method 'iv_ring'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.iv_ring();
      }
    });
    // This id belongs to the no-network panel; its handler repeats the user-info request.
    view = finder.findRequiredView(source, R.id.bt_re_load, "method 'bt_re_load'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bt_re_load();
      }
    });
  }

  /**
   * Nulls exactly the sixteen fields that bind set. The click listeners stay on the old views and
   * still hold target, so a click after this point still calls into the fragment.
   */
  @Override public void unbind(T target) {
    target.iv_vip = null;
    target.tv_login_or_register = null;
    target.tv_login_explain = null;
    target.iv_headimg = null;
    target.progress_wheel = null;
    target.scroll_view = null;
    target.no_login_iv1 = null;
    target.no_login_iv2 = null;
    target.no_login_iv3 = null;
    target.logined_ll01 = null;
    target.logined_ll02 = null;
    target.logined_ll03 = null;
    target.tv_current_remainder = null;
    target.tv_current_redpaper = null;
    target.tv_current_integral = null;
    target.ll_no_network = null;
  }
}
