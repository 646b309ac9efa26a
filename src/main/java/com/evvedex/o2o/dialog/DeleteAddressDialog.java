/*
 * Confirmation dialog that reports cancel as 0 and OK as 1 through OnChooseListener, then
 * dismisses itself. onCreate inflates the layout, binds the two buttons and allows cancelling by
 * back key or outside touch. It then sets the window width to 80 percent of
 * T.getWidthPixel(activity), truncated to int.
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

public class DeleteAddressDialog extends Dialog {
    Activity activity;
    OnChooseListener listener;

    /**
     * Both handlers call listener without a null check, so setOnChooseListener must be called
     * before the dialog is shown.
     */
    @OnClick(R.id.bt_cancel)
    void bt_cancel() {
        listener.OnChoose(0);
        dismiss();
    }

    @OnClick(R.id.bt_ok)
    void bt_ok() {
        listener.OnChoose(1);
        dismiss();
    }

    public DeleteAddressDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        // A context that is not an Activity throws ClassCastException here.
        this.activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.delete_address_dialog);
        ButterKnife.bind(this);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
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
