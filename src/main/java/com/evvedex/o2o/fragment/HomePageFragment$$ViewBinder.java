/*
 * Binds the views of HomePageFragment's layout and its click handlers. bind looks up each required
 * view id in the source, casts it into the matching field on the fragment and, for five ids,
 * attaches a debounced click listener that calls a fragment method. unbind clears the same ten
 * fields, which the fragment's callbacks later test for null.
 */
package com.evvedex.o2o.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;
import com.evvedex.o2o.widget.RefreshLayout;
import com.hb.views.PinnedSectionListView;
import com.pnikosis.materialishprogress.ProgressWheel;

// Generated code from Butter Knife. Do not modify!
public class HomePageFragment$$ViewBinder<T extends com.evvedex.o2o.fragment.HomePageFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call carries a quoted description that names the field or method;
   * ButterKnife puts that text in the exception it raises when the id is absent from the inflated
   * layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tv_location' and method 'tv_location'");
    target.tv_location = finder.castView(view, R.id.tv_location, "field 'tv_location'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a double tap does not open the address screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tv_location();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'iv_search'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.iv_search();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_gps, "field 'iv_gps'");
    target.iv_gps = finder.castView(view, R.id.iv_gps, "field 'iv_gps'");
    view = finder.findRequiredView(source, R.id.pb_title, "field 'pb_title'");
    target.pb_title = finder.castView(view, R.id.pb_title, "field 'pb_title'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progress_wheel'");
    target.progress_wheel = finder.castView(view, R.id.progress_wheel, "field 'progress_wheel'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.list, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.homepage_container, "field 'homepage_container'");
    target.homepage_container = finder.castView(view, R.id.homepage_container, "field 'homepage_container'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_title = finder.castView(view, R.id.rl_title, "field 'rl_title'");
    view = finder.findRequiredView(source, R.id.ll_no_network, "field 'll_no_network'");
    target.ll_no_network = finder.castView(view, R.id.ll_no_network, "field 'll_no_network'");
    // iv_trangle and bt_re_load get only a listener and no field, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.iv_trangle, "method 'iv_trangle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.iv_trangle();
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
   * Only the fields are nulled; listeners stay on the views. The fragment's network callbacks
   * check mRefreshLayout, and onLocationChanged checks tv_location, to detect that this has run.
   */
  @Override public void unbind(T target) {
    target.tv_location = null;
    target.iv_search = null;
    target.iv_gps = null;
    target.pb_title = null;
    target.progress_wheel = null;
    target.mRefreshLayout = null;
    target.mListview = null;
    target.homepage_container = null;
    target.rl_title = null;
    target.ll_no_network = null;
  }
}
