/*
 * Connects MyMemberCardActivity's card panel and list to their fields and sets two click handlers:
 * a tap on ll_vip calls onClick and a tap on ll_my_vipinfo calls ll_my_vipinfo. unbind nulls only
 * the two fields, since the second clickable view is not stored.
 */
package com.evvedex.o2o.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;

public class MyMemberCardActivity$$ViewBinder<T extends MyMemberCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the listener, so the description names both.
    view = finder.findRequiredView(source, R.id.ll_vip, "field 'llVip' and method 'onClick'");
    target.llVip = finder.castView(view, R.id.ll_vip, "field 'llVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.ll_my_vipinfo, "method 'll_my_vipinfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.ll_my_vipinfo();
      }
    });
  }

  @Override public void unbind(T target) {
    target.llVip = null;
    target.lv = null;
  }
}
