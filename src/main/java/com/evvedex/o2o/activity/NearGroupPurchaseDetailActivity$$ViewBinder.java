/*
 * Wires the views of the group-purchase detail screen to the activity's fields and click methods,
 * and clears them again. bind looks up each required view in source by id, casts it to the field's
 * type and assigns it to the activity. unbind later nulls the same four fields, and the activity's
 * network callbacks test those fields to tell that the screen is gone.
 */
package com.evvedex.o2o.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;
import com.evvedex.o2o.widget.XListView;
import com.pnikosis.materialishprogress.ProgressWheel;

public class NearGroupPurchaseDetailActivity$$ViewBinder<T extends NearGroupPurchaseDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The exchange button is both a field and a click target, so a single lookup feeds both the
    // cast and the listener.
    view = finder.findRequiredView(source, R.id.bt_exchange, "field 'bt_exchange' and method 'bt_exchange'");
    target.bt_exchange = finder.<Button>castView(view, R.id.bt_exchange, "field 'bt_exchange'");
    // The debouncing listener forwards the click to the activity's bt_exchange method, which
    // chooses between the login screen and the purchase screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bt_exchange();
      }
    });
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'lv_comment'");
    target.lv_comment = finder.<XListView>castView(view, R.id.lv_comment, "field 'lv_comment'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progress_wheel'");
    target.progress_wheel = finder.<ProgressWheel>castView(view, R.id.progress_wheel, "field 'progress_wheel'");
    view = finder.findRequiredView(source, R.id.ll_no_network, "field 'll_no_network'");
    target.ll_no_network = finder.<LinearLayout>castView(view, R.id.ll_no_network, "field 'll_no_network'");
    // The reload button is only a click target with no field, so unbind has nothing of it to
    // clear.
    view = finder.findRequiredView(source, R.id.bt_re_load, "method 'bt_re_load'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bt_re_load();
      }
    });
  }

  /**
   * Only fields are nulled here; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.bt_exchange = null;
    target.lv_comment = null;
    target.progress_wheel = null;
    target.ll_no_network = null;
  }
}
