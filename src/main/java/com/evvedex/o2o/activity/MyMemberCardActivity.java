/*
 * Lists the user's member cards in a plain ListView, fetched once when the screen opens. onCreate
 * binds the views, attaches an adapter and builds a LoadingDialog before calling getVipInfo.
 * getVipInfo shows the dialog and asks for page 1 of 50 cards sorted by createTime descending with
 * enable 0, and both of its callbacks dismiss the dialog. Two panels open other screens through
 * click handlers, and back finishes the activity.
 */
package com.evvedex.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvedex.o2o.R;
import com.evvedex.o2o.adapter.VipCardAdapter;
import com.evvedex.o2o.bean.VipCard;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.dialog.LoadingDialog;
import com.evvedex.o2o.util.T;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvidor.net.util.BaseClient;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMemberCardActivity extends Activity {

	@Bind(R.id.ll_vip)
	LinearLayout llVip;
	@Bind(R.id.lv)
	ListView lv;
	VipCardAdapter adapter;
	LoadingDialog dialog;
	List<VipCard> vipCardList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_member_card);
		ButterKnife.bind(this);

		adapter = new VipCardAdapter(this);
		lv.setAdapter(adapter);

		dialog = new LoadingDialog(this);

		getVipInfo();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		// Dismissing here as well covers a request still in flight when the screen closes.
		dialog.dismiss();
	}

	public void back(View v) {
		finish();
	}

	@OnClick(R.id.ll_vip)
	public void onClick() {
		startActivity(new Intent(this, VipComplainActivity.class));
	}

	@OnClick(R.id.ll_my_vipinfo)
	void ll_my_vipinfo() {
		Intent intent = new Intent(this, MyVipRecoderActivity.class);
		startActivity(intent);

	}
	void getVipInfo() {
		String[][] params = {{"page", "1"},{"rows", "50"},{"sort", "createTime"},{"order", "desc"},{"enable", "0"}};
		dialog.show();
		BaseClient.get(Global.shop_listMember, params, new BaseClient.StringHandler() {

			@Override
			public void onSuccess(String response) {
				dialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(response);
					JSONArray rowsJsonArray = jsonObject.getJSONArray("rows");
					// An empty rows array leaves the list as it was and passes a fixed message to
					// T.show. Otherwise Gson parses the rows into VipCard objects, which replace
					// the adapter's data.
					if (rowsJsonArray.length() == 0) {
						T.show("暂时没有会员卡信息");
					} else {
						Type type = new TypeToken<List<VipCard>>() {
						}.getType();
						vipCardList = new Gson().fromJson(rowsJsonArray.toString(), type);

						adapter.setData(vipCardList);
						adapter.notifyDataSetChanged();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String response, Throwable error) {
				dialog.dismiss();

				T.show("获取会员卡信息失败");

			}
		});

	}
}
