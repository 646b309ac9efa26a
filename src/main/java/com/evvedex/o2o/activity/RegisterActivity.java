/*
 * First registration step. The get-code button stays unclickable until the phone field holds an
 * 11-character string that passes isMobileNO. A click sends the number to the send-code endpoint.
 * On success it opens SendCodeSuccessActivity for a result. When that screen returns
 * REGISTER_SUCCESS, this activity sets the same code and finishes, passing success up to its own
 * caller.
 */
package com.evvedex.o2o.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.evvedex.o2o.util.T;
import com.google.gson.Gson;
import com.welvidor.net.util.BaseClient;

public class RegisterActivity extends Activity {
	@Bind(R.id.et_phone_num)
	EditText et_phone_num;
	@Bind(R.id.bt_getSmsCode)
	Button bt_getSmsCode;
	LoadingDialog dialog;
	/**
	 * Request code for SendCodeSuccessActivity, checked together with the result code in
	 * onActivityResult.
	 */
	public static final int REQ_TO_REGISTER = 1221;
	public static final int REGISTER_SUCCESS = 1222;

	@OnClick(R.id.bt_getSmsCode)
	void bt_getSmsCode() {
		// Captured as final so the success callback forwards the exact number that was sent.
		final String phone_num = et_phone_num.getText().toString();
		String[][] params = new String[][] { { "phone", phone_num } };
		// A new dialog is created on each click, so dismiss in the callback closes the one shown
		// for that request.
		dialog = new LoadingDialog(this);
		dialog.show();
		BaseClient.get(Global.sendCode, params, new BaseClient.StringHandler() {
			@Override
			public void onSuccess(String result) {
				dialog.dismiss();
				Gson gson = new Gson();
				LyRess ress = gson.fromJson(result, LyRess.class);
				// Any res_type other than "success" keeps the user here and shows the server's
				// message.
				if ("success".equals(ress.getRes_type())) {
					Intent intent = new Intent(RegisterActivity.this, SendCodeSuccessActivity.class);
					intent.putExtra("phone_num", phone_num);
					startActivityForResult(intent, REQ_TO_REGISTER);
				} else {
					T.show(ress.getLyrss_msg());
				}
			}

			@Override
			public void onFailure(int statusCode, String body, Throwable error) {
				dialog.dismiss();
				T.show("请检查网络连接");
			}

		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		ButterKnife.bind(this);
		// Starts disabled; only the text watcher can enable it.
		bt_getSmsCode.setClickable(false);
		et_phone_num.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String phonenum = et_phone_num.getText().toString();
				// Length is checked before isMobileNO, so strings shorter or longer than 11
				// characters are rejected without calling it.
				if (phonenum.length() == 11) {
					if (com.evvedex.o2o.util.T.isMobileNO(phonenum)) {
						bt_getSmsCode.setClickable(true);
						bt_getSmsCode.setBackgroundResource(R.drawable.login_bt_bg);
					} else {
						bt_getSmsCode.setClickable(false);
						bt_getSmsCode.setBackgroundResource(R.drawable.register_getcode_bt_bg);
					}
				} else {
					bt_getSmsCode.setClickable(false);
					bt_getSmsCode.setBackgroundResource(R.drawable.register_getcode_bt_bg);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	public void back(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must match, so other results, such as the user backing out, leave this screen
		// open.
		if (resultCode == REGISTER_SUCCESS && requestCode == REQ_TO_REGISTER) {
			setResult(REGISTER_SUCCESS);
			finish();
		}
	};
}
