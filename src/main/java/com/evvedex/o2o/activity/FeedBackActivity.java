/*
 * Collects free-text feedback and sends it to Global.feed_back. commit rejects empty text, shows a
 * loading dialog and sends the content as a GET parameter. A "success" reply closes the screen.
 * Any other reply, or a network failure, dismisses the dialog and shows a message, leaving the
 * text in place for another try.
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
import com.evvedex.o2o.util.T;
import com.google.gson.Gson;
import com.welvidor.net.util.BaseClient;

public class FeedBackActivity extends Activity {

	@Bind(R.id.et_feed_back)
	EditText et_feed_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		ButterKnife.bind(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}

	LoadingDialog dialog;

	public void commit(View v) {
		String content = et_feed_back.getText().toString();
		// Only a completely empty string is rejected; text made only of spaces is still sent.
		if ("".equals(content)) {
			T.show("内容不能为空");
		} else {
			// Each submission creates a new dialog and stores it in the field, and the callbacks
			// dismiss whichever dialog the field holds at that time.
			dialog = new LoadingDialog(this);
			dialog.show();

			String[][] params = { { "content", content } };
			BaseClient.get(Global.feed_back, params,
					new BaseClient.StringHandler() {

						@Override
						public void onSuccess(String response) {
							dialog.dismiss();
							T.log(response);
							Gson gson = new Gson();
							LyRess ress = gson.fromJson(response, LyRess.class);
							// A reply counts as accepted only when res_type is exactly "success";
							// otherwise the server's lyrss_msg is shown and the screen stays open.
							if ("success".equals(ress.getRes_type())) {
								T.show("感谢反馈！");
								finish();
							} else {
								T.show(ress.getLyrss_msg());

							}
						}

						@Override
						public void onFailure(int statusCode, String response,
								Throwable error) {
							// A transport failure only dismisses the dialog and shows a message;
							// the typed text is kept.
							dialog.dismiss();
							T.show("请检查网络连接");
						}
					});
		}
	}

	public void back(View v) {
		finish();
	}
}
