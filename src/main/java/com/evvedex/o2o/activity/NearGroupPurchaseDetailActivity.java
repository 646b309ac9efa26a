/*
 * Shows one nearby group-purchase item with a paged, pull-to-refresh list of its comments and a
 * buy button. onCreate binds the views, registers for EventBus events and calls init. init reads
 * the NearPurchaseSecond item from the intent, fills a list header with it and requests page 1.
 * getCommentInfo is the single network path: refresh and reload reset page to 1 and replace the
 * list, while load-more increments page and appends to it. setMainUiVisible switches among the
 * progress wheel, the list and the no-network panel, and login or order-commit events update the
 * button or close the screen.
 */
package com.evvedex.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evvedex.o2o.R;
import com.evvedex.o2o.adapter.NearGroupPurchaseCommentAdapter;
import com.evvedex.o2o.bean.CommentList;
import com.evvedex.o2o.bean.GoodesDetailBean;
import com.evvedex.o2o.bean.NearPurchaseSecond;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.eventbus_bean.CommitGroupPurchaseEvent;
import com.evvedex.o2o.eventbus_bean.UserEvent;
import com.evvedex.o2o.shap.ShapUser;
import com.evvedex.o2o.util.T;
import com.evvedex.o2o.widget.XListView;
import com.google.gson.Gson;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.welvidor.net.util.BaseClient;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 附近拼团详情 */
public class NearGroupPurchaseDetailActivity extends Activity implements
		XListView.IXListViewListener{
	
	@Bind(R.id.bt_exchange)Button bt_exchange;
	@Bind(R.id.lv_comment)XListView lv_comment;
	@Bind(R.id.progress_wheel)ProgressWheel progress_wheel;
	@Bind(R.id.ll_no_network)LinearLayout ll_no_network;
	
	ImageView iv_img;
	TextView tv_name,tv_price,tv_desc,tv_comment_num;
	View headView;
	List<CommentList> commentLists;
	NearGroupPurchaseCommentAdapter adapter;
	GoodesDetailBean detailBean;
	
	/**
	 * Running total shown in the header. It is reset on each non-append success and then increased
	 * by the size of each returned page.
	 */
	int commentCounts=0;
	/**
	 * page is the page that will be requested next; rows is the page size sent with every request.
	 */
	int page=1,rows=15;
	
	/**
	 * Item passed in under "near_purchase". It fills the header, supplies the goodsId for every
	 * request and is handed on to the confirm screen.
	 */
	NearPurchaseSecond second;
	
	/**
	 * Shows only the progress wheel while the first page is requested again.
	 */
	@OnClick(R.id.bt_re_load)void bt_re_load(){
		page = 1;
		setMainUiVisible(progress_wheel);
		getCommentInfo(false);
	}
	
	@OnClick(R.id.bt_exchange)void bt_exchange(){
		// An empty stored user name means the user is not logged in, so the login screen opens
		// instead of the order confirmation.
		String username = ShapUser.getString(ShapUser.KEY_USER_NAME);
		if(T.isNullorEmpty(username)){
			Intent i = new Intent(NearGroupPurchaseDetailActivity.this,LoginActivity.class);
			startActivity(i);
		}else{
			Intent i = new Intent(NearGroupPurchaseDetailActivity.this,ConfirmGroupPurchaseActivity.class);
			Bundle bundle = new Bundle();
			// The confirm screen receives the same item under the key "second".
			bundle.putSerializable("second", second);
			i.putExtras(bundle);
			startActivity(i);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.near_group_purchase_detail_info);
		ButterKnife.bind(this);
		// Registration is needed for the two onEventMainThread handlers below and is undone in
		// onDestroy.
		EventBus.getDefault().register(this);
		init();
	}
	
	private void init() {
		second = (NearPurchaseSecond) getIntent().getExtras().getSerializable("near_purchase");
		// The header is inflated with no parent and added to the list before setAdapter, so it
		// scrolls above the comments.
		headView = getLayoutInflater().inflate(R.layout.near_group_purchase_detail_listview_headview, null);
		iv_img = (ImageView) headView.findViewById(R.id.iv_img);
		tv_name = (TextView) headView.findViewById(R.id.tv_name);
		tv_price = (TextView) headView.findViewById(R.id.tv_price);
		tv_desc = (TextView) headView.findViewById(R.id.tv_desc);
		tv_comment_num = (TextView) headView.findViewById(R.id.tv_comment_num);
		
		String username = ShapUser.getString(ShapUser.KEY_USER_NAME);
		
		Glide.with(this).load(Global.evvedexURL+second.getGoodsThumb()).placeholder(R.drawable.goods_detail_placeholder).into(iv_img);
		tv_name.setText(second.getGoodsName());
		tv_price.setText(""+second.getMarPrice());
		tv_desc.setText(second.getGoodsDesc());
		lv_comment.setPullRefreshEnable(true);
		// Load-more stays off until a response holds more than four comments.
		lv_comment.setPullLoadEnable(false);
		adapter = new NearGroupPurchaseCommentAdapter(this,commentLists);
		lv_comment.addHeaderView(headView);
		lv_comment.setAdapter(adapter);
		lv_comment.setXListViewListener(this);
		
		getCommentInfo(false);
		
		// The button text mirrors the login state; onEventMainThread(UserEvent) switches it after
		// a login.
		if(T.isNullorEmpty(username)){
			bt_exchange.setText(getResources().getString(R.string.near_purchase_detail_login_to_buy));
		}else{
			bt_exchange.setText(getResources().getString(R.string.near_purchase_detail_buy_now));
		}
		
		
	}
	
	/** 登录成功，返回 button 文本显示 立即购买*/
	public void onEventMainThread(UserEvent usr){
		usr.getUser();
		bt_exchange.setText(getResources().getString(R.string.near_purchase_detail_buy_now));
	}
	
	/** 提交成功，finish */
	public void onEventMainThread(CommitGroupPurchaseEvent c){
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
	}
	
	public void back(View view){
		finish();
	}
	/**
	 * 获取商品评价信息
	 */
	private void getCommentInfo(final boolean isLoadMore) {
		// Values are sent as strings; page holds whatever onRefresh, onLoadMore or bt_re_load last
		// set.
		String[][] params = {
				{"goodsId",""+second.getGoodsId()},
				{"page",""+page},
				{"rows",""+rows}
				};
		BaseClient.get(Global.findAllComment_goods, params, new BaseClient.StringHandler() {

			@Override
			public void onSuccess(String str) {
				
				// The response can arrive after onDestroy, when unbind has set the bound fields to
				// null; it is then ignored.
				if(lv_comment==null)
					return;
				// The buy button becomes visible only after a successful response.
				if(bt_exchange!=null){
					bt_exchange.setVisibility(View.VISIBLE);
				}

				T.log("商品评价:" + str);
				Gson gson = new Gson();
				try {
					// Parsing with JSONObject first makes a non-JSON body throw JSONException, so
					// the catch skips every view update below.
					new JSONObject(str);
					detailBean = gson.fromJson(str, GoodesDetailBean.class);
					// Once a page holds five or more comments, load-more is switched on; nothing
					// here switches it off again.
					if(detailBean.getContentList().size()>4){
						lv_comment.setPullLoadEnable(true);
					}
					if (!isLoadMore) {
						commentCounts = 0;
					}
					// Example: a refresh returning 15 comments shows 15, then a load-more
					// returning 3 shows 18.
					commentCounts+=detailBean.getContentList().size();
					tv_comment_num.setText(""+commentCounts);
					
					// Appending keeps earlier pages while a refresh replaces them, and each path
					// ends its own pull animation.
					if (isLoadMore) {
						if(lv_comment!=null){
							adapter.addData(detailBean.getContentList());
							lv_comment.stopLoadMore();
						}
					} else {
						if(lv_comment!=null){
							adapter.setData(detailBean.getContentList());
							lv_comment.stopRefresh();
						}
					}
					adapter.notifyDataSetChanged();
					
					// Hides the wheel and the no-network panel and shows the list.
					setMainUiVisible(lv_comment);
					

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, String str, Throwable arg2) {
				if(lv_comment==null)
					return;
				T.show("获取评论失败");
				// A failed load-more or refresh keeps the loaded comments; the page of a failed
				// load-more is asked again next time.
				if(isLoadMore)
					page--;
				lv_comment.stopLoadMore();
				lv_comment.stopRefresh();
				// On a first load the list is still hidden, so the no-network panel with its
				// reload button appears instead.
				if(lv_comment.getVisibility()!=View.VISIBLE)
					setMainUiVisible(ll_no_network);
				T.log(str);
			}
		});
	}
	
	/**
	 * Hides all three state views, then shows the given one; each view is null-checked before use.
	 */
	private void setMainUiVisible(View view){
		if(progress_wheel!=null){
			progress_wheel.setVisibility(View.GONE);
		}
		if(lv_comment!=null){
			lv_comment.setVisibility(View.GONE);
		}
		if(ll_no_network!=null){
			ll_no_network.setVisibility(View.GONE);
		}
		if(view!=null){
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh restarts from page 1 and replaces the list.
		page = 1;
		getCommentInfo(false);
	}

	@Override
	public void onLoadMore() {
		// The page advances before the request is sent, and onFailure rolls it back if the request
		// fails.
		page ++;
		getCommentInfo(true);
	}

}
