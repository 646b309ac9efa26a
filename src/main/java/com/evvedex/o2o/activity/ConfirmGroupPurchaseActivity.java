/*
 * Lets the user choose a quantity of the group-purchase item passed in the intent as "second",
 * shows its unit and total price, and submits the order. After onCreate binds the views, init
 * reads the item and fills in the name and prices. The plus and minus buttons parse the count from
 * tv_counts, change it and recompute the total as count times getMarPrice. The text in tv_counts
 * is the only store of the quantity. bt_commit sends goodsId and the count to
 * Global.saveFjTgOrderGoods, and on a "success" reply it posts a CommitGroupPurchaseEvent and
 * closes.
 */
package com.evvedex.o2o.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvedex.o2o.R;
import com.evvedex.o2o.bean.LyRess;
import com.evvedex.o2o.bean.NearPurchaseSecond;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.dialog.LoadingDialog;
import com.evvedex.o2o.eventbus_bean.CommitGroupPurchaseEvent;
import com.evvedex.o2o.util.T;
import com.google.gson.Gson;
import com.welvidor.net.util.BaseClient;

import de.greenrobot.event.EventBus;

public class ConfirmGroupPurchaseActivity extends Activity {

	@Bind(R.id.tv_name)
	TextView tv_name;
	@Bind(R.id.tv_single_price)
	TextView tv_single_price;
	@Bind(R.id.tv_counts)
	TextView tv_counts;
	@Bind(R.id.tv_total_price)
	TextView tv_total_price;

	@OnClick(R.id.bt_decrease)
	void bt_decrease() {
		// init never writes tv_counts, so the starting count is whatever text the layout gives it,
		// and parseInt needs that text to be an integer.
		String counts = tv_counts.getText().toString();

		// the count never goes below one
		if (!counts.equals("1")) {
			int temp = Integer.parseInt(counts) - 1;
			tv_counts.setText("" + temp);
			// For example, from a count of 3 at a unit price of 12, the count becomes 2 and the
			// total becomes 24.
			tv_total_price.setText("" + temp * second.getMarPrice());
		}

	}

	@OnClick(R.id.bt_add)
	void bt_add() {
		String counts = tv_counts.getText().toString();

		// No upper limit is checked; each tap adds one and recomputes the total from the unit
		// price.
		int temp = Integer.parseInt(counts) + 1;
		tv_counts.setText("" + temp);
		tv_total_price.setText("" + temp * second.getMarPrice());
	}

	@OnClick(R.id.bt_commit)
	void bt_commit() {
		// Each inner pair is a parameter name and value for the GET request. The goods count is
		// taken straight from the displayed text.
		String[][] params = { { "goodsId", "" + second.getGoodsId() },
				{ "goodsNum", tv_counts.getText().toString() },
				{ "t2", "0,0" } };
		// The dialog is shown before the request, and each reply path dismisses it.
		dialog.show();
		BaseClient.get(Global.saveFjTgOrderGoods, params,
				new BaseClient.StringHandler() {

					@Override
					public void onSuccess(String response) {
						dialog.dismiss();
						Gson gson = new Gson();
						LyRess ress = gson.fromJson(response, LyRess.class);
						// Only a res_type of "success" counts as done. Any other reply shows the
						// server's message and keeps the screen open so the user can submit again.
						if ("success".equals(ress.getRes_type())) {
							T.show("提交成功");

							// The event goes onto the default EventBus before finish, so
							// subscribers learn that the order went through.
							EventBus.getDefault().post(
									new CommitGroupPurchaseEvent("success"));
							finish();
						} else{
							dialog.dismiss();
							T.show(ress.getLyrss_msg());
						}
					}

					@Override
					public void onFailure(int statusCode, String response,
							Throwable error) {
						dialog.dismiss();
						T.show("提交失败，请检查网络连接");
					}
				});
	}

	LoadingDialog dialog;
	NearPurchaseSecond second;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_group_purchase);
		ButterKnife.bind(this);
		init();
	}

	private void init() {
		dialog = new LoadingDialog(this);
		// The intent must carry extras with a Serializable "second" of type NearPurchaseSecond;
		// every price and the goodsId come from it.
		second = (NearPurchaseSecond) getIntent().getExtras().getSerializable(
				"second");
		tv_name.setText(second.getGoodsName());
		tv_single_price.setText("" + second.getMarPrice());
		// The total starts at one unit's price, which matches a count of one.
		tv_total_price.setText("" + second.getMarPrice());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinding after super.onDestroy clears the view fields that ButterKnife set.
		ButterKnife.unbind(this);
	}

	public void back(View v) {
		finish();
	}
}
