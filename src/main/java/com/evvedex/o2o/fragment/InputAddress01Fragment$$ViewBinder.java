/*
 * Binds InputAddress01Fragment's two location labels, the location icon and the progress bar by
 * id. Taps on rl_start_location are sent to the fragment's rl_start_location method through a
 * debouncing listener, so quick repeat taps start a single location request.
 */
package com.evvedex.o2o.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;

public class InputAddress01Fragment$$ViewBinder<T extends InputAddress01Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_location01, "field 'tv_location01'");
    target.tv_location01 = finder.castView(view, R.id.tv_location01, "field 'tv_location01'");
    view = finder.findRequiredView(source, R.id.tv_location02, "field 'tv_location02'");
    target.tv_location02 = finder.castView(view, R.id.tv_location02, "field 'tv_location02'");
    view = finder.findRequiredView(source, R.id.iv_location01, "field 'iv_location01'");
    target.iv_location01 = finder.castView(view, R.id.iv_location01, "field 'iv_location01'");
    view = finder.findRequiredView(source, R.id.pb_location02, "field 'pb_location02'");
    target.pb_location02 = finder.castView(view, R.id.pb_location02, "field 'pb_location02'");
    // The tap area is bound only for its listener, so the fragment holds no field for it and
    // unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.rl_start_location, "method 'rl_start_location'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.rl_start_location();
        }
      });
  }

  /**
   * onLocationChanged checks tv_location01 for the null set here, so that a location fix arriving
   * after the view is gone is ignored.
   */
  @Override public void unbind(T target) {
    target.tv_location01 = null;
    target.tv_location02 = null;
    target.iv_location01 = null;
    target.pb_location02 = null;
  }
}
