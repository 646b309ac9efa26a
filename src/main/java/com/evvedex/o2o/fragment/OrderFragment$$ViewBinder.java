/*
 * Connects OrderFragment to its layout for ButterKnife. bind finds the three state panels, the
 * progress wheel and the order list by id and stores each one in the fragment. It also attaches
 * click handlers that call the fragment's bt_login_register and bt_re_load methods.
 */
package com.evvedex.o2o.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;
import com.evvedex.o2o.widget.XListView;
import com.pnikosis.materialishprogress.ProgressWheel;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_no_login, "field 'll_no_login'");
        target.ll_no_login = finder.castView(view, R.id.ll_no_login, "field 'll_no_login'");
        view = finder.findRequiredView(source, R.id.ll_no_info, "field 'll_no_info'");
        target.ll_no_info = finder.castView(view, R.id.ll_no_info, "field 'll_no_info'");
        view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progress_wheel'");
        target.progress_wheel = finder.castView(view, R.id.progress_wheel, "field 'progress_wheel'");
        view = finder.findRequiredView(source, R.id.ll_no_network, "field 'll_no_network'");
        target.ll_no_network = finder.castView(view, R.id.ll_no_network, "field 'll_no_network'");
        view = finder.findRequiredView(source, R.id.lv_order, "field 'lv_order'");
        target.lv_order = finder.castView(view, R.id.lv_order, "field 'lv_order'");
        // The buttons are not kept in fields. Each one gets a DebouncingOnClickListener, which
        // filters out rapid repeat clicks and forwards a click to the matching fragment method.
        view = finder.findRequiredView(source, R.id.bt_login_register, "method 'bt_login_register'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bt_login_register();
            }
        });
        view = finder.findRequiredView(source, R.id.bt_re_load, "method 'bt_re_load'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bt_re_load();
            }
        });
    }

    /**
     * Clears only the five view fields; the click listeners stay on their views. OrderFragment's
     * callbacks test these fields for null to detect that the view has been released.
     */
    @Override
    public void unbind(T target) {
        target.ll_no_login = null;
        target.ll_no_info = null;
        target.progress_wheel = null;
        target.ll_no_network = null;
        target.lv_order = null;
    }
}
