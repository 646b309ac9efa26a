/*
 * Wires ChooseRecAddressFragment02 to its layout through ButterKnife. bind finds the suggestion
 * list, the no-result text and the progress wheel by id and casts each into its field, and
 * findRequiredView fails if any of these ids is absent.
 */
package com.evvedex.o2o.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvedex.o2o.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ChooseRecAddressFragment02$$ViewBinder<T extends ChooseRecAddressFragment02> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_poi, "field 'lv_poi'");
    target.lv_poi = finder.castView(view, R.id.lv_poi, "field 'lv_poi'");
    view = finder.findRequiredView(source, R.id.tv_no_poi, "field 'tv_no_poi'");
    target.tv_no_poi = finder.castView(view, R.id.tv_no_poi, "field 'tv_no_poi'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progress_wheel'");
    target.progress_wheel = finder.castView(view, R.id.progress_wheel, "field 'progress_wheel'");
  }

  /**
   * Nulling these fields lets the fragment's network callbacks tell that the view is gone, by
   * checking progress_wheel for null.
   */
  @Override public void unbind(T target) {
    target.lv_poi = null;
    target.tv_no_poi = null;
    target.progress_wheel = null;
  }
}
