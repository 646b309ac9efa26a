/*
 * Copies the list, empty view and progress wheel of the search-by-store-name fragment from its
 * inflated layout into the fragment's fields, and sets them back to null on unbind.
 */
package com.evvedex.o2o.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.evvedex.o2o.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class SearchGoods02Fragment$$ViewBinder<T extends SearchGoods02Fragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is required, so a layout lacking any of them fails here instead of leaving a null
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_store, "field 'lv_store'");
    target.lv_store = finder.castView(view, R.id.lv_store, "field 'lv_store'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progress_wheel'");
    target.progress_wheel = finder.castView(view, R.id.progress_wheel, "field 'progress_wheel'");
  }

  /**
   * The fragment's reply handler tests lv_store for null to tell that the view is gone.
   */
  @Override public void unbind(T target) {
    target.lv_store = null;
    target.ll_empty = null;
    target.progress_wheel = null;
  }
}
