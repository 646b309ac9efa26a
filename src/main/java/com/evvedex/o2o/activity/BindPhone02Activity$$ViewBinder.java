/*
 * Connects BindPhone02Activity's five annotated fields to views found in the given source, and
 * routes clicks on the send-code and finish buttons to the activity methods of the same names;
 * unbind nulls the same five fields.
 */
package com.evvedex.o2o.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class BindPhone02Activity$$ViewBinder<T extends BindPhone02Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_email_code, "field 'et_email_code'");
    target.et_email_code = finder.castView(view, R.id.et_email_code, "field 'et_email_code'");
    // The listener keeps a reference to target, which is why target is declared final; the
    // button's view is reused from the lookup, so the field and the listener share one instance.
    view = finder.findRequiredView(source, R.id.bt_send_code, "field 'bt_send_code' and method 'bt_send_code'");
    target.bt_send_code = finder.castView(view, R.id.bt_send_code, "field 'bt_send_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bt_send_code();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_finish, "field 'bt_finish' and method 'bt_finish'");
    target.bt_finish = finder.castView(view, R.id.bt_finish, "field 'bt_finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bt_finish();
      }
    });
    // The progress wheel and the content layout are bound without listeners; the activity only
    // toggles their visibility.
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progress_wheel'");
    target.progress_wheel = finder.castView(view, R.id.progress_wheel, "field 'progress_wheel'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_content = finder.castView(view, R.id.ll_content, "field 'll_content'");
  }

  @Override public void unbind(T target) {
    target.et_email_code = null;
    target.bt_send_code = null;
    target.bt_finish = null;
    target.progress_wheel = null;
    target.ll_content = null;
  }
}
