/*
 * Binds MyVipRecoderActivity's list field to the lv view in its layout, and clears it again on
 * unbind.
 */
package com.evvedex.o2o.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evvedex.o2o.R;

public class MyVipRecoderActivity$$ViewBinder<T extends MyVipRecoderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
  }

  @Override public void unbind(T target) {
    target.lv = null;
  }
}
