/*
 * Dialog offering two choices, take-picture as 0 and gallery as 1, which it reports through
 * OnChooseListener before dismissing itself. Unlike the other dialogs in this package, it casts
 * its context to AccountCenterActivity, so only that activity can build it. onCreate binds the
 * rows and sets the window width to 80 percent of T.getWidthPixel(activity).
 */
package com.evvedex.o2o.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvedex.o2o.R;
import com.evvedex.o2o.activity.AccountCenterActivity;
import com.evvedex.o2o.util.T;

public class UpLoadHeadImageDialog extends Dialog {
    AccountCenterActivity activity;
    OnChooseListener listener;

    /**
     * setOnChooseListener must be called first, because neither handler checks listener for null.
     */
    @OnClick(R.id.tv_take_picture)
    void tv_take_picture() {
        listener.OnChoose(0);
        dismiss();
    }

    @OnClick(R.id.tv_choose_gallery)
    void tv_choose_gallery() {
        listener.OnChoose(1);
        dismiss();
    }

    public UpLoadHeadImageDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        // Any other kind of context throws ClassCastException here.
        this.activity = (AccountCenterActivity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.upload_headimg);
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
