/*
 * Shows one shop's details in a lazily loaded fragment. The shop is read from the host activity's
 * intent on attach; once the view is bound and the fragment is visible, init wraps the store list
 * in a header and footer and requests the store detail. A successful reply fills the adapter,
 * header and footer and reveals the list, while a failure shows the no-network panel, whose reload
 * button brings back the wheel and repeats the request. Tapping the header's collection icon adds
 * or removes the shop from the user's collection, and isReceiveServerInfo keeps that to one
 * request at a time.
 */
package com.evvedex.o2o.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evvedex.o2o.R;
import com.evvedex.o2o.activity.LoginActivity;
import com.evvedex.o2o.adapter.ShopFragment03Adapter;
import com.evvedex.o2o.bean.LyRess;
import com.evvedex.o2o.bean.PsDtoList;
import com.evvedex.o2o.bean.Shop;
import com.evvedex.o2o.bean.Store;
import com.evvedex.o2o.bean.StoreDetail;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.shap.ShapUser;
import com.evvedex.o2o.util.T;
import com.google.gson.Gson;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.welvidor.net.util.BaseClient;

import java.util.List;

public class ShopFragment03 extends LazyFragment {

	@Bind(R.id.progress_wheel)
	ProgressWheel progress_wheel;

	@Bind(R.id.ll_no_network)
	LinearLayout ll_no_network;

	@Bind(R.id.lv_store)
	ListView lv_store;
	/**
	 * This view and the ones below are found by hand in init from the inflated header and footer
	 * rather than bound by ButterKnife, so they stay null until init runs.
	 */
	RatingBar rt_score;

	View headView;
	ImageView iv_collection;
	TextView tv_name;
	TextView tv_range;
	TextView tv_start_price;
	TextView tv_average_speed;
	TextView tv_public_activity;

	ImageView iv_shop_img;
	View footView;
	TextView tv_store_info;
	TextView tv_address;
	TextView tv_time;

	ShopFragment03Adapter adapter;

	/**
	 * Set in onAttach; its shop id is the single parameter of every request this fragment sends.
	 */
	Shop shop;

	Store store;

	/**
	 * True while no add or cancel collection request is pending: the icon listener clears it
	 * before sending, and each success and failure callback sets it back.
	 */
	boolean isReceiveServerInfo = true;

	/**
	 * Parsed store reply; its isAtten flag (0 means not collected) picks the icon and whether a
	 * tap adds or cancels, and the collection callbacks update it so the next tap goes the other
	 * way.
	 */
	StoreDetail storeDetail;

