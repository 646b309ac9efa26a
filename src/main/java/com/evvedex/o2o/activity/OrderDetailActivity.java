/*
 * Shows one order's details in a list. init takes the MyOrder passed in the intent, builds a
 * header with shop and status and a footer with delivery, payment and action buttons, then asks
 * the server for the order detail. The success callback feeds the adapter, fills the footer and
 * computes the shown total, applying red-packet, shop-promotion and membership delivery rules in a
 * fixed order through the dealActivityInfo methods. Footer buttons cancel, pay, confirm receipt or
 * comment; cancel and receipt post a CancelOrderEvent and close. The screen also closes on a
 * PayOrderEvent or a successful comment result.
 */
package com.evvedex.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.evvedex.o2o.R;
import com.evvedex.o2o.adapter.OrderDetailAdapter;
import com.evvedex.o2o.bean.Address;
import com.evvedex.o2o.bean.LyRess;
import com.evvedex.o2o.bean.MyOrder;
import com.evvedex.o2o.bean.OrderDetailInfo;
import com.evvedex.o2o.bean.OrderGoods;
import com.evvedex.o2o.bean.OrderOrder;
import com.evvedex.o2o.bean.Shop;
import com.evvedex.o2o.bean.StoreActivity;
import com.evvedex.o2o.bean.UsedRedPaper;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.dialog.LoadingDialog;
import com.evvedex.o2o.eventbus_bean.CancelOrderEvent;
import com.evvedex.o2o.eventbus_bean.PayOrderEvent;
import com.evvedex.o2o.shap.ShapUser;
import com.evvedex.o2o.util.T;
import com.google.gson.Gson;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.welvidor.net.util.BaseClient;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderDetailActivity extends Activity {

	@Bind(R.id.tv_title)
	TextView tv_title;

	@Bind(R.id.progress_wheel)
	ProgressWheel progress_wheel;
	@Bind(R.id.ll_no_network)
	LinearLayout ll_no_network;

	@Bind(R.id.lv_detail)
	ListView lv_detail;

	/**
	 * Shown while the cancel or confirm-receipt request runs, and dismissed in both the success
	 * and the failure callback.
	 */
	LoadingDialog loadingDialog;

	/**
	 * Order summary from the launching intent. init reads it before anything else, and every
	 * listener and request uses its id.
	 */
	MyOrder order;

	OrderDetailAdapter adapter;
	/** 之前 */
	LinearLayout ll_foot_wait;
	/** 已送达 */
	RelativeLayout ll_foot_already_receive;
	RelativeLayout ll_foot_goto_comment;

	/**
	 * Null until selectOrderDetail succeeds; setFootViewInfo and the adapter read it only after
	 * that.
	 */
	OrderDetailInfo detail_info;
	View headView;
	View footView;
	TextView tv_order_status;

	// foot view
	LinearLayout ll_send_info;
	TextView tv_send_price;
	TextView tv_vip_free_sendprice;
	TextView tv_all_price;
	TextView tv_pay_ways;
	TextView tv_person;// 联系人
	TextView tv_phone;// 手机号
	TextView tv_address;// 地址
	TextView tv_sheet_number;// 单号
	TextView tv_order_payway;// 支付方式
	TextView tv_createtime;

	LinearLayout ll_used_redpaper;
	/** 使用的优惠活动 */
	LinearLayout ll_store_activity;
	TextView tv_used_redpaper;
	TextView tv_store_activity;

	Button bt_cancel_order;
	Button bt_goto_pay;
	Button bt_sure_receive;
	Button bt_comment;

	/** 购买的商品描述 */
	String paygoodsDes = null;
	/**
	 * Goods subtotal, reduced afterwards by any price-difference discount. setFootViewInfo adds
	 * onto the current value of this field.
	 */
	float all_price = 0f;
	/**
	 * Delivery fee used in the total. Promotion handlers or membership may set it to 0 after
	 * setFootViewInfo copies it from the order.
	 */
	float sendPrice = 0f;
	/** 计算的总额，已计算优惠活动后的金额 */
	float caculate_Price = 0f;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, which looks the bound ids up in it.
		setContentView(R.layout.order_detail_activity);
		ButterKnife.bind(this);
		// Registering before init lets a PayOrderEvent finish this screen even while the first
		// detail request is still pending.
		EventBus.getDefault().register(this);
		init();
	}

	private void init() {
		loadingDialog = new LoadingDialog(this);
		// Expects extras holding a Serializable MyOrder under "order"; without extras this throws
		// before any view is filled.
		order = (MyOrder) getIntent().getExtras().getSerializable("order");
		tv_title.setText(order.getShopName());
		// detail_info is still null here; the adapter gets real data through setData once the
		// detail request succeeds.
		adapter = new OrderDetailAdapter(this, detail_info);
		// Inflated without a parent so both views can be added to the list as header and footer
		// below.
		headView = getLayoutInflater().inflate(
				R.layout.order_detail_listview_headview, null);
		footView = getLayoutInflater().inflate(
				R.layout.order_detail_listview_footview, null);

		// headview
		ImageView iv_shopimg = (ImageView) headView.findViewById(R.id.iv_shopimg);
		TextView tv_shopname = (TextView) headView.findViewById(R.id.tv_shopname);
		ImageView iv_order_status = (ImageView) headView
				.findViewById(R.id.iv_order_status);
		tv_order_status = (TextView) headView
				.findViewById(R.id.tv_order_status);
		TextView tv_order_status_complain = (TextView) headView
				.findViewById(R.id.tv_order_status_complain);

		LinearLayout ll_goto_shop = (LinearLayout) headView
				.findViewById(R.id.ll_goto_shop);

		// 其他
		Glide.with(this)
				.load(Global.evvedexURL + order.getShopHeadImg())
				.placeholder(R.drawable.homepage_listview_activity_placeholder)
				.into(iv_shopimg);
		tv_shopname.setText(order.getShopName());
		tv_order_status.setText(order.getOrderStatusText());
		int order_status = order.getOrderStatus();

		// 去店铺
		ll_goto_shop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the shop id, start price and delivery fee are copied into the Shop handed
				// to ShopActivity.
				Shop shop = new Shop();
				shop.setShopId(order.getShopId());
				shop.setStartPrice(order.getStartPrice());
				shop.setSendPrice(order.getSendPrice());
				Intent intent = new Intent(OrderDetailActivity.this,
						ShopActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("shop", shop);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		// footview
		ll_send_info = (LinearLayout) footView.findViewById(R.id.ll_send_info);
		// Order type 2 hides the delivery-information block; every other type keeps it.
		if (order.getOrderType() == 2) {
			ll_send_info.setVisibility(View.GONE);
		}

		tv_send_price = (TextView) footView.findViewById(R.id.tv_send_price);
		tv_vip_free_sendprice = (TextView) footView
				.findViewById(R.id.tv_vip_free_sendprice);
		tv_all_price = (TextView) footView.findViewById(R.id.tv_all_price);
		tv_pay_ways = (TextView) footView.findViewById(R.id.tv_pay_ways);

		tv_person = (TextView) footView.findViewById(R.id.tv_person);
		tv_phone = (TextView) footView.findViewById(R.id.tv_phone);
		tv_address = (TextView) footView.findViewById(R.id.tv_address);

		tv_sheet_number = (TextView) footView.findViewById(R.id.tv_sheet_number);
		tv_order_payway = (TextView) footView
				.findViewById(R.id.tv_order_payway);
		tv_createtime = (TextView) footView.findViewById(R.id.tv_createtime);

		ll_used_redpaper = (LinearLayout) footView
				.findViewById(R.id.ll_used_redpaper);
		ll_store_activity = (LinearLayout) footView
				.findViewById(R.id.ll_store_activity);

		tv_used_redpaper = (TextView) footView
				.findViewById(R.id.tv_used_redpaper);
		tv_store_activity = (TextView) footView
				.findViewById(R.id.tv_store_activity);

		bt_cancel_order = (Button) footView.findViewById(R.id.bt_cancel_order);
		bt_goto_pay = (Button) footView.findViewById(R.id.bt_goto_pay);
		bt_sure_receive = (Button) footView.findViewById(R.id.bt_sure_receive);
		bt_comment = (Button) footView.findViewById(R.id.bt_comment);

		// listener
		bt_cancel_order.setOnClickListener(cancelListener);
		bt_goto_pay.setOnClickListener(payListener);
		bt_sure_receive.setOnClickListener(receiveListener);
		bt_comment.setOnClickListener(commentListener);

		// 判断增加哪一种footview
		ll_foot_wait = (LinearLayout) footView.findViewById(R.id.ll_foot_wait);
		ll_foot_already_receive = (RelativeLayout) footView
				.findViewById(R.id.ll_foot_already_receive);
		ll_foot_goto_comment = (RelativeLayout) footView
				.findViewById(R.id.ll_foot_goto_comment);

		// Initial fee text from the order; dealActivityInfo01 overwrites it when the detail
		// arrives.
		tv_send_price.setText("￥" + order.getSendPrice());

		// Each status is tested on its own. A status not matched here keeps the text from
		// getOrderStatusText and the layout's default image and complaint line. Status 0 reveals
		// the pay/cancel footer, 3 the confirm-receipt footer, and 5 the comment footer only while
		// getIsComm is 0.
		if (order_status == -1) {
			iv_order_status.setImageResource(R.drawable.order_cancel);
			tv_order_status.setText(getResources().getString(
					R.string.order_cancel));
			tv_order_status_complain.setText(getResources().getString(
					R.string.order_cancel_complain));
		}
		if (order_status == 0) {
			ll_foot_wait.setVisibility(View.VISIBLE);
			iv_order_status.setImageResource(R.drawable.order_wait);
			tv_order_status.setText(getResources().getString(
					R.string.order_wait_to_pay));
			tv_order_status_complain.setText(getResources().getString(
					R.string.order_wait_to_pay_complain));
		}
		if (order_status == 1) {
			tv_order_status.setText(getResources().getString(
					R.string.order_wait_shop_receive));
			tv_order_status_complain.setVisibility(View.GONE);
		}
		if (order_status == 3) {
			ll_foot_already_receive.setVisibility(View.VISIBLE);
			iv_order_status.setImageResource(R.drawable.order_already_receive);
			tv_order_status.setText(getResources().getString(
					R.string.order_is_prepare_fooding));
			tv_order_status_complain.setVisibility(View.GONE);
		}
		if (order_status == 4) {
			tv_order_status_complain.setVisibility(View.GONE);
		}
		if (order_status == 5) {
			if (order.getIsComm() == 0) {
				ll_foot_goto_comment.setVisibility(View.VISIBLE);
			} else {
				ll_foot_goto_comment.setVisibility(View.GONE);
			}
			tv_order_status_complain.setVisibility(View.GONE);
		}

		// Header and footer are added before setAdapter, which older ListView versions require.
		lv_detail.addHeaderView(headView);
		lv_detail.addFooterView(footView);
		lv_detail.setAdapter(adapter);

		selectOrderDetail();
		T.log("orderId:" + order.getOrderId());
	}

	@OnClick(R.id.bt_re_load)
	void bt_re_load() {
		// Swaps the no-network panel for the progress wheel, then repeats the detail request. Its
		// callbacks hide the wheel again or bring the panel back.
		setMainUiWidgetVisible(progress_wheel);
		selectOrderDetail();
	}

	@OnClick(R.id.iv_store_phone)
	void iv_store_phone() {
		// The dialog has a single item, so index 0 is the only possible selection. Choosing it
		// dials the store's phone directly with ACTION_CALL, which needs the call permission.
		String item = "联系商家:" + order.getStorePhone();
		new MaterialDialog.Builder(this).title(R.string.order_store_phone)
				.items(item).itemsCallback(new MaterialDialog.ListCallback() {
					@Override
					public void onSelection(MaterialDialog dialog, View view,
											int which, CharSequence text) {
						if (which == 0) {
							Intent intent = new Intent(Intent.ACTION_CALL,
									Uri.parse("tel:" + order.getStorePhone()));
							startActivity(intent);
						}
					}
				}).show();
	}

	/**
	 * Asks for confirmation first; only the positive button sends the request, and the negative
	 * button does nothing. On a "success" res_type the server message is shown, a CancelOrderEvent
	 * is posted, and the screen closes. Any other reply only shows the message.
	 */
	View.OnClickListener cancelListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			new MaterialDialog.Builder(OrderDetailActivity.this)
					.content(R.string.order_cancel_order_tip)
					.positiveText(R.string.ok)
					.negativeText(R.string.shopcar_is_clear_shopcar_cancel)
					.onAny(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(@NonNull MaterialDialog dialog,
								@NonNull DialogAction which) {
							if (which == DialogAction.POSITIVE) {
								loadingDialog.show();
								// The server takes the order as an id list; here it holds this
								// single id.
								String[][] params = { { "orderIdList",
										"" + order.getOrderId() } };
								BaseClient.get(Global.cancelOrder, params,
										new BaseClient.StringHandler() {
											@Override
											public void onSuccess(String str) {
												loadingDialog.dismiss();
												Gson gson = new Gson();
												LyRess ress = gson.fromJson(
														str, LyRess.class);
												if ("success".equals(ress
														.getRes_type())) {
													T.show(ress.getLyrss_msg());
													EventBus.getDefault().post(
															new CancelOrderEvent(
																	"success"));
													finish();
												} else {
													T.show(ress.getLyrss_msg());
												}
											}

											@Override
											public void onFailure(
													int statusCode, String str,
													Throwable error) {
												loadingDialog.dismiss();
												T.show("取消订单失败");
											}
										});
							} else if (which == DialogAction.NEGATIVE) {

							}
						}
					}).show();
		}
	};
	/**
	 * paygoodsDes stays null until a detail response has been processed, so a tap before that
	 * passes null to ChoosePayWaysActivity.
	 */
	View.OnClickListener payListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(OrderDetailActivity.this,
					ChoosePayWaysActivity.class);
			intent.putExtra("orderId", "" + order.getOrderId());
			intent.putExtra("orderSn", "" + order.getOrderSn());
			intent.putExtra("paygoodsDes", paygoodsDes);
			startActivity(intent);
		}
	};
	/**
	 * Confirms receipt without a confirmation dialog. On success it posts the same
	 * CancelOrderEvent the cancel path uses, then closes.
	 */
	View.OnClickListener receiveListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String[][] params = { { "orderIdList", "" + order.getOrderId() } };
			loadingDialog.show();
			BaseClient.get(Global.takeOrder, params, new BaseClient.StringHandler() {

				@Override
				public void onSuccess(String str) {
					loadingDialog.dismiss();
					Gson gson = new Gson();
					LyRess ress = gson.fromJson(str, LyRess.class);
					if ("success".equals(ress.getRes_type())) {
						T.show("已确认送达");
						EventBus.getDefault().post(
								new CancelOrderEvent("success"));
						finish();
					} else {
						T.show(ress.getLyrss_msg());
					}
				}

				@Override
				public void onFailure(int statusCode, String str, Throwable error) {
					loadingDialog.dismiss();
					T.show("操作失败，请检查网络连接");
				}
			});
		}
	};
	/**
	 * Started for a result so that onActivityResult can close this screen when the comment screen
	 * returns RESULT_OK.
	 */
	View.OnClickListener commentListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(OrderDetailActivity.this,
					CommentOrderActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("order", order);
			intent.putExtras(bundle);
			startActivityForResult(intent, REQ_GOTO_COMMENT);
		}
	};

	/**
	 * Fetches the full detail by order id. On success it shows the list, stores the parsed detail,
	 * refreshes the adapter, fills the footer and builds paygoodsDes for the pay screen. On
	 * failure only the no-network panel stays visible.
	 */
	private void selectOrderDetail() {
		String[][] params = { { "orderId", "" + order.getOrderId() } };
		BaseClient.get(Global.selectOrderDetail, params, new BaseClient.StringHandler() {
			@Override
			public void onSuccess(String str) {
				// The null checks cover a response that arrives after onDestroy has unbound these
				// views.
				if (progress_wheel != null) {
					progress_wheel.setVisibility(View.GONE);
				}
				if (lv_detail != null) {
					lv_detail.setVisibility(View.VISIBLE);
				}
				Gson gson = new Gson();
				detail_info = gson.fromJson(str, OrderDetailInfo.class);
				adapter.setData(detail_info);
				adapter.notifyDataSetChanged();
				setFootViewInfo();

				List<OrderGoods> orderGoodses = detail_info.getOrderGoods();
				// Each item appends "name x count," so two items give "Rice x2,Tea x1," including
				// the trailing comma.
				paygoodsDes = "";
				for (int i = 0; i < orderGoodses.size(); i++) {
					OrderGoods orderGoods = orderGoodses.get(i);
					paygoodsDes = paygoodsDes + orderGoods.getGoodsName() + "x"
							+ orderGoods.getGoodsNumber() + ",";
				}
				// Text longer than 124 characters is cut to its first 125 and gets ".." appended,
				// so a 200-character list becomes 127 characters.
				if (paygoodsDes.length() > 124) {
					paygoodsDes = paygoodsDes.substring(0, 125);
					paygoodsDes = paygoodsDes + "..";
				}
			}

			@Override
			public void onFailure(int statusCode, String str, Throwable error) {
				setMainUiWidgetVisible(ll_no_network);
			}
		});
	}

	public void setFootViewInfo() {
		// Multiplies quantity by unit price for each item through BigDecimal built from
		// Float.toString, so decimal prices add without binary float noise. For example, 3 items
		// at 12.5 added to a 0 subtotal give 37.5.
		List<OrderGoods> ogs = detail_info.getOrderGoods();
		for (int i = 0; i < ogs.size(); i++) {
			OrderGoods og = ogs.get(i);
			BigDecimal b1 = new BigDecimal(Float.toString(all_price));
			BigDecimal b2 = new BigDecimal(Float.toString(og.getGoodsNumber()));
			BigDecimal b3 = new BigDecimal(Float.toString(og.getGoodsPrice()));

			float b4 = b2.multiply(b3).floatValue();
			BigDecimal b5 = new BigDecimal(Float.toString(b4));
			all_price = b1.add(b5).floatValue();
		}
		// 首先显示的先检查一下是否是会员，然后处理收货信息
		if (isFreeForSendPrice()) {
			sendPrice = 0f;
		}
		// Whatever the check above did, the fee is set to the order's value here. The
		// free-delivery rule takes effect later, in dealActivityInfo01.
		sendPrice = order.getSendPrice();

		Address address = detail_info.getRalatPeople();
		tv_person.setText(address.getRelPeName());
		// The second number is appended after a comma only when T.isNullorEmpty does not accept
		// getRelPeTel.
		if (T.isNullorEmpty(address.getRelPeTel())) {
			tv_phone.setText(address.getRelPePhone());
		} else {
			tv_phone.setText(address.getRelPePhone() + ","
					+ address.getRelPeTel());
		}
		tv_address.setText(address.getRelPeAddr() + address.getRelPeArea());

		// This local shadows the order field, so from here on order means the server's OrderOrder,
		// not the intent's MyOrder.
		OrderOrder order = detail_info.getOrder();
		tv_sheet_number.setText(order.getOrderSn());
		tv_order_payway.setText("在线支付");
		tv_createtime.setText(getTime(order.getOrderTime()));

		// 处理红包和优惠活动
		UsedRedPaper redPaper = detail_info.getRedPacketDTO();
		StoreActivity storeActivity = detail_info.getPromRules();
		dealActivityInfo01(redPaper, storeActivity);
	}

	/**
	 * The order of steps decides the total: red packet, then shop promotion, then membership, then
	 * subtotal plus fee. Example: a subtotal of 37.5 with a red packet of scheme 2 and value "5"
	 * leaves 32.5; with a 4.0 fee and no membership the footer shows 合计￥36.5.
	 */
	private void dealActivityInfo01(UsedRedPaper redPaper,
			StoreActivity storeActivity) {
		if (redPaper != null) {
			ll_used_redpaper.setVisibility(View.VISIBLE);
			dealActivityInfo02(redPaper);
		}
		if (storeActivity != null) {
			ll_store_activity.setVisibility(View.VISIBLE);
			dealActivityInfo04(storeActivity);
		}

		// 聚合处理
		if (isFreeForSendPrice()) {
			tv_vip_free_sendprice.setText("配送费(会员免费)");
			tv_send_price.setText("￥0");
			sendPrice = 0f;
		} else {
			tv_vip_free_sendprice.setText("配送费");
			tv_send_price.setText("￥" + sendPrice);
		}
		// Summed through BigDecimal from the float strings so that, for example, 32.5 and 4.0 give
		// exactly 36.5.
		BigDecimal b2 = new BigDecimal(Float.toString(all_price));
		BigDecimal b1 = new BigDecimal(Float.toString(sendPrice));
		caculate_Price = b2.add(b1).floatValue();
		tv_all_price.setText("合计￥" + caculate_Price);
		T.log("此时all price:" + all_price + " 此时send price:" + sendPrice + " 此时总价:"
				+ caculate_Price);
	}

	// 按红包的优惠条件处理
	private void dealActivityInfo02(UsedRedPaper redPaper) {
		// Every listed condition (1 full amount, 2 full quantity, 3 and 4 stackable or not) goes
		// to the same scheme handler. Any other value leaves the row's text unset, although the
		// row is already visible.
		int favorConditions = redPaper.getFavorConditions();
		switch (favorConditions) {
		case 1:
			// 满额
			dealActivityInfo03(redPaper);
			break;
		case 2:
			// 满量
			dealActivityInfo03(redPaper);
			break;
		case 3:
			// 可叠加 是
			dealActivityInfo03(redPaper);
			break;
		case 4:
			// 可叠加 否
			dealActivityInfo03(redPaper);
			break;
		default:
			break;
		}
	}

	// 红包那种优惠方式
	private void dealActivityInfo03(UsedRedPaper redPaper) {
		// Scheme 1 sets the delivery fee to zero, 2 subtracts preferValue from the subtotal, and 3
		// and 4 only show the rule name.
		int preferScheme = redPaper.getPreferScheme();
		switch (preferScheme) {
		case 1:
			// 免运费,此时配送费为0
			sendPrice = 0f;
			tv_used_redpaper.setText("免运费");
			break;
		case 2:
			// 减差价,all_price要去掉相应金额
			all_price = all_price - Float.parseFloat(redPaper.getPreferValue());
			tv_used_redpaper.setText("-￥" + redPaper.getPreferValue());
			break;
		case 3:
			// 赠品,赠送红包
			T.log("红包，送红包");
			tv_used_redpaper.setText(redPaper.getProRulName());
			break;
		case 4:
			// 赠品，赠品
			T.log("红包，送赠品");
			tv_used_redpaper.setText(redPaper.getProRulName());
			break;
		default:
			break;
		}
	}

	// 店铺优惠活动优惠方式
	private void dealActivityInfo04(StoreActivity storeActivity) {
		// Handles shop-activity conditions the same way dealActivityInfo02 handles red-packet
		// conditions; unlisted values leave the visible row's text unset.
		int conditions = storeActivity.getFavorConditions();
		switch (conditions) {
		case 1:
			// 满额
			dealActivityInfo05(storeActivity);
			break;
		case 2:
			// 满量
			dealActivityInfo05(storeActivity);
			break;
		case 3:
			// 是否叠加 是
			dealActivityInfo05(storeActivity);
			break;
		case 4:
			// 是否叠加 否
			dealActivityInfo05(storeActivity);
			break;
		default:
			break;
		}
	}

	private void dealActivityInfo05(StoreActivity storeActivity) {
		// Same scheme handling as dealActivityInfo03, but reading StoreActivity; schemes 3 and 4
		// show getProRulDesc instead of a rule name.
		int preferScheme = storeActivity.getPreferScheme();
		switch (preferScheme) {
		case 1:
			// 免运费,此时配送费为0
			sendPrice = 0f;
			tv_store_activity.setText("免运费");
			break;
		case 2:
			// 减差价,all_price要去掉相应金额
			all_price = all_price
					- Float.parseFloat(storeActivity.getPreferValue());
			tv_store_activity.setText("-￥" + storeActivity.getPreferValue());
			break;
		case 3:
			// 赠品,赠送红包
			T.log("赠品，送红包");
			tv_store_activity.setText(storeActivity.getProRulDesc());
			break;
		case 4:
			// 赠品，赠品
			T.log("赠品，送赠品");
			tv_store_activity.setText(storeActivity.getProRulDesc());
			break;
		default:
			break;
		}
	}

	/** 收到支付订单事件时，要finish */
	public void onEventMainThread(PayOrderEvent event) {
		// The onEventMainThread name makes EventBus deliver this on the main thread, so finish
		// runs on the UI thread.
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for the comment request code closes this screen; other results and
		// request codes are ignored.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQ_GOTO_COMMENT:
				finish();
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinding nulls the bound views, which the null checks in the request callbacks rely on;
		// unregistering stops further PayOrderEvent deliveries.
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Hides the no-network panel, the progress wheel and the list, then shows v alone; passing
	 * null leaves all three hidden.
	 */
	private void setMainUiWidgetVisible(View v) {
		if (ll_no_network != null) {
			ll_no_network.setVisibility(View.GONE);
		}
		if (progress_wheel != null) {
			progress_wheel.setVisibility(View.GONE);
		}
		if (lv_detail != null) {
			lv_detail.setVisibility(View.GONE);
		}
		if (ll_no_network != null) {
			ll_no_network.setVisibility(View.GONE);
		}
		if (v != null) {
			v.setVisibility(View.VISIBLE);
		}
	}

	public void back(View v) {
		finish();
	}

	private String getTime(String time) {
		// The Date(String) constructor throws IllegalArgumentException on text it cannot read;
		// readable input is reformatted as yyyy-MM-dd HH:mm:ss.
		Date date = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}

	/**
	 * True only when the value stored under KEY_USER_QQ is present, parses as yyyy-MM-dd HH:mm:ss,
	 * and lies after the current time. An empty value or unparsable text yields false.
	 */
	private boolean isFreeForSendPrice() {
		boolean isFree = false;// 默认不是会员
		T.log("会员信息:" + ShapUser.getString(ShapUser.KEY_USER_QQ));
		String expireTime = ShapUser.getString(ShapUser.KEY_USER_QQ);
		if (!T.isNullorEmpty(expireTime)) {
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date expireDate = sdf.parse(expireTime);
				if (date.before(expireDate)) {
					T.log("是会员");
					isFree = true;
				} else {
					T.log("不是会员");
				}
			} catch (ParseException e) {
				e.printStackTrace();
				T.log("服务器返回的会员过期时间格式有问题");
			}

		}
		return isFree;
	}

	/**
	 * Request code passed when starting the comment screen and matched in onActivityResult.
	 */
	public static final int REQ_GOTO_COMMENT = 225;
	public static final int RESULT_COMMENT_SUCCESS = 226;
}
