/*
 * Shows the user's payment records in a pull-to-refresh list, with the balance of the first record
 * in a header text. onCreate binds the views, and init builds the adapter and requests page 1.
 * getMyPayRecord sends page, rows and resType, and its callbacks pick one of four panels (list,
 * empty, progress, no-network) through setMainUiVisible. The page field is shared by every path:
 * refresh and reload reset it to 1, load-more raises it, and each reply is matched against it.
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
import com.evvedex.o2o.adapter.MyIntegralAdapter;
import com.evvedex.o2o.bean.MyPayRecorde;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.util.T;
import com.evvedex.o2o.widget.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.welvidor.net.util.BaseClient;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyIntegralActivity extends Activity implements XListView.IXListViewListener {
	
	@Bind(R.id.tv_current_integral)
	TextView tv_current_integral;
	@Bind(R.id.lv_integral)
	XListView lv_integral;
	MyIntegralAdapter adapter;
	@Bind(R.id.ll_no_info)
	LinearLayout ll_no_info;
	@Bind(R.id.progress_wheel)
	ProgressWheel progress_wheel;
	@Bind(R.id.ll_no_network)
	LinearLayout ll_no_network;
	int page = 1;
	int rows = 1000;
	Gson gson;
	List<MyPayRecorde> payRecorde;
	/**
	 * Reached from the no-network panel. Showing the progress panel hides the list, so a second
	 * failure finds the list not visible and brings the no-network panel back.
	 */
	@OnClick(R.id.bt_re_load)
	void bt_re_load(){
		page=1;
		setMainUiVisible(progress_wheel);
		getMyPayRecord(false);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myintegral);
		ButterKnife.bind(this);
		init();
		
	}

	private void init() {
		// payRecorde is still null at this point, so the list starts without rows; data reaches
		// the adapter through setData or addData in onSuccess.
		adapter = new MyIntegralAdapter(this,payRecorde);
		gson = new Gson();
		ll_no_info.setVisibility(View.GONE);
		lv_integral.setPullLoadEnable(true);
		lv_integral.setPullRefreshEnable(true);
		lv_integral.setAdapter(adapter);
		lv_integral.setXListViewListener(this);
		getMyPayRecord(false);
	}
	private void getMyPayRecord(final boolean isLoadMore) {
		String[][] params = {{"page",""+page},{"rows",""+rows},{"resType","-1"}};
		BaseClient.get(Global.getMyPayRecord, params, new BaseClient.StringHandler() {
			
			@Override
			public void onSuccess(String response) {
				// onDestroy's unbind nulls the views, so a reply that arrives after the screen
				// closed is ignored.
				if (lv_integral == null) return;
				try {
					JSONObject jsonObject = new JSONObject(response);
					
					JSONObject pageJsonObject = jsonObject.getJSONObject("page");
					int responsePage = pageJsonObject.getInt("currentPage");
					JSONArray rowsJsonArray = jsonObject.getJSONArray("rows");
					// A currentPage of 0 selects the empty panel. Since page is at least 1,
					// neither later branch runs: for example, page 1 and currentPage 0 fails both
					// the equality test and the responsePage!=0 test.
					if (responsePage==0) {
						setMainUiVisible(ll_no_info);
					}
					// Only a reply for the requested page is applied: a load-more appends and
					// stops its footer, and a refresh replaces the data and stops its header.
					if (responsePage==page) {
						setMainUiVisible(lv_integral);	
						Type t = new TypeToken<List<MyPayRecorde>>() {
						}.getType();
						payRecorde = gson.fromJson(rowsJsonArray.toString(), t);
						if (isLoadMore) {
							adapter.addData(payRecorde);
							lv_integral.stopLoadMore();
						}else {
							adapter.setData(payRecorde);	
							lv_integral.stopRefresh();
						}
						tv_current_integral.setText( payRecorde.get(0).getBalance());
						adapter.notifyDataSetChanged();
					}
					// Past the last page: if page was raised to 2 but the server answers
					// currentPage 1, then 2-1>0, so a fixed message goes to T.show and the
					// load-more indicator stops. page itself stays 2.
					if (page-responsePage>0&&responsePage!=0) {
						T.show("没有更多数据了");
						lv_integral.stopLoadMore();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, String response, Throwable error) {
				if (lv_integral == null) return;
				// A failed load-more or refresh keeps the loaded list; the page of a failed
				// load-more is asked again next time. Otherwise the no-network view shows.
				if (isLoadMore)
					page--;
				lv_integral.stopLoadMore();
				lv_integral.stopRefresh();
				if (lv_integral.getVisibility() != View.VISIBLE)
					setMainUiVisible(ll_no_network);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}
	public void integral_to_goods(View v){
		Intent intent = new Intent(this,IntegralStoreActivity.class);
		startActivity(intent);
	}
/**
 * Hides every panel that is still bound, then shows v, so one panel is visible at a time. Views
 * nulled by unbind are skipped, and a null v leaves all panels hidden.
 */
private void setMainUiVisible(View v) {
	if (lv_integral != null) {
		lv_integral.setVisibility(View.GONE);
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
	public void back(View v){
		finish();
	}
	@Override
	public void onRefresh() {
		page=1;
		getMyPayRecord(false);
	}

	@Override
	public void onLoadMore() {
		// page is raised before the request so the reply can be compared with it; onFailure lowers
		// it again.
		page++;
		getMyPayRecord(true);
	}
}
