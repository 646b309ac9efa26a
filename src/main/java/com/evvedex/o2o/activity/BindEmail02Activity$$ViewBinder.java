/*
 * Wires BindEmail02Activity to its layout. bind fills five view fields by id and gives the
 * send-code and finish buttons debounced click listeners that call the activity's methods of the
 * same names. unbind nulls the five fields.
 */
package com.evvedex.o2o.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evvedex.o2o.R;

public class BindEmail02Activity$$ViewBinder<T extends BindEmail02Activity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_email_code, "field 'et_email_code'");
        target.et_email_code = finder.castView(view, R.id.et_email_code, "field 'et_email_code'");
        // This view is both stored and clickable, so one required lookup serves the field and the
        // listener. Its description names both uses for the error thrown when the id is absent.
        view = finder.findRequiredView(source, R.id.bt_send_code, "field 'bt_send_code' and method 'bt_send_code'");
        target.bt_send_code = finder.castView(view, R.id.bt_send_code, "field 'bt_send_code'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                      android.view.View p0
                    ) {
                        target.bt_send_code();
                    }
                });
        view = finder.findRequiredView(source, R.id.bt_finish, "field 'bt_finish' and method 'bt_finish'");
        target.bt_finish = finder.castView(view, R.id.bt_finish, "field 'bt_finish'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                      android.view.View p0
                    ) {
                        target.bt_finish();
                    }
                });
        view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progress_wheel'");
        target.progress_wheel = finder.castView(view, R.id.progress_wheel, "field 'progress_wheel'");
        view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
        target.ll_content = finder.castView(view, R.id.ll_content, "field 'll_content'");
    }

    /**
     * After this runs, the activity's bt_send_code is null, which its network callbacks test to
     * tell that the screen is gone.
     */
    @Override public void unbind(T target) {
        target.et_email_code = null;
        target.bt_send_code = null;
        target.bt_finish = null;
        target.progress_wheel = null;
        target.ll_content = null;
    }
}
