/*
 * First step of password reset: the user enters a user name and the code shown in an image, and
 * the pair is sent to the server. init underlines the change link and loads the code image on a
 * background thread, which also stores the response cookie; tapping the link loads a new image. On
 * a success reply the second step opens for a result, with the name passed as phone_num. If that
 * step reports RESULT_FIND_PASSWORD_SUCCESS, this screen passes the same code to its own caller
 * and closes.
 */
package com.evvedex.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvedex.o2o.R;
import com.evvedex.o2o.bean.LyRess;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.dialog.LoadingDialog;
import com.evvedex.o2o.shap.Shap;
import com.evvedex.o2o.util.T;
import com.google.gson.Gson;
import com.welvidor.net.util.BaseClient;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ReSetPassword01Activity extends Activity{

	@Bind(R.id.et_username)EditText et_username;
	@Bind(R.id.et_code)EditText et_code;
	@Bind(R.id.iv_code)ImageView iv_code;
	@Bind(R.id.tv_change_one)TextView tv_change_one;
	
	/**
	 * Request code used for the second step, and the result code 128 (1<<7) that is passed back up
	 * when the reset succeeds.
	 */
	public static final int REQ_TO_RESET_PWD = 1221;
	public static final int RESULT_FIND_PASSWORD_SUCCESS = 1<<7;
	
	LoadingDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_pwd01);
		ButterKnife.bind(this);
		init();
	}
	
	private void init(){
		tv_change_one.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		getCodeBitmap();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}
	
	@OnClick(R.id.tv_change_one)void tv_change_one(){
		getCodeBitmap();
	}
	
	public void next_setup(View view){
		final String name = et_username.getText().toString();
		String code = et_code.getText().toString();
		// An empty name or code stops before any request is sent; whitespace-only input passes
		// these checks.
		if("".equals(name)){
			T.show("用户名不能为空");
		}else if("".equals(code)){
			T.show("验证码不能为空");
		}else{
			String[][] params = {
					{"userName",name},
					{"code",code}
			};
			// Both callbacks dismiss the dialog, so it stays up until a reply or a failure
			// arrives.
			dialog = new LoadingDialog(this);
			dialog.show();
			BaseClient.get(Global.sendTicketApp, params, new BaseClient.StringHandler(){

				@Override
				public void onSuccess(String str) {
					T.log("reset01:"+str);
					dialog.dismiss();
					Gson gson = new Gson();
					LyRess res = gson.fromJson(str, LyRess.class);
					// Only a res_type of "success" moves on; any other reply shows the server
					// message and fetches a new code image.
					if("success".equals(res.getRes_type())){
						/**
						 * 跳转到 填写验证码,输入密码的界面
						 */
						Intent intent = new Intent(ReSetPassword01Activity.this,ReSetPassword02Activity.class);
						intent.putExtra("phone_num", name);
						startActivityForResult(intent, REQ_TO_RESET_PWD);
					}else{
						T.show(res.getLyrss_msg());
						getCodeBitmap();
					}
				}

				@Override
				public void onFailure(int arg0, String str, Throwable arg2) {
					dialog.dismiss();
					T.log("str:"+str+" error:"+arg2.toString());
					T.show("请检查网络连接");
				}
				
			});
		}
	}
	
	public void back(View view){
		finish();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode and then requestCode is checked, so only a success from the
		// second step closes this screen; any other result leaves it open.
		switch (resultCode) {
		case RESULT_FIND_PASSWORD_SUCCESS:
			if(requestCode==REQ_TO_RESET_PWD){
				setResult(RESULT_FIND_PASSWORD_SUCCESS);
				finish();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 获取验证码图片
	 * 
	 */
	private void getCodeBitmap() {
		new Thread() {
			public void run() {
				super.run();
				try {
					URL url = new URL(Global.DOLOAD);
					HttpURLConnection con = (HttpURLConnection) url
							.openConnection();
					con.setRequestMethod("GET");
					// Only the connect wait is capped, at 10 s; no read timeout is set.
					con.setConnectTimeout(10 * 1000);
					InputStream inputStream = con.getInputStream();
					// Only the part before the first semicolon is stored; for example, "a=b;
					// Path=/" gives "a=b".
					String[] info = con.getHeaderField("Set-Cookie").split(";");
					/**
					 * 保存 cookie
					 */
					Shap.putString(Shap.KEY_COOKIE_STRING, info[0]);

					final Bitmap bitmap = BitmapFactory
							.decodeStream(inputStream);
					// The bitmap is decoded on the worker thread; only setting it on the ImageView
					// is posted to the UI thread.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// onDestroy's unbind nulls the view once the screen has closed
							if (iv_code == null) return;
							iv_code.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					// Any network or decoding error is only printed, and the previous image stays
					// in place.
					e.printStackTrace();
				}
			};
		}.start();
	}
	
}
