/*
 * Runs the second step of binding a phone. It receives the phone number and the earlier
 * verification code from the previous screen, asks the server at once to send a code to that
 * phone, then submits both codes to bind the phone to the stored account email. init starts the
 * first send right after the views are bound, and the reply swaps the progress wheel for the
 * content. A successful finish request saves the phone locally and posts BindPhoneEvent, which
 * BindPhoneActivity listens for, so both screens close. The resend countdown uses the same thread,
 * handler and isStart pattern as the first step.
 */
package com.evvedex.o2o.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvedex.o2o.R;
import com.evvedex.o2o.bean.LyRess;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.dialog.LoadingDialog;
import com.evvedex.o2o.eventbus_bean.BindPhoneEvent;
import com.evvedex.o2o.shap.ShapUser;
import com.evvedex.o2o.util.T;
import com.google.gson.Gson;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.welvidor.net.util.BaseClient;

import de.greenrobot.event.EventBus;

public class BindPhone02Activity extends Activity {

    @Bind(R.id.et_email_code)
    EditText et_email_code;
    @Bind(R.id.bt_send_code)
    Button bt_send_code;
    @Bind(R.id.bt_finish)
    Button bt_finish;
    @Bind(R.id.progress_wheel)
    ProgressWheel progress_wheel;
    @Bind(R.id.ll_content)
    LinearLayout ll_content;

    LoadingDialog loadingDialog;

    @OnClick(R.id.bt_send_code)
    void bt_send_code() {
        bt_send_code.setText("正在发送..");
        sendPhoneCode();
    }

    @OnClick(R.id.bt_finish)
    void bt_finish() {
        String inputCode = et_email_code.getText().toString();
        if (T.isNullorEmpty(inputCode)) {
            T.show("手机验证码不能为空");
        } else {
            // The dialog is shown only after the empty check passes, and each callback dismisses
            // it before acting.
            loadingDialog.show();
            // code is the value typed on BindPhoneActivity and code2 the one typed here; email is
            // read from ShapUser rather than from the intent.
            String[][] params = {
                    {"phone", phone},
                    {"email", ShapUser.getString(ShapUser.KEY_USER_EMAIL)},
                    {"code", code},
                    {"code2", inputCode},
            };
            BaseClient.get(Global.updateEmailPhone, params, new BaseClient.StringHandler() {
                @Override
                public void onSuccess(String result) {
                    T.log(result);
                    loadingDialog.dismiss();
                    Gson gson = new Gson();
                    LyRess ress = gson.fromJson(result, LyRess.class);
                    if ("success".equals(ress.getRes_type())) {
                        T.show(ress.getLyrss_msg());
                        // The new phone replaces both the stored user name and the stored phone
                        // before the event is posted, so listeners that read ShapUser see the
                        // updated values.
                        ShapUser.putString(ShapUser.KEY_USER_NAME, phone);
                        ShapUser.putString(ShapUser.KEY_USER_PHONE, phone);
                        EventBus.getDefault().post(new BindPhoneEvent(phone));
                        finish();
                    } else {
                        T.show(ress.getLyrss_msg());
                    }
                }

                @Override
                public void onFailure(int statusCode, String responseString, Throwable error) {
                    loadingDialog.dismiss();
                    T.show("绑定失败");
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_phone2);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The dialog must exist before bt_finish can run, and phone must be set before
        // sendPhoneCode builds its parameters, hence this order.
        loadingDialog = new LoadingDialog(this);
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        sendPhoneCode();
    }

    /**
     * They start as empty strings, but init replaces them with the intent extras, which are null
     * when the starting intent lacks them.
     */
    String phone = "";
    String code = "";

    private void sendPhoneCode() {
        String[][] params = {
                {"phone", phone}
        };
        BaseClient.get(Global.sendCode, params, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String result) {
                // onDestroy's unbind nulls the views, so a reply that arrives after the screen
                // closed is ignored.
                if (bt_send_code == null) return;
                T.log(result);
                Gson gson = new Gson();
                LyRess ress = gson.fromJson(result, LyRess.class);
                // Only a success reply disables the button and starts the 60-second countdown
                // thread; a non-success reply shows the server message and makes the button
                // clickable.
                if ("success".equals(ress.getRes_type())) {
                    setMainUiLoadDataEnd();
                    bt_send_code.setText("已发送");
                    bt_send_code.setClickable(false);
                    bt_send_code.setBackgroundDrawable(getResources().getDrawable(R.drawable.register_getcode_bt_bg));
                    bt_send_code.setTextColor(Color.WHITE);
                    new Thread() {
                        public void run() {
                            for (int i = 60; i >= 0; i--) {
                                if (isStart) {
                                    handler.sendEmptyMessage(i);
                                    try {
                                        sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }.start();

                } else {
                    T.show(ress.getLyrss_msg());
                    bt_send_code.setText("发送失败");
                    bt_send_code.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bt_bg));
                    bt_send_code.setClickable(true);
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable error) {
                if (bt_send_code == null) return;
                setMainUiLoadDataEnd();
                bt_send_code.setText("发送失败");
            }
        });
    }

    /**
     * Same tick handling as the first step: what counts down from 60, and at 0 the button becomes
     * clickable again with the resend text.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            bt_send_code.setText("已发送(" + what + "s)");
            if (what == 0) {
                bt_send_code.setClickable(true);
                bt_send_code.setTextColor(getResources().getColor(R.color.myfragment_login_text));
                bt_send_code.setText(getResources().getString(R.string.register_send_code_reget));
                bt_send_code.setBackgroundResource(R.drawable.bt_reget_bg);
            }
        }
    };
    boolean isStart = true;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        handler.removeCallbacksAndMessages(null);
        isStart = false;
    }

    public void back(View v) {
        finish();
    }


    private void setMainUiLoadData() {
        progress_wheel.setVisibility(View.VISIBLE);
        ll_content.setVisibility(View.GONE);
    }

    /**
     * Swaps the loading wheel for the form; sendPhoneCode calls it on a success reply and on a
     * network failure.
     */
    private void setMainUiLoadDataEnd() {
        progress_wheel.setVisibility(View.GONE);
        ll_content.setVisibility(View.VISIBLE);

    }
}
