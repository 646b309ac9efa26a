/*
 * Connects NearlyWritingBuildingFragment to its layout for ButterKnife. bind looks up the POI list
 * and the progress wheel by id in the inflated view and stores them in the fragment's fields.
 * unbind clears both fields, so the fragment's later null checks see a released view.
 */
package com.evvedex.o2o.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.evvedex.o2o.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class NearlyWritingBuildingFragment$$ViewBinder<T extends NearlyWritingBuildingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_poi, "field 'lv_poi'");
    target.lv_poi = finder.castView(view, R.id.lv_poi, "field 'lv_poi'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progress_wheel'");
    target.progress_wheel = finder.castView(view, R.id.progress_wheel, "field 'progress_wheel'");
  }

  @Override public void unbind(T target) {
    target.lv_poi = null;
    target.progress_wheel = null;
  }
}
