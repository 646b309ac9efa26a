/*
 * Runs the second registration step: it shows the phone number from the intent, runs a 60-second
 * resend countdown on the code button, and submits the code with the password. A background thread
 * counts from 60 down to 0 and sends each number to handler. handleMessage writes that number onto
 * bt_reget and, at 0, makes the button clickable again with its resend look. bt_reget requests a
 * new code and restarts the same countdown on a success reply, while register_success checks the
 * inputs, posts them and returns REGISTER_SUCCESS. isStart is shared between the countdown threads
 * and onDestroy, which clears it along with the handler queue.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvedex.o2o.R;
import com.evvedex.o2o.bean.LyRess;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.dialog.LoadingDialog;
import com.evvedex.o2o.util.T;
import com.google.gson.Gson;
import com.welvidor.net.util.BaseClient;

public class SendCodeSuccessActivity extends Activity {
    /**
     * Result code returned to the caller through setResult when registration succeeds.
     */
    public static final int REGISTER_SUCCESS = 1222;

    @Bind(R.id.tv_phone_num)
    TextView tv_phone_num;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.bt_reget)
    Button bt_reget;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.et_password_sure)
    EditText et_password_sure;
    String phone_num = null;
    LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_code_success);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The starting intent supplies "phone_num", and both requests send it to the server.
        // getStringExtra gives null if the extra is absent.
        phone_num = getIntent().getStringExtra("phone_num");
        tv_phone_num.setText(phone_num);
        new Thread(){
            public void run(){
                bt_reget.setClickable(false);
                // Sends 61 messages, from 60 down to 0, about one second apart; the message with
                // what 0 is the one that re-enables the button. Once isStart is false, the loop
                // still runs to the end but sends nothing and does not sleep, so it finishes at
                // once.
                for (int i = 60; i >=0; i--){
                    if(isStart){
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        handler.removeCallbacksAndMessages(null);//删除所有的callback和Message
        isStart = false;//退出的时候让倒计时线程不再发送消息
    }
    public void back(View view){
        finish();
    }
    public void bt_reget(View view){
        // The pending label is set before the request. The countdown restarts only when res_type
        // is "success"; otherwise lyrss_msg is passed to T.show.
        bt_reget.setText("正在获取");
        String[][] params = {{"phone",phone_num}};
        BaseClient.get(Global.sendCode,params,new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String str) {
                if (bt_reget == null) return; // the screen was closed before the reply
                Gson gson = new Gson();
                LyRess ress = gson.fromJson(str,LyRess.class);
                if ("success".equals(ress.getRes_type())){
                    bt_reget.setBackgroundResource(R.drawable.register_getcode_bt_bg);
                    bt_reget.setTextColor(Color.WHITE);
                    bt_reget.setClickable(false);
                    new Thread(){
                        public void run(){
                            for (int i = 60; i >=0; i--){
                                if(isStart){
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

                }else{
                    T.show(ress.getLyrss_msg());
                }
            }

            @Override
            public void onFailure(int statusCode, String str, Throwable error) {
                T.show("请检查网络连接");
            }
        });
    }
    public void register_success(View view){
        String et_pwd = et_password.getText().toString();
        String et_pwd_sure = et_password_sure.getText().toString();
        String code = et_code.getText().toString();
        // The checks run in order and only the first failure is reported: empty password, empty
        // confirmation, empty code, mismatch, then length under 6. For example, "abc" typed into
        // both password fields with a code passes the first four checks and stops at the length
        // check.
        if("".equals(et_pwd)){
            T.show("密码不能为空");
        }else if("".equals(et_pwd_sure)){
            T.show("确认密码不能为空");
        }else if("".equals(code)){
            T.show("验证码不能为空");
        }else if(!et_pwd.equals(et_pwd_sure)){
            T.show("两次输入的密码不相同");
        }else if(et_pwd.length()<6){
            T.show("密码长度至少6位");
        }else{
            // All four values are posted to the register endpoint as parameters. The loading
            // dialog stays up until one of the two callbacks dismisses it.
            String[][]params = {{"phone",phone_num},{"password",et_pwd},{"passRepeat",et_pwd_sure},{"code",code}};
            dialog = new LoadingDialog(this);
            dialog.show();
            BaseClient.post(Global.register, params, new BaseClient.StringHandler() {
                @Override
                public void onSuccess(String str) {
                    T.log("注册信息:"+str);
                    dialog.dismiss();
                    Gson gson = new Gson();
                    LyRess ress = gson.fromJson(str,LyRess.class);
                    if("success".equals(ress.getRes_type())){
                        T.show("注册成功");
                        // The result is set before finish so the caller receives REGISTER_SUCCESS
                        // as the result code.
                        setResult(REGISTER_SUCCESS);//注册成功
                        finish();

                    }else{
                        T.show(ress.getLyrss_msg());
                    }
                }

                @Override
                public void onFailure(int statusCode, String str, Throwable error) {
                    dialog.dismiss();
                    T.show("请检查网络连接");
                }
            });

        }
    }

            /**
             * This handler is created with the activity, so its messages are handled on the main
             * thread even though the countdown threads send them. msg.what carries the seconds
             * left: what 5 shows the count label with 5, and what 0 also restores the colour, text
             * and background.
             */
            private Handler handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    int what = msg.what;
                    bt_reget.setText("已发送(" + what + "s)");
                    if (what == 0) {
                        bt_reget.setClickable(true);
                        bt_reget.setTextColor(getResources().getColor(R.color.myfragment_login_text));
                        bt_reget.setText(getResources().getString(R.string.register_send_code_reget));
                        bt_reget.setBackgroundResource(R.drawable.bt_reget_bg);
                    }
                }
            };
            /**
             * The countdown threads read this on every pass, and onDestroy sets it false so they
             * stop sending messages.
             */
            boolean isStart = true;
}
