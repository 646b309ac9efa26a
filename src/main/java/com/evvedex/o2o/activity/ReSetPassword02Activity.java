/*
 * Second step of a password reset. It shows the phone number passed in by the caller and runs a
 * 60-second countdown on the re-send button. It sends the new password and the SMS code to the
 * server. A background thread posts one message per second to the main-thread handler, which
 * updates the button label. The shared isStart flag lets onDestroy stop that loop. A successful
 * reset hands RESULT_FIND_PASSWORD_SUCCESS back to the caller and closes the screen.
 */
package com.evvedex.o2o.activity;

import android.app.Activity;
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

public class ReSetPassword02Activity extends Activity {
	@Bind(R.id.et_pwd)
	EditText et_pwd;
	@Bind(R.id.et_pwd_sure)
	EditText et_pwd_sure;
	@Bind(R.id.et_code)
	EditText et_code;
	@Bind(R.id.tv_phone_num)
	TextView tv_phone_num;
	@Bind(R.id.bt_reget)
	Button bt_reget;
	/**
	 * Read from the "phone_num" extra in init; sent as userName in reset_success, so it stays null
	 * if the caller omitted it.
	 */
	String phone_num = null;
	/**
	 * Cleared in onDestroy so the countdown thread stops posting; it is never set back to true.
	 */
	boolean isStart = true;
	LoadingDialog dialog;
	/**
	 * Result code 0x80 (128), returned only after the server reports success.
	 */
	public static final int RESULT_FIND_PASSWORD_SUCCESS = 0x80;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_pwd02);
		ButterKnife.bind(this);
		init();
	}

	private void init() {
		dialog = new LoadingDialog(this);
		phone_num = getIntent().getStringExtra("phone_num");
		tv_phone_num.setText(phone_num);
		// 60-second countdown before the code can be requested again
		new Thread() {
			@Override
			public void run() {
				// The loop posts 60, 59, … 0, one per second, so the handler sees 0 about 60
				// seconds after start. Once isStart turns false, the remaining iterations skip
				// both the post and the sleep, so the thread ends almost at once.
				bt_reget.setClickable(false);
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
			};
		}.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		handler.removeCallbacksAndMessages(null);
		isStart = false;
	}

	/**
	 * Runs on the main thread and receives the remaining seconds as msg.what.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			int what = msg.what;
			bt_reget.setText("已发送(" + what + "s)");
			// Only the final tick (0) re-enables the button and restores its colour, text and
			// background, overwriting the countdown label set just above.
			if (what == 0) {
				bt_reget.setClickable(true);
				bt_reget.setTextColor(getResources().getColor(R.color.myfragment_login_text));
				bt_reget.setText(getResources().getString(R.string.reset_pwd_reget_sms_code));
				bt_reget.setBackgroundResource(R.drawable.bt_reget_bg);
			}
		};
	};

	/**
	 * Finishes without setting a result, so the caller gets no reset-success code.
	 */
	public void bt_reget(View v) {
		finish();
	}

	/**
	 * Checks run in order (password, confirmation, code, then equality), and only the first
	 * failure is shown. The request is sent only when all checks pass.
	 */
	public void reset_success(View v) {
		final String pwd = et_pwd.getText().toString();
		String pwd_sure = et_pwd_sure.getText().toString();
		String code = et_code.getText().toString();
		if ("".equals(pwd)) {
			T.show("密码不能为空");
		} else if ("".equals(pwd_sure)) {
			T.show("确认密码不能为空");
		} else if ("".equals(code)) {
			T.show("验证码不能为空");
		} else {
			if (!pwd.equals(pwd_sure)) {
				T.show("两次输入的密码不一致 ");
			} else {
				// passRepeat is sent as pwd because equality with pwd_sure has just been checked.
				String[][] params = new String[][] { { "userName", phone_num }, { "t1", code }, { "password", pwd },
						{ "passRepeat", pwd } };
				dialog.show();
				BaseClient.get(Global.checkTicket, params, new BaseClient.StringHandler() {
					@Override
					public void onSuccess(String result) {
						T.log("reset01:" + result);
						dialog.dismiss();
						Gson gson = new Gson();
						LyRess ress = gson.fromJson(result, LyRess.class);
						if ("success".equals(ress.getRes_type())) {
							T.show(ress.getLyrss_msg());
							// The result code is set before finish so the caller receives it.
							setResult(RESULT_FIND_PASSWORD_SUCCESS);
							finish();
						} else {
							T.show(ress.getLyrss_msg());
						}
					}

					@Override
					public void onFailure(int statusCode, String body, Throwable error) {
						// The dialog is dismissed on both paths so it never stays on screen after
						// the request ends.
						dialog.dismiss();
						T.show("请检查网络连接");
					}

				});
			}
		}

	}

	public void back(View v) {
		finish();
	}

}
