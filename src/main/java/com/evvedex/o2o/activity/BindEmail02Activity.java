/*
 * Second step of binding an email. The screen opens with an email and a code in its intent,
 * immediately asks the server to mail a verification code, and shows its content once the server
 * answers. A successful send starts a background thread that counts 60 seconds down through
 * handler, which updates bt_send_code on the main thread and re-enables it at zero. bt_finish
 * sends the user's phone, the email, the intent's code and the typed code; on success the email is
 * saved in ShapUser and BindEmailEvent is posted. onDestroy unbinds the views and sets isStart
 * false to stop the countdown.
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
import com.evvedex.o2o.eventbus_bean.BindEmailEvent;
import com.evvedex.o2o.shap.ShapUser;
import com.evvedex.o2o.util.T;
import com.google.gson.Gson;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.welvidor.net.util.BaseClient;

import de.greenrobot.event.EventBus;

public class BindEmail02Activity extends Activity {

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

    @OnClick(R.id.bt_send_code)
    void bt_send_code() {
        // This label stays until sendEmailCode's reply replaces it.
        bt_send_code.setText("正在发送..");
        sendEmailCode();
    }

    @OnClick(R.id.bt_finish)
    void bt_finish() {
        String code2 = et_email_code.getText().toString();

        // Only the typed code is checked here; email and code are sent as they came from the
        // intent.
        if ((T.isNullorEmpty(code2))) {
            T.show("邮箱验证码不能为空");
        } else {

            loadingDialog.show();
            String[][] params = new String[4][2];
            params[0][0] = "phone";
            params[0][1] = ShapUser.getString(ShapUser.KEY_USER_PHONE);
            params[1][0] = "email";
            params[1][1] = email;
            params[2][0] = "code";
            // code is the value received through the intent, and code2 is the one the user typed
            // from the email.
            params[2][1] = code;
            params[3][0] = "code2";
            params[3][1] = code2;


            BaseClient.get(Global.updateEmailPhone, params, new BaseClient.StringHandler() {
                @Override
                public void onSuccess(String resData) {
                    T.log(resData);
                    loadingDialog.dismiss();

                    Gson gson = new Gson();
                    LyRess ress = gson.fromJson(resData, LyRess.class);
                    if ("success".equals(ress.getRes_type())) {
                        T.show(ress.getLyrss_msg());
                        // The email is saved through ShapUser and then announced with
                        // BindEmailEvent before the screen closes.
                        ShapUser.putString(ShapUser.KEY_USER_EMAIL, email);
                        EventBus.getDefault().post(new BindEmailEvent(email));

                        finish();
                    } else {
                        T.show(ress.getLyrss_msg());
                    }


                }

                @Override
                public void onFailure(int errorNo, String strMsg, Throwable t) {
                    loadingDialog.dismiss();
                    T.show("绑定失败");
                }
            });


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_email2);
        ButterKnife.bind(this);
        init();
    }


    LoadingDialog loadingDialog;
    /**
     * Both start empty and are replaced in init by the launching intent's extras; sendEmailCode
     * and bt_finish read them.
     */
    String email = "", code = "";

    private void init() {
        loadingDialog = new LoadingDialog(this);
        email = getIntent().getStringExtra("email");
        code = getIntent().getStringExtra("code");

        // The first code is requested as soon as the screen opens, with no tap needed.
        sendEmailCode();
    }

    private void sendEmailCode() {

        String[][] params = new String[1][2];
        params[0][0] = "email";
        params[0][1] = email;

        BaseClient.get(Global.sendEmailcode, params, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String resData) {
                // onDestroy's unbind nulls the views, so a reply that arrives after the screen
                // closed is ignored.
                if (bt_send_code == null) return;
                T.log(resData);
                Gson gson = new Gson();
                LyRess lyRess = gson.fromJson(resData, LyRess.class);
                if ("success".equals(lyRess.getRes_type())) {
                    setMainUiLoadDataEnd();
                    bt_send_code.setText("已发送");
                    // The button stays unclickable until the countdown's message 0 re-enables it.
                    bt_send_code.setClickable(false);
                    bt_send_code.setBackgroundDrawable(getResources().getDrawable(R.drawable.register_getcode_bt_bg));
                    bt_send_code.setTextColor(Color.WHITE);

                    new Thread() {
                        @Override
                        public void run() {
                            // Sends 61 messages, from 60 down to 0, one second apart. Once isStart
                            // turns false, the loop keeps iterating but skips both the send and
                            // the sleep, so the thread ends almost at once.
                            for (int i = 60; i >= 0; i--) {
                                if (isStart) {
                                    handler.sendEmptyMessage(i);
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }.start();


                } else {
                    T.show(lyRess.getLyrss_msg());
                    finish();
                }


            }

            @Override
            public void onFailure(int errorNo, String strMsg, Throwable t) {
                if (bt_send_code == null) return;
                setMainUiLoadDataEnd();
                bt_send_code.setText("发送失败");
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Queued countdown messages are removed, and isStart stops the thread from queueing more.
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

    private void setMainUiLoadDataEnd() {
        progress_wheel.setVisibility(View.GONE);
        ll_content.setVisibility(View.VISIBLE);
    }


    /**
     * Written on the main thread in onDestroy and read by the countdown thread on each pass.
     */
    boolean isStart = true;
    /**
     * Created on the main thread during construction, so its messages are handled there and may
     * touch views. msg.what is the number of seconds left: 60 shows 已发送(60s), and 0 restores
     * clickability, text color, the reget text and the background.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int count = msg.what;
            bt_send_code.setText("已发送(" + count + "s)");
            if (count == 0) {
                bt_send_code.setClickable(true);
                bt_send_code.setTextColor(getResources().getColor(R.color.myfragment_login_text));
                bt_send_code.setText(getResources().getString(R.string.register_send_code_reget));
                bt_send_code.setBackgroundResource(R.drawable.bt_reget_bg);
            }
        }
    };
}
