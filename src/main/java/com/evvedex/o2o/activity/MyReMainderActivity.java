/*
 * Shows the user's balance change records in a pull-to-refresh list, with the current balance in a
 * header. The header first takes the intent extra keyed "t2", then the balance of the first record
 * of each applied reply. init requests page 1 behind the progress panel. Refresh, the reload
 * button and a ReChargeMoneyEvent all reset page to 1 and reload, while load-more raises it.
 * EventBus registration in onCreate is paired with unregistration in onDestroy.
 */
package com.evvedex.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvedex.o2o.R;
import com.evvedex.o2o.adapter.MyReMainAdapter;
import com.evvedex.o2o.bean.MyPayRecorde;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.eventbus_bean.ReChargeMoneyEvent;
import com.evvedex.o2o.util.T;
import com.evvedex.o2o.widget.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.welvidor.net.util.BaseClient;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReMainderActivity extends Activity implements XListView.IXListViewListener {
	
	@Bind(R.id.tv_current_remainder)
	TextView tv_current_remainder;
	@Bind(R.id.lv_remain)
	XListView lv_remain;
	MyReMainAdapter adapter;
	@Bind(R.id.ll_no_info)
	LinearLayout ll_no_info;
	@Bind(R.id.progress_wheel)
	ProgressWheel progress_wheel;
	@Bind(R.id.ll_no_network)
	LinearLayout ll_no_network;
	String t2;
	int page = 1;
	int rows = 1000;
	Gson gson;
	List<MyPayRecorde> payRecorde;
	@OnClick(R.id.bt_re_load)
	void bt_re_load(){
		page=1;
		setMainUiVisible(progress_wheel);
		getMyPayRecord(false);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_remainder);
		ButterKnife.bind(this);
		// From here until onDestroy unregisters, onEventMainThread receives ReChargeMoneyEvent
		// posts on the main thread.
		EventBus.getDefault().register(this);
		init();
	}

	private void init() {
		t2=getIntent().getStringExtra("t2");
		tv_current_remainder.setText(t2);
		lv_remain.setPullLoadEnable(true);
		lv_remain.setPullRefreshEnable(true);
		adapter = new MyReMainAdapter(this,payRecorde);
		gson = new Gson();
		lv_remain.setAdapter(adapter);
		lv_remain.setXListViewListener(this);
		// Showing the progress panel hides the list, so if this first request fails, the
		// visibility check in onFailure selects the no-network panel.
		setMainUiVisible(progress_wheel);
		getMyPayRecord(false);
	}
	/**
	 * Reloads from page 1 behind the progress panel; on success the list and header are replaced.
	 */
	public void onEventMainThread(ReChargeMoneyEvent event){
		page=1;
		setMainUiVisible(progress_wheel);
		getMyPayRecord(false);
	}
	private void getMyPayRecord(final boolean isLoadMore) {
		String[][] params = {{"page",""+page},{"rows",""+rows}};
		BaseClient.get(Global.selectUserYuEChangeRecordList, params, new BaseClient.StringHandler() {
			
			@Override
			public void onSuccess(String response) {
				// onDestroy's unbind nulls the views, so a reply that arrives after the screen
				// closed is ignored.
				if (lv_remain == null) return;
				try {
					JSONObject jsonObject = new JSONObject(response);
					
					JSONObject pageJsonObject = jsonObject.getJSONObject("page");
					int responsePage = pageJsonObject.getInt("currentPage");
					JSONArray rowsJsonArray = jsonObject.getJSONArray("rows");
					// A currentPage of 0 shows the empty panel. With page at least 1, neither
					// later branch runs: for example, page 1 against currentPage 0 fails both
					// tests.
					if (responsePage==0) {
						setMainUiVisible(ll_no_info);
					}
					if (responsePage==page) {
						setMainUiVisible(lv_remain);	
						Type t = new TypeToken<List<MyPayRecorde>>() {
						}.getType();
						payRecorde = gson.fromJson(rowsJsonArray.toString(), t);
						if (isLoadMore) {
							adapter.addData(payRecorde);
							lv_remain.stopLoadMore();
						}else {
							adapter.setData(payRecorde);	
							lv_remain.stopRefresh();
						}
						// This overwrites the header text set from the intent extra in init.
						tv_current_remainder.setText(payRecorde.get(0).getBalance());
						adapter.notifyDataSetChanged();
					}
					// Past the last page: page 3 against currentPage 2 gives 3-2>0, so a fixed
					// message goes to T.show and the footer stops. page stays at 3.
					if (page-responsePage>0&&responsePage!=0) {
						T.show("没有更多数据了");
						lv_remain.stopLoadMore();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, String response, Throwable error) {
				if (lv_remain == null) return;
				// A failed load-more or refresh keeps the loaded list; the page of a failed
				// load-more is asked again next time. Otherwise the no-network view shows.
				if (isLoadMore)
					page--;
				lv_remain.stopLoadMore();
				lv_remain.stopRefresh();
				if (lv_remain.getVisibility() != View.VISIBLE)
					setMainUiVisible(ll_no_network);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
	}
	public void back(View v){
		finish();
	}
	public void recharge(View v){
		Intent intent = new Intent(this,RechargeActivity.class);
		startActivity(intent);
		
	}
/**
 * Hides each panel still bound, then shows v, so one panel is visible at a time.
 */
private void setMainUiVisible(View v) {
	if (lv_remain != null) {
		lv_remain.setVisibility(View.GONE);
	}
	if (ll_no_info != null) {
		ll_no_info.setVisibility(View.GONE);
	}

	if (progress_wheel != null) {
		progress_wheel.setVisibility(View.GONE);
	}
	if (ll_no_network != null) {
		ll_no_network.setVisibility(View.GONE);
	}
	if (v != null) {
		v.setVisibility(View.VISIBLE);
	}
}
	@Override
	public void onRefresh() {
		page=1;
		getMyPayRecord(false);
	}

	@Override
	public void onLoadMore() {
		// Raised before the request so that onSuccess can match the reply's currentPage; a failed
		// load-more lowers it again.
		page++;
		getMyPayRecord(true);
	}
}
