/*
 * Shows a paged, pull-to-refresh list of exchange records fetched from Global.getUserJfDhList. The
 * page and rows fields drive every request: onRefresh and the reload button reset page to 1, and
 * onLoadMore increments it. getOrderInfo sends the request, then replaces the adapter's data or
 * appends to it. setMainUiWidgetVisible keeps just one of four widgets on screen: the list, the
 * progress wheel, the empty panel or the no-network panel. Load-more starts disabled and is
 * switched on once a page returns more than four rows.
 */
package com.evvedex.o2o.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvedex.o2o.R;
import com.evvedex.o2o.adapter.ExchangeRecodeAdapter;
import com.evvedex.o2o.bean.IntegralRecorder;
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

public class ExchangeRecodeActivity extends Activity implements
		XListView.IXListViewListener {
	/**
	 * Pages are numbered from 1, and each request asks for rows records.
	 */
	int page = 1;
	int rows = 15;
	@Bind(R.id.ll_no_info)
	LinearLayout ll_no_info;
	@Bind(R.id.progress_wheel)
	ProgressWheel progress_wheel;
	@Bind(R.id.ll_no_network)
	LinearLayout ll_no_network;
	@Bind(R.id.lv_order)
	XListView lv_order;
	ExchangeRecodeAdapter adapter;
	/**
	 * Null when the adapter is created; later it holds only the most recently parsed page.
	 */
	List<IntegralRecorder> recoders;

	@OnClick(R.id.bt_re_load)
	void bt_re_load() {
		page = 1;
		getOrderInfo(false);
		// The wheel replaces the no-network panel at once, and the request's callback then swaps
		// in the list or another panel.
		setMainUiWidgetVisible(progress_wheel);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange_recoder);
		ButterKnife.bind(this);
		init();
	}

	private void init() {
		adapter = new ExchangeRecodeAdapter(this, recoders);
		lv_order.setPullLoadEnable(false);
		lv_order.setPullRefreshEnable(true);
		lv_order.setAdapter(adapter);
		lv_order.setXListViewListener(this);
		// The first load counts as a refresh, so an empty reply shows the empty panel instead of
		// being ignored.
		getOrderInfo(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}

	public void back(View v) {
		finish();
	}

	private void getOrderInfo(final boolean isLoadmore) {
		// For example, page 2 with rows 15 asks the server for the second block of 15 records.
		String[][] params = { { "page", page + "" }, { "rows", rows + "" } };
		BaseClient.get(Global.getUserJfDhList, params,
				new BaseClient.StringHandler() {

					@Override
					public void onSuccess(String response) {
						// The response can arrive after onDestroy has unbound the views, which
						// leaves lv_order null; it is then ignored.
						if (lv_order == null) return;
						if (isLoadmore) {
							lv_order.stopLoadMore();
						} else {
							lv_order.stopRefresh();
						}
						try {
							JSONObject jsonObject = new JSONObject(response);
							JSONArray array = jsonObject.getJSONArray("rows");
							int response_page = jsonObject
									.getJSONObject("page").getInt("curPage");
							// the server answers with another page once the requested one is past the end
							if (page != response_page && response_page != 0) {
								T.show("没有更多数据了");
							} else {
								// An empty load-more keeps the list shown.
								if (array.length() == 0) {
									// An empty refresh shows the empty panel, while an empty
									// load-more changes nothing.
									if (!isLoadmore)
										setMainUiWidgetVisible(ll_no_info);

								} else {
									Gson gson = new Gson();
									Type t = new TypeToken<List<IntegralRecorder>>() {
									}.getType();
									// A TypeToken is needed because the List element type is
									// erased at runtime, and Gson needs it to build
									// IntegralRecorder objects.
									recoders = gson.fromJson(array.toString(),
											t);
									if (isLoadmore) {
										adapter.addData(recoders);
									} else {
										// A refresh replaces the adapter's contents, while a
										// load-more appends the new page after the rows already
										// shown.
										adapter.setData(recoders);
									}
									adapter.notifyDataSetChanged();
									setMainUiWidgetVisible(lv_order);
								}

								// Any page of 5 to 15 rows turns load-more on. Nothing here turns
								// it off again.
								if (array.length() > 4) {
									lv_order.setPullLoadEnable(true);
								}

							}

						} catch (JSONException e) {
							// On a parse error, the pull indicator has already been stopped and
							// the visible widget stays as it was.
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(int statusCode, String response,
							Throwable error) {
						if (lv_order == null) return;
						// A failed load-more or refresh keeps the loaded list; the page of a failed
						// load-more is asked again next time.
						if (isLoadmore)
							page--;
						// Both indicators are stopped whichever pull started the request, so
						// neither is left spinning.
						lv_order.stopLoadMore();
						lv_order.stopRefresh();
						// The no-network panel replaces the screen only when no list is showing
						// yet, so a loaded list survives a failed pull.
						if (lv_order.getVisibility() != View.VISIBLE)
							setMainUiWidgetVisible(ll_no_network);

					}
				});
	}

	/**
	 * Hides all four main widgets and then shows v. The null checks let this run after unbind, and
	 * a null v leaves all four hidden.
	 */
	private void setMainUiWidgetVisible(View v) {
		if (ll_no_network != null) {
			ll_no_network.setVisibility(View.GONE);
		}
		if (progress_wheel != null) {
			progress_wheel.setVisibility(View.GONE);
		}
		if (lv_order != null) {
			lv_order.setVisibility(View.GONE);
		}
		if (ll_no_info != null) {
			ll_no_info.setVisibility(View.GONE);
		}

		if (v != null) {
			v.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onRefresh() {
		page = 1;
		getOrderInfo(false);

	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request, and onFailure steps it back when a load-more
		// fails.
		page++;
		getOrderInfo(true);
	}
}
