/*
 * Lets the user pick a red paper for an order and returns the choice to the caller. init reads the
 * order price, goods count and send price extras. getRedPaperInfo then fetches matching red
 * papers, and setMainUiVisible shows the list, an empty view or a no-network view. Picking a row
 * or pressing bt_no_use_red sets RESULT_OK with a redPaper extra holding the chosen item or null,
 * and then finishes.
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
import com.evvedex.o2o.adapter.UsedRedPaperAdapter;
import com.evvedex.o2o.bean.UsedRedPaper;
import com.evvedex.o2o.constant.Global;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.welvidor.net.util.BaseClient;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class UsedRedPaperActivity extends Activity {
	@Bind(R.id.lv_redpaper)
	ListView lv_redpaper;
	@Bind(R.id.ll_no_use_redpaper)
	LinearLayout ll_no_use_redpaper;
	@Bind(R.id.progress_wheel)
	ProgressWheel progress_wheel;
	@Bind(R.id.ll_no_network)
	LinearLayout ll_no_network;
	
	Gson gson;
	UsedRedPaperAdapter adapter;
	List<UsedRedPaper> redPapers;
	String all_price;
	String all_number;
	String sendPrice;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.used_redpaper);
		ButterKnife.bind(this);
		init();
	}


	private void init() {
		all_price=getIntent().getStringExtra("orderPrice");
		all_number=getIntent().getStringExtra("goodsNum");
		sendPrice=getIntent().getStringExtra("sendPrice");
		gson=new Gson();
		// redPapers is still null here; the adapter gets real data later through setData in
		// onSuccess.
		adapter=new UsedRedPaperAdapter(this,redPapers);
		lv_redpaper.setAdapter(adapter);
		getRedPaperInfo(false);
		adapter.setOnChooseListener(new UsedRedPaperAdapter.OnChooseListener() {
			@Override
			public void OnChoose(UsedRedPaper redPaper,int position) {
				Intent intent=new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("redPaper", redPaper);
				intent.putExtras(bundle);
				setResult(RESULT_OK,intent);
				UsedRedPaperActivity.this.finish();
			}
		});
	}

	/**
	 * 获取红包数据
	 */
	private void getRedPaperInfo(boolean isLoadMore) {
		// Each pair is a query parameter name and value: shopId is fixed to 3, and the other three
		// pass the intent extras as read, which are null when absent.
		String[][] params={{"shopId","3"},{"goodsNum",all_number},{"orderPrice",all_price},{"sendPrice",sendPrice}};
		BaseClient.get(Global.selectMyRpForStore, params, new BaseClient.StringHandler() {

			@Override
			public void onSuccess(String content) {
				// ButterKnife.unbind in onDestroy nulls lv_redpaper, so a response that arrives
				// after the activity is destroyed touches no views.
				if (lv_redpaper != null) {
					// A two-character body, such as an empty JSON array, is treated as having no
					// usable red papers.
					if(content.length()==2){
						setMainUiVisible(ll_no_use_redpaper);
					}else{
						JSONArray array;
						try {
							// Parsing into a JSONArray first checks the body; on JSONException
							// only the stack trace is printed and the current view stays as it is.
							array = new JSONArray(content);
							Type t = new TypeToken<List<UsedRedPaper>>() {}.getType();
							redPapers = gson.fromJson(array.toString(), t);
							adapter.setData(redPapers);
							adapter.notifyDataSetChanged();
							setMainUiVisible(lv_redpaper);
						} catch (JSONException e) {
							e.printStackTrace();
						}	
					}
					
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// Needs no null check of its own: after unbind, ll_no_network is null and
				// setMainUiVisible ignores it.
				setMainUiVisible(ll_no_network);

			}
		});
	}
	
	@OnClick(R.id.bt_re_load)
	void bt_re_load(){
		setMainUiVisible(progress_wheel);
		getRedPaperInfo(false);
	}

	/**
	 * 当 activity 销毁时解开黄油刀的绑定
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}

	public void back(View v) {
		finish();
	}
	
	/**
	 * Hides all four state views and then shows v, so at most one is visible; passing null leaves
	 * them all hidden.
	 */
	private void setMainUiVisible(View v) {
		if (lv_redpaper != null) {
			lv_redpaper.setVisibility(View.GONE);
		}
		if (progress_wheel != null) {
			progress_wheel.setVisibility(View.GONE);
		}

		if (ll_no_network != null) {
			ll_no_network.setVisibility(View.GONE);
		}
		if(ll_no_use_redpaper!= null){
			ll_no_use_redpaper.setVisibility(View.GONE);
		}
		if (v != null) {
			v.setVisibility(View.VISIBLE);
		}
	}

	@OnClick(R.id.bt_no_use_red)
	void bt_no_use_red(){
		Intent intent=new Intent();
		Bundle bundle = new Bundle();
		// Uses the same key as OnChoose but with a null value, so the OK result carries no chosen
		// red paper.
		bundle.putSerializable("redPaper", null);
		intent.putExtras(bundle);
		setResult(RESULT_OK,intent);
		finish();
	}
}
