/*
 * Connects MainActivity's bottom tab bar to its layout. bind looks up the four tab icons and four
 * tab labels by id and stores them in the activity's fields. It then puts click listeners on the
 * four tab containers, and each listener calls the matching tab method on the activity. unbind
 * clears the eight view fields and is meant to follow bind on the same target.
 */
package com.evvedex.o2o.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_tab_main, "field 'iv_tab_main'");
    target.iv_tab_main = finder.castView(view, R.id.iv_tab_main, "field 'iv_tab_main'");
    view = finder.findRequiredView(source, R.id.iv_tab_order, "field 'iv_tab_order'");
    target.iv_tab_order = finder.castView(view, R.id.iv_tab_order, "field 'iv_tab_order'");
    view = finder.findRequiredView(source, R.id.iv_tab_find, "field 'iv_tab_find'");
    target.iv_tab_find = finder.castView(view, R.id.iv_tab_find, "field 'iv_tab_find'");
    view = finder.findRequiredView(source, R.id.iv_tab_my, "field 'iv_tab_my'");
    target.iv_tab_my = finder.castView(view, R.id.iv_tab_my, "field 'iv_tab_my'");
    view = finder.findRequiredView(source, R.id.tv_tab_main, "field 'tv_tab_main'");
    target.tv_tab_main = finder.castView(view, R.id.tv_tab_main, "field 'tv_tab_main'");
    view = finder.findRequiredView(source, R.id.tv_tab_order, "field 'tv_tab_order'");
    target.tv_tab_order = finder.castView(view, R.id.tv_tab_order, "field 'tv_tab_order'");
    view = finder.findRequiredView(source, R.id.tv_tab_find, "field 'tv_tab_find'");
    target.tv_tab_find = finder.castView(view, R.id.tv_tab_find, "field 'tv_tab_find'");
    view = finder.findRequiredView(source, R.id.tv_tab_my, "field 'tv_tab_my'");
    target.tv_tab_my = finder.castView(view, R.id.tv_tab_my, "field 'tv_tab_my'");
    // The tab containers get listeners but no field holds them, so unbind has nothing to clear for
    // them. Each DebouncingOnClickListener drops rapid repeat clicks before it calls the target
    // method.
    view = finder.findRequiredView(source, R.id.ll_main, "method 'll_main'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_main();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_order, "method 'll_order'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_order();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_find, "method 'll_find'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_find();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my, "method 'll_my'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_my();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.iv_tab_main = null;
    target.iv_tab_order = null;
    target.iv_tab_find = null;
    target.iv_tab_my = null;
    target.tv_tab_main = null;
    target.tv_tab_order = null;
    target.tv_tab_find = null;
    target.tv_tab_my = null;
  }
}