	List<PsDtoList> psDtoLists;
	/**
	 * True once the view is bound; together with isVisible it gates lazyLoad.
	 */
	private boolean isPrepared;
	/**
	 * True until init has run for the current view.
	 */
	private boolean isFirst = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.shop_activity_fragment03, null, false);
		ButterKnife.bind(this, view);

		// Set before calling lazyLoad, because lazyLoad does nothing until the view is bound and
		// the fragment is visible. A new view needs its header, footer, adapter and load again.
		isPrepared = true;
		isFirst = true;
		lazyLoad();

		return view;

	}

	/**
	 * Inflates the header and footer, finds their child views, attaches the adapter and then
	 * starts the store request. The header and footer are added before setAdapter, which older
	 * Android ListView versions require.
	 */
	private void init() {

		headView = getActivity().getLayoutInflater().inflate(
				R.layout.shopfragment03_headview, null);
		footView = getActivity().getLayoutInflater().inflate(
				R.layout.shopfragment03_footview, null);

		iv_shop_img = (ImageView) headView.findViewById(R.id.iv_shop_img);

		iv_collection = (ImageView) headView.findViewById(R.id.iv_collection);
		iv_collection.setOnClickListener(iv_listener);

		rt_score = (RatingBar) headView.findViewById(R.id.rt_score);
		tv_name = (TextView) headView.findViewById(R.id.tv_name);
		tv_range = (TextView) headView.findViewById(R.id.tv_range);
		tv_start_price = (TextView) headView.findViewById(R.id.tv_start_price);
		tv_average_speed = (TextView) headView
				.findViewById(R.id.tv_average_speed);
		tv_public_activity = (TextView) headView
				.findViewById(R.id.tv_public_activity);

		tv_store_info = (TextView) footView.findViewById(R.id.tv_store_info);
		tv_address = (TextView) footView.findViewById(R.id.tv_address);
		tv_time = (TextView) footView.findViewById(R.id.tv_time);

		// Its rows are replaced by setData once the store reply arrives.
		adapter = new ShopFragment03Adapter(getActivity(), psDtoLists);

		lv_store.addHeaderView(headView);
		lv_store.addFooterView(footView);
		lv_store.setAdapter(adapter);

		getStoreInfo();
	}

	private void getStoreInfo() {

		// For shop id 12 the single query pair is store.shopId = "12".
		String[][] params = { { "store.shopId", "" + shop.getShopId() } };

		BaseClient.get(Global.getShopXxAndPrList, params,
				new BaseClient.StringHandler() {
					@Override
					public void onSuccess(String response) {
						// A reply that lands after the view was unbound has nothing left to fill.
						if (lv_store == null) return;
						T.log(response);
						Gson gson = new Gson();
						ShopFragment03.this.storeDetail = gson.fromJson(
								response, StoreDetail.class);
						// setUiInfo reads both this nested store and the outer storeDetail, so
						// both must be set before it runs.
						store = storeDetail.getStore();

						adapter.setData(storeDetail.getPsDtoList());
						adapter.notifyDataSetChanged();

						setUiInfo();

					}

					@Override
					public void onFailure(int statusCode, String response,
							Throwable error) {
						// Hides the wheel and list so only the panel with the reload button
						// remains.
						setMainUiWidgetVisible(ll_no_network);
					}
				});

	}

	protected void setUiInfo() {
		Glide.with(getActivity())
				.load(Global.evvedexURL + store.getShopHeadImg())
				.placeholder(R.drawable.placeholder_square_80).into(iv_shop_img);

		// The star value arrives as a string, so "4.5" becomes a rating of 4.5, and a missing
		// value shows as 0.
		if (store.getShopStar() == null) {
			rt_score.setRating(0);
		} else {
			rt_score.setRating(Float.parseFloat(store.getShopStar()));
		}

		tv_name.setText(store.getShopName());
		tv_range.setText(store.getMajorBusiness());

		if (T.isNullorEmpty(store.getStartPrice() + ""))
			tv_start_price.setText(getResources().getString(
					R.string.shopfragment03_shop_not_setting));
		else

			tv_start_price.setText(store.getStartPrice() + "");
		
		// 9999 means no delivery time is known; show a default value instead
		if (storeDetail.getSendT()==9999) {
			tv_average_speed.setText("30");
		}else {
			tv_average_speed.setText("" + storeDetail.getSendT());
		}

		tv_public_activity.setText(store.getActivePublic());

		// The not-set text appears only when both area and address are empty; otherwise the two
		// are joined with no separator.
		if (T.isNullorEmpty(store.getShopArea())
				&& T.isNullorEmpty(store.getShopAdress()))
			tv_address.setText(getResources().getString(
					R.string.shopfragment03_shop_not_setting));
		else

			tv_address.setText(store.getShopArea() + store.getShopAdress());

		if (T.isNullorEmpty(store.getShopServRange()))
			tv_store_info.setText(getResources().getString(
					R.string.shopfragment03_shop_not_setting));
		else
			tv_store_info.setText(store.getShopServRange());

		if (T.isNullorEmpty(store.getStartTime1())
				&& T.isNullorEmpty(store.getStopTime1()))
			tv_time.setText(getResources().getString(
					R.string.shopfragment03_shop_not_setting));
		else {
			// Each later slot replaces this text with a longer one, so two filled slots give
			// "08:00-12:00,14:00-20:00" and a filled third slot appends a third range.
			tv_time.setText(storeDetail.getStartTime1() + "-"
					+ storeDetail.getStopTime1());

			if (!T.isNullorEmpty(storeDetail.getStartTime2())) {
				tv_time.setText(storeDetail.getStartTime1() + "-"
						+ storeDetail.getStopTime1() + ","
						+ storeDetail.getStartTime2() + "-"
						+ storeDetail.getStopTime2());
			}

			if (!T.isNullorEmpty(storeDetail.getStartTime3())) {
				tv_time.setText(storeDetail.getStartTime1() + "-"
						+ storeDetail.getStopTime1() + ","
						+ storeDetail.getStartTime2() + "-"
						+ storeDetail.getStopTime2() + ","
						+ storeDetail.getStartTime3() + "-"
						+ storeDetail.getStopTime3());
			}
		}

		if (storeDetail.getIsAtten() == 0) {
			iv_collection.setImageResource(R.drawable.icon_collection_unsel);

		} else {

			iv_collection.setImageResource(R.drawable.icon_collection_sel);
		}
		// Swaps the progress wheel or no-network panel for the now-filled list.
		setMainUiWidgetVisible(lv_store);
	}

	@OnClick(R.id.bt_re_load)
	void bt_re_load() {
		// Shows the wheel in place of the no-network panel while the request runs again.
		setMainUiWidgetVisible(progress_wheel);
		getStoreInfo();
	}

	View.OnClickListener iv_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// With no stored user name the tap opens login and sends no request.
			if (T.isNullorEmpty(ShapUser.getString(ShapUser.KEY_USER_NAME))) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {

				// ignore taps while a previous request is still pending
				if (isReceiveServerInfo) {
					isReceiveServerInfo = false;
					if (storeDetail.getIsAtten() == 0) {
						addCollection();
					} else {
						cancelCollection();
					}

				}

			}
		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After this the three bound fields are null, which the success check in getStoreInfo and
		// the null checks in setMainUiWidgetVisible rely on.
		ButterKnife.unbind(this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Expects a "shop" extra in the activity intent; shop must be set before any request
		// builds its parameters.
		shop = (Shop) activity.getIntent().getExtras().getSerializable("shop");
	}

	/**
	 * Hides the wheel, panel and list and then shows only v; null checks skip views already
	 * cleared by unbind, and a null v leaves all three hidden.
	 */
	private void setMainUiWidgetVisible(View v) {

		if (ll_no_network != null) {
			ll_no_network.setVisibility(View.GONE);
		}

		if (progress_wheel != null) {
			progress_wheel.setVisibility(View.GONE);
		}

		if (lv_store != null) {
			lv_store.setVisibility(View.GONE);
		}

		if (v != null) {
			v.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void lazyLoad() {

		// Called from onCreateView here; nothing happens until the view is bound and the fragment
		// is visible.
		if (isPrepared && isVisible) {
			T.log("执行了lazyLoad");
			T.log("isFirst:" + isFirst);
			if (isFirst) {
				init();
			}

			// Cleared after the first pass so later calls for this view never run init again,
			// which would add the header and footer a second time.
			isFirst = false;
		}

	}

	/**
	 * A "success" result marks the icon selected and sets isAtten to 1; any other result shows the
	 * server's message and leaves the state as it was.
	 */
	protected void addCollection() {

		T.log("开始执行增加收藏");
		String params[][] = { { "shopId", shop.getShopId() + "" } };

		BaseClient.get(Global.addAttentionStore, params,
				new BaseClient.StringHandler() {

					@Override
					public void onSuccess(String response) {
						T.log("添加收藏结果:" + response);
						// Reset before parsing so the icon accepts a new tap whatever the reply
						// holds.
						isReceiveServerInfo = true;
						Gson gson = new Gson();
						LyRess ress = gson.fromJson(response, LyRess.class);
						if ("success".equals(ress.getRes_type())) {

							iv_collection
									.setImageResource(R.drawable.icon_collection_sel);

							storeDetail.setIsAtten(1);

						} else {
							T.show(ress.getLyrss_msg());
						}
					}

					@Override
					public void onFailure(int statusCode, String response,
							Throwable error) {
						isReceiveServerInfo = true;
						T.show("收藏失败");
					}

				});

	}

	/**
	 * Mirrors addCollection with the delete endpoint: a "success" result clears the icon and sets
	 * isAtten back to 0.
	 */
	protected void cancelCollection() {
		T.log("开始执行取消收藏");
		String params[][] = { { "shopId", shop.getShopId() + "" } };

		BaseClient.get(Global.delAttentionStore, params,
				new BaseClient.StringHandler() {

					@Override
					public void onSuccess(String response) {
						T.log("取消收藏结果" + response);
						isReceiveServerInfo = true;
						Gson gson = new Gson();
						LyRess ress = gson.fromJson(response, LyRess.class);
						if ("success".equals(ress.getRes_type())) {
							iv_collection
									.setImageResource(R.drawable.icon_collection_unsel);

							storeDetail.setIsAtten(0);

						} else {
							T.show(ress.getLyrss_msg());
						}
					}

					@Override
					public void onFailure(int statusCode, String response,
							Throwable error) {
						T.show("取消收藏失败");
						// Reset on failure as well; otherwise every later tap would be ignored.
						isReceiveServerInfo = true;
					}

				});
	}

}
