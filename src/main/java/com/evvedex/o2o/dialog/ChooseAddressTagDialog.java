/*
 * Shows a four-option address tag picker and reports the chosen row as an integer through
 * OnChooseListener, then closes itself. onCreate inflates the layout, lets ButterKnife attach the
 * click handlers and sizes the window. Each handler calls the listener first and dismiss second.
 */
package com.evvedex.o2o.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvedex.o2o.R;
import com.evvedex.o2o.util.T;

public class ChooseAddressTagDialog extends Dialog {
    Activity activity;
    OnChooseListener listener;

    /**
     * setOnChooseListener must be called before any row is tapped, because every handler calls
     * listener without a null check. The codes are tv_none 0, tv_home 1, tv_company 2 and
     * tv_school 3.
     */
    @OnClick(R.id.tv_none)
    void tv_none() {
        listener.OnChoose(0);
        dismiss();
    }

    @OnClick(R.id.tv_home)
    void tv_home() {
        listener.OnChoose(1);
        dismiss();
    }

    @OnClick(R.id.tv_company)
    void tv_company() {
        listener.OnChoose(2);
        dismiss();
    }

    @OnClick(R.id.tv_school)
    void tv_school() {
        listener.OnChoose(3);
        dismiss();
    }

    public ChooseAddressTagDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        // The cast throws ClassCastException unless the context is an Activity, which onCreate
        // needs to size the window.
        this.activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.choose_address_type);
        ButterKnife.bind(this);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams p = this.getWindow().getAttributes();

        // The width is 80 percent of T.getWidthPixel(activity), truncated to int: 1080 gives 864.
        p.width = (int) (T.getWidthPixel(activity) * 0.8);
        this.getWindow().setAttributes(p);

    }


    public void setOnChooseListener(OnChooseListener l) {
        listener = l;
    }

    public interface OnChooseListener {
        void OnChoose(int choice);

    }

    @Override
    public void dismiss() {
        super.dismiss();
        ButterKnife.unbind(this);
    }
}
