/*
 * Connects SearchGoods01Fragment to its layout for ButterKnife. bind finds the empty-info panel,
 * the progress wheel and the history list by id and stores each one in the fragment's field.
 * unbind sets all three to null, and the fragment's callbacks check for that before touching the
 * views.
 */
package com.evvedex.o2o.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.evvedex.o2o.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class SearchGoods01Fragment$$ViewBinder<T extends SearchGoods01Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_no_info, "field 'll_no_info'");
    target.ll_no_info = finder.castView(view, R.id.ll_no_info, "field 'll_no_info'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progress_wheel'");
    target.progress_wheel = finder.castView(view, R.id.progress_wheel, "field 'progress_wheel'");
    view = finder.findRequiredView(source, R.id.lv_histroy, "field 'lv_histroy'");
    target.lv_histroy = finder.castView(view, R.id.lv_histroy, "field 'lv_histroy'");
  }

  @Override public void unbind(T target) {
    target.ll_no_info = null;
    target.progress_wheel = null;
    target.lv_histroy = null;
  }
}
