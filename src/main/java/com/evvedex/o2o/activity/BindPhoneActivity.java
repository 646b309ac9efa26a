/*
 * Runs the first step of binding a phone: the user requests a verification code, waits out a
 * 60-second resend countdown, then enters a phone number and the code to open BindPhone02Activity.
 * The send flow, the worker-thread countdown feeding the main-thread handler and the isStart flag
 * shared with onDestroy match the email screen, except that the request sends type 1. The screen
 * registers on the event bus and closes on either BindEmailEvent or BindPhoneEvent.
 * BindPhone02Activity posts BindPhoneEvent after a successful bind, so finishing the flow closes
 * this screen too.
 */
package com.evvedex.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvedex.o2o.R;
import com.evvedex.o2o.bean.LyRess;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.eventbus_bean.BindEmailEvent;
import com.evvedex.o2o.eventbus_bean.BindPhoneEvent;
import com.evvedex.o2o.util.T;
import com.google.gson.Gson;
import com.welvidor.net.util.BaseClient;

import de.greenrobot.event.EventBus;

public class BindPhoneActivity extends Activity {

    @Bind(R.id.bt_next)
    Button bt_next;
    @Bind(R.id.et_email)
    EditText et_email;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.bt_send_code)
    Button bt_send_code;

    @OnClick(R.id.bt_send_code)
    void bt_send_code() {
        bt_send_code.setText("正在发送..");
        bt_send_code.setClickable(false);
        String[][] params = {
                {"type", 1 + ""},
        };
        BaseClient.get(Global.sendMyCode, params, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String result) {
                // onDestroy's unbind nulls the views, so a reply that arrives after the screen
                // closed is ignored.
                if (bt_send_code == null) return;
                T.log(result);
                Gson gson = new Gson();
                LyRess ress = gson.fromJson(result, LyRess.class);
                if ("success".equals(ress.getRes_type())) {
                    bt_send_code.setText("已发送");
                    bt_send_code.setBackgroundDrawable(getResources().getDrawable(R.drawable.register_getcode_bt_bg));
                    bt_send_code.setTextColor(Color.WHITE);
                    bt_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bt_bg));
                    bt_next.setClickable(true);
                    new Thread() {
                        public void run() {
                            // Sends 60 down to 0, sleeping one second after each, so the last tick
                            // arrives about 60 seconds after the first.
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
                    // On a non-success res_type, the next button is greyed and made unclickable
                    // again and the server's message is shown.
                    bt_send_code.setText("发送失败");
                    bt_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.register_getcode_bt_bg));
                    bt_next.setClickable(false);
                    bt_send_code.setClickable(true);
                    T.show(ress.getLyrss_msg());
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable error) {
                if (bt_send_code == null) return;
                bt_send_code.setText("发送失败");
                bt_send_code.setClickable(true);
            }
        });
    }


    /**
     * Each tick sets the label to the seconds left, e.g. what 15 shows 已发送(15s); 0 restores the
     * clickable resend style.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_phone);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        // Drops queued ticks, and clearing isStart stops the countdown thread from posting more.
        handler.removeCallbacksAndMessages(null);
        isStart = false;
    }

    public void onEventMainThread(BindEmailEvent event) {
        finish();
    }

    public void onEventMainThread(BindPhoneEvent event) {
        finish();
    }
    public void back(View v) {
        finish();
    }

    /**
     * Reads the number from et_email, checks it with T.isMobileNO and requires a non-empty code;
     * BindPhone02Activity later sends this code as its code parameter alongside the second code.
     */
    public void next_setup(View v) {
        String phone = et_email.getText().toString();
        String code = et_code.getText().toString();
        if (!T.isMobileNO(phone)) {
            T.show("手机号码不合法");
        } else if (T.isNullorEmpty(code)) {
            T.show("验证码不能为空");
        } else {
            Intent intent = new Intent(this, BindPhone02Activity.class);
            intent.putExtra("phone", phone);
            intent.putExtra("code", code);
            startActivity(intent);
        }
    }
}
