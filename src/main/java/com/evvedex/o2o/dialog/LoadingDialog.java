/*
 * Shows a loading dialog whose tv_point text cycles through zero to three dots while it is
 * showing. Each show starts a background thread that sends the message indices 0 to 3 to handler,
 * half a second apart, for as long as isStart holds. handler writes tips[index] into tv_point, so
 * one full pass takes two seconds. dismiss and onStop clear isStart and drop any queued messages.
 */
package com.evvedex.o2o.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.TextView;

import com.evvedex.o2o.R;
import com.evvedex.o2o.util.T;

/**
 * 自定义Dialog
 */
public class LoadingDialog extends Dialog {
    Activity activity;

    TextView tv_tips, tv_point;
    /**
     * Set by show and cleared by dismiss and onStop. The worker thread reads it only once per
     * four-step pass.
     */
    boolean isStart = true;
    private String[] tips = {"", ".", "..", "..."};

    public LoadingDialog(Context context) {
        super(context, R.style.add_dialog);
        this.activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.loading_dialog);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        tv_point = (TextView) findViewById(R.id.tv_point);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.width = (int) (T.getWidthPixel(activity) * 0.4);
        this.getWindow().setAttributes(p);
    }

    @Override
    public void show() {
        super.show();
        isStart = true;
        new Thread() {
            @Override
            public void run() {
                while (isStart) {
                    for (int i = 0; i < tips.length; i++) {
                        handler.sendEmptyMessage(i);
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }.start();

    }

    @Override
    public void dismiss() {
        super.dismiss();
        isStart = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStart = false;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Created without a Looper argument, so it is tied to the looper of the thread that constructs
     * the dialog. Build the dialog on the main thread, because handleMessage updates a view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            tv_point.setText(tips[what]);
        }
    };

    /**
     * tv_tips is found in onCreate, which runs during the first show, so call this only after
     * show.
     */
    public void setTips(String tips) {
        tv_tips.setText(tips);
    }

    /**
     * If this is called before the first show, onCreate runs later and its setCancelable(true)
     * turns back-key cancelling back on.
     */
    public void setNOCancelable() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
