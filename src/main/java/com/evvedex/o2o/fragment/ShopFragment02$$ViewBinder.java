/*
 * Copies the progress wheel, the two status panels and the comment list of the shop-comments
 * fragment into its fields, and routes clicks on the reload button to its bt_re_load method.
 */
package com.evvedex.o2o.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;
import com.evvedex.o2o.widget.XListView;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ShopFragment02$$ViewBinder<T extends ShopFragment02> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progress_wheel'");
    target.progress_wheel = finder.castView(view, R.id.progress_wheel, "field 'progress_wheel'");
    view = finder.findRequiredView(source, R.id.ll_no_network, "field 'll_no_network'");
    target.ll_no_network = finder.castView(view, R.id.ll_no_network, "field 'll_no_network'");
    view = finder.findRequiredView(source, R.id.ll_no_info, "field 'll_no_info'");
    target.ll_no_info = finder.castView(view, R.id.ll_no_info, "field 'll_no_info'");
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'lv_comment'");
    target.lv_comment = finder.castView(view, R.id.lv_comment, "field 'lv_comment'");
    // The reload button is looked up only to attach the click handler; ButterKnife's debouncing
    // listener ignores rapid repeat clicks.
    view = finder.findRequiredView(source, R.id.bt_re_load, "method 'bt_re_load'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bt_re_load();
      }
    });
  }

  /**
   * Only the four fields are cleared; the fragment's reply handlers test lv_comment for null to
   * tell that the view is gone.
   */
  @Override public void unbind(T target) {
    target.progress_wheel = null;
    target.ll_no_network = null;
    target.ll_no_info = null;
    target.lv_comment = null;
  }
}
