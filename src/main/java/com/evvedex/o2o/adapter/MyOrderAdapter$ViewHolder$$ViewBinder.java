/*
 * Fills each view field of an order-row holder from its row layout, and clears those fields again.
 * bind looks up every id in the source view as a required view, casts it to the field's declared
 * type and stores it. A missing view or a wrong type stops with an error that names the field.
 * unbind sets the same nine fields to null so the holder keeps no view references.
 * ButterKnife.bind in MyOrderAdapter.ViewHolder uses this binder, so these ids must match the
 * @Bind annotations there.
 */
package com.evvedex.o2o.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evvedex.o2o.R;

public class MyOrderAdapter$ViewHolder$$ViewBinder<T extends MyOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted text is used only in the error message when the lookup or cast fails.
    view = finder.findRequiredView(source, R.id.tv_status_text, "field 'tv_status_text'");
    target.tv_status_text = finder.castView(view, R.id.tv_status_text, "field 'tv_status_text'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.iv_headimg, "field 'iv_headimg'");
    target.iv_headimg = finder.castView(view, R.id.iv_headimg, "field 'iv_headimg'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.bt_go, "field 'bt_go'");
    target.bt_go = finder.castView(view, R.id.bt_go, "field 'bt_go'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'll_container'");
    target.ll_container = finder.castView(view, R.id.ll_container, "field 'll_container'");
  }

  @Override public void unbind(T target) {
    target.tv_status_text = null;
    target.tv_time = null;
    target.iv_headimg = null;
    target.tv_name = null;
    target.tv_num = null;
    target.tv_price = null;
    target.bt_go = null;
    target.ll_bottom = null;
    target.ll_container = null;
  }
}
