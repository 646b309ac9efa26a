/*
 * Lets the user set a new password. change_success reads the two entries and checks them locally.
 * Only then does it post the stored current password, the new one and its repeat to
 * Global.update_password. On a success response, the new password replaces the stored one under
 * ShapUser.KEY_USER_PASSWORD_REAL and the screen closes.
 */
package com.evvedex.o2o.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvedex.o2o.R;
import com.evvedex.o2o.bean.LyRess;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.dialog.LoadingDialog;
import com.evvedex.o2o.shap.ShapUser;
import com.evvedex.o2o.util.T;
import com.google.gson.Gson;
import com.welvidor.net.util.BaseClient;

public class ChangePassWordActivity extends Activity {
    @Bind(R.id.et_pwd)EditText et_pwd;
    @Bind(R.id.et_pwd_sure)EditText et_pwd_sure;
    LoadingDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
        ButterKnife.bind(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
    public void back(View v) {finish();}
    public void change_success(View v) {
        final String pwd = et_pwd.getText().toString();
        String pwd01 = et_pwd_sure.getText().toString();
        // The parameters are built before validation but sent only when every check passes. The
        // current password comes from ShapUser, not from user input.
        String[][] params = {
                {"password", ShapUser.getString(ShapUser.KEY_USER_PASSWORD_REAL)},
                {"newpass", pwd},
                {"passRepeat", pwd01}
        };

        // The checks run in order: empty password, empty repeat, mismatch, then length under 6.
        // For example, 12345 typed twice fails only at the length check.
        if ("".equals(pwd)) {
            T.show("密码不能为空");
        } else if ("".equals(pwd01)) {
            T.show("确认密码不能为空");
        } else if (!pwd.equals(pwd01)) {
            T.show("两次输入的密码不一致");
        } else if (pwd.length()<6) {
            T.show("密码长度至少6位");
        } else {
            dialog = new LoadingDialog(this);
            dialog.show();
            BaseClient.post(Global.update_password, params, new BaseClient.StringHandler() {
                @Override
                public void onSuccess(String response) {
                    dialog.dismiss();
                    Gson gson = new Gson();
                    LyRess ress = gson.fromJson(response, LyRess.class);
                    if ("success".equals(ress.getRes_type())) {
                        // Storing pwd keeps the saved password in step with the server, so the
                        // next change sends the right current password.
                        ShapUser.putString(ShapUser.KEY_USER_PASSWORD_REAL, pwd);
                        finish();
                        T.show("修改成功");
                    } else {
                        T.show(ress.getLyrss_msg());
                    }
                }

                @Override
                public void onFailure(int statusCode, String response, Throwable error) {
                    dialog.dismiss();
                    // A network failure leaves both the stored password and the screen unchanged.
                    T.show("请检查网络连接");
                }
            });

        }


    }

}
