/*
 * Lets the user change their display name. The submit button works only while the typed name has 2
 * to 7 characters. A click sends the name to the update endpoint while a loading dialog shows. On
 * a "success" reply the name is saved in ShapUser, posted as a UserFullNameEvent and the screen
 * closes; otherwise the server message or a network notice is shown.
 */
package com.evvedex.o2o.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvedex.o2o.R;
import com.evvedex.o2o.bean.LyRess;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.dialog.LoadingDialog;
import com.evvedex.o2o.eventbus_bean.UserFullNameEvent;
import com.evvedex.o2o.shap.ShapUser;
import com.evvedex.o2o.util.T;
import com.google.gson.Gson;
import com.welvidor.net.util.BaseClient;

import de.greenrobot.event.EventBus;

public class ChangeUserNameActivity extends Activity {

    @Bind(R.id.et_username)
    EditText et_username;
    @Bind(R.id.bt_commit)
    Button bt_commit;
    LoadingDialog dialog;

    @OnClick(R.id.bt_commit)
    void bt_commit(){
        // The name is captured once as final, so the callbacks store and post exactly the value
        // that was sent, even if the field is edited meanwhile.
        final String name = et_username.getText().toString();
        dialog = new LoadingDialog(this);
        String[][] params = {{"fullName", name}};
        dialog.show();
        // Both callbacks dismiss the dialog first, so it closes on either outcome.
        BaseClient.get(Global.UPDATE_USER_INFO, params, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String response) {
                ChangeUserNameActivity.this.dialog.dismiss();
                Gson gson = new Gson();
                LyRess ress = gson.fromJson(response, LyRess.class);
                // Putting the literal first means a null res_type falls to the else branch instead
                // of throwing.
                if ("success".equals(ress.getRes_type())) {
                    T.show("更改昵称成功");
                    // The name is saved before the event is posted, so a subscriber that rereads
                    // ShapUser sees the new value.
                    ShapUser.putString(ShapUser.KEY_USER_FULL_NAME,name);
                    EventBus.getDefault().post(new UserFullNameEvent(name));
                    ChangeUserNameActivity.this.finish();
                }else {
                    T.show(ress.getLyrss_msg());
                }
            }

            @Override
            public void onFailure(int statusCode, String response, Throwable error) {
                ChangeUserNameActivity.this.dialog.dismiss();
                T.show("请检查网络连接");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_username);
        ButterKnife.bind(this);
        // Binding the click makes the button clickable; it stays off until a valid name is typed.
        bt_commit.setClickable(false);
        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only names of 2 to 7 characters can be submitted
                String username  = et_username.getText().toString();
                // For example, "ab" (length 2) turns the button on, while "a" or an 8-character
                // name turns it off; the background swap shows the state.
                if(username.length() > 1 && username.length() < 8){
                    bt_commit.setClickable(true);
                    bt_commit.setBackgroundResource(R.drawable.login_bt_bg);

                }else{
                    bt_commit.setClickable(false);
                    bt_commit.setBackgroundResource(R.drawable.register_getcode_bt_bg);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This nulls the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }

    public void back(View view){
        finish();

    }
}
