/*
 * Logs a user in with two requests. login posts the name and password, and on a "success" result
 * getUserInfo fetches the profile, copies its fields into ShapUser, posts a UserEvent on EventBus
 * and closes the screen. One LoadingDialog spans both requests and is dismissed at whichever step
 * ends the flow. The screen also starts the register and reset-password screens for a result, and
 * clears the password field when a reset reports success.
 */
package com.evvedex.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvedex.o2o.R;
import com.evvedex.o2o.bean.LyRess;
import com.evvedex.o2o.bean.User;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.dialog.LoadingDialog;
import com.evvedex.o2o.eventbus_bean.UserEvent;
import com.evvedex.o2o.shap.ShapUser;
import com.evvedex.o2o.util.T;
import com.google.gson.Gson;
import com.welvidor.net.util.BaseClient;

import de.greenrobot.event.EventBus;

public class LoginActivity extends Activity {

    /**
     * Request codes passed to startActivityForResult and result codes compared in
     * onActivityResult.
     */
    public static final int REQ_TO_REGISTER = 1221;
    public static final int REGISTER_SUCCESS = 1222;//注册成功
    public static final int LOGIN_SUCCESS = 1223;
    public static final int REQ_RESET_PWD = 219;
    public static final int RESULT_FIND_PASSWORD_SUCCESS = 128;
    LoadingDialog dialog;
    @Bind(R.id.et_username)
    EditText et_username;
    @Bind(R.id.et_password)
    EditText et_password;

    /**
     * Read from the launching intent; when true, getUserInfo sets RESULT_OK before finishing so
     * the caller learns the login worked.
     */
    public boolean isFromConfirmOrderActivity = false;//标识是否是从订单预览界面跳转过来的。

    @OnClick(R.id.tv_forget_password)
    void tv_forget_password() {
        Intent intent = new Intent(this, ReSetPassword01Activity.class);
        startActivityForResult(intent, REQ_RESET_PWD);
    }

    @OnClick(R.id.tv_sms_code)
    void tv_sms_code() {
        T.show("点击了短信验证码");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        isFromConfirmOrderActivity = getIntent().getBooleanExtra("isFromConfirmOrderActivity", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Only an exactly empty field is rejected, so a username of spaces is still sent. The checks
     * run in order, so an empty name is reported even when the password is also empty.
     */
    public void login(View v) {
        final String name = et_username.getText().toString();
        final String pwd = et_password.getText().toString();
        if ("".equals(name)) {
            T.show("用户名不能为空");
        } else if ("".equals(pwd)) {
            T.show("密码不能为空");
        } else {
            String[][] params = new String[][]{
                    {"userName", name},
                    {"password", pwd}
            };
            // A new dialog is made for each attempt and kept in a field, so that the getUserInfo
            // callbacks can dismiss the same dialog.
            dialog = new LoadingDialog(this);
            dialog.show();
            BaseClient.post(Global.login, params, new BaseClient.StringHandler() {
                @Override
                public void onSuccess(String response) {
                    T.log("登录结果:" + response);
                    Gson gson = new Gson();
                    LyRess ress = gson.fromJson(response, LyRess.class);
                    // Any res_type other than "success" ends the attempt here, showing the
                    // server's message; on success the dialog stays open through the profile
                    // request.
                    if ("success".equals(ress.getRes_type())) {
                        // The typed password is stored only after the server accepts it, and
                        // before the profile is fetched.
                        ShapUser.putString(ShapUser.KEY_USER_PASSWORD_REAL, pwd);
                        getUserInfo();
                    } else {
                        dialog.dismiss();
                        T.show(ress.getLyrss_msg());
                    }
                }

                @Override
                public void onFailure(int statusCode, String response, Throwable error) {
                    T.log("stateCode:" + statusCode + " result:" + response + " error:" + error.toString());
                    dialog.dismiss();
                    T.show("请检查网络连接");
                }
            });
        }
    }

    public void register(View v) {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivityForResult(intent, REQ_TO_REGISTER);
    }

    public void back(View v) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must match, so other results from the reset
        // screen leave the field as it is.
        if (resultCode == RESULT_FIND_PASSWORD_SUCCESS && requestCode == REQ_RESET_PWD) {//重置密码成功
            et_password.setText("");
        }
    }

    public String APP_ID = "YOUR_QQ_APP_ID";

    /**
     * Called only after a successful login and sent with no parameters.
     */
    private void getUserInfo() {
        String[][] params = new String[][]{
        };
        BaseClient.get(Global.GET_USER_INFO, params, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String response) {
                dialog.dismiss();
                Gson gson = new Gson();
                User user = gson.fromJson(response, User.class);
                // Each value is stored as a string, and non-string fields such as the user id go
                // through + "", so an id of 42 is stored as "42".
                ShapUser.putString(ShapUser.KEY_USER_ID, user.getUserId() + "");
                ShapUser.putString(ShapUser.KEY_USER_NO, user.getUserNo());
                ShapUser.putString(ShapUser.KEY_USER_NAME, user.getUserName());
                ShapUser.putString(ShapUser.KEY_USER_EMAIL, user.getEmail());
                ShapUser.putString(ShapUser.KEY_USER_STATE, user.getState() + "");
                ShapUser.putString(ShapUser.KEY_USER_PHONE, user.getPhone());
                ShapUser.putString(ShapUser.KEY_USER_IS_PHONE_AUTH, user.getIsPhoneAuth() + "");
                ShapUser.putString(ShapUser.KEY_USER_IS_EMAIL_AUTH, user.getIsEmailAuth() + "");
                ShapUser.putString(ShapUser.KEY_RP_NUM, user.getRedpNum() + "");
                ShapUser.putString(ShapUser.KEY_T2, user.getT2());
                ShapUser.putString(ShapUser.KEY_T4, user.getT4());
                ShapUser.putString(ShapUser.KEY_RELATPNUM, user.getRelatpNum() + "");
                ShapUser.putString(ShapUser.KEY_USER_QQ, user.getQQ() + "");
                // Subscribers receive the new user before this screen finishes.
                EventBus.getDefault().post(new UserEvent(user));
                // setResult must come before finish for the caller to receive RESULT_OK.
                if (isFromConfirmOrderActivity)
                    setResult(RESULT_OK);
                LoginActivity.this.finish();

            }

            @Override
            public void onFailure(int statusCode, String response, Throwable error) {
                // The screen stays open so the user can log in again; the password saved during
                // the login step remains in ShapUser.
                dialog.dismiss();
                T.log(response);
                T.show("登录失败,请重试");
            }
        });
    }


}
