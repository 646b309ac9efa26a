/*
 * Feeds a sticky-header goods list by flattening the goods of every first-level category into one
 * row list and grouping each row under a header by its category id. For each row, getView reads
 * from that flat list and asks the goods database how many of that goods id are chosen to buy. It
 * then shows or hides the count and the minus button. Plus and minus taps are passed, with the row
 * position, to the listener set through setOnJiaJianClickListener. setData rebuilds the flat list,
 * and the host must be a ShopActivity because the constructor casts the context.
 */
package com.evvedex.o2o.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evvedex.o2o.R;
import com.evvedex.o2o.activity.ShopActivity;
import com.evvedex.o2o.bean.GoodsFirst;
import com.evvedex.o2o.bean.GoodsSecond;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.database.GoodsDataBaseInterface;
import com.evvedex.o2o.database.OperateGoodsDataBase;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ShopGoodRightAdapter extends BaseAdapter implements StickyListHeadersAdapter{
	
	LayoutInflater inflater;
	GoodsDataBaseInterface goodsInterface = null;
	/**一级分类*/
	List<GoodsFirst> goodsFirsts ;
	/** 一级菜单下的所有商品列表*/
	List<GoodsSecond> allGoods ;
	OnJiaJianClickListener listener;
	/** 商品的监听事件- 加/减*/
	public interface OnJiaJianClickListener{
		void OnJiaClick(View v,int position);
		void OnJianClick(View v,int position);
	}
	
	public ShopGoodRightAdapter(Context context, List<GoodsFirst> goodsFirsts){
		inflater = LayoutInflater.from(context);
		this.goodsFirsts = goodsFirsts;
		goodsInterface = OperateGoodsDataBase.getInstance();
		allGoods = new ArrayList<GoodsSecond>();
		// The cast requires context to be a ShopActivity; any other Context throws
		// ClassCastException.
		activity = (ShopActivity) context;
		allGoods = putAllGoodsIntoList(goodsFirsts);
	}
	/**
	 * Replaces the categories and rebuilds the flat row list; the list view only redraws after
	 * notifyDataSetChanged is called.
	 */
	public void setData(List<GoodsFirst> goodsFirsts){
		this.goodsFirsts = goodsFirsts;
		allGoods = putAllGoodsIntoList(goodsFirsts);
	}
	
	@Override
	public int getCount() {
		return allGoods == null ? 0:allGoods.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are reached through allGoods by position, not through getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	ShopActivity activity;
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		
		GoodsSecond goodInfo = allGoods.get(position);
		// The count is read from the database on every bind, so the row shows the stored quantity
		// rather than anything kept in the holder.
		int tv_number = goodsInterface.selectEachItemBuyNumbers(goodInfo.getGoodsId());
		if(convertView == null){
			convertView = inflater.inflate(R.layout.shopgood_right_listview_item,null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder)convertView.getTag();
		}
		Glide.with(activity.getApplicationContext()).load(Global.evvedexURL + goodInfo.getGoodsLogo()).placeholder(R.drawable.homepage_nav_placeholder).into(vh.iv_headimg);
		vh.tv_name.setText(goodInfo.getGoodsName());
		vh.tv_des.setText(goodInfo.getGoodsDesc());
		vh.rt_score.setRating(goodInfo.getStar());
		vh.tv_comment_counts.setText("这是评价");
		vh.tv_sale_counts.setText("月售"+goodInfo.getOrderNum()+"份");
		vh.tv_sale_price.setText(goodInfo.getPrice()+"");
		/** 设置购买数量*/
		if(tv_number == 0){
			vh.tv_item_buy_number.setVisibility(View.INVISIBLE);
			vh.iv_jian.setVisibility(View.INVISIBLE);
		}else{
			vh.tv_item_buy_number.setVisibility(View.VISIBLE);
			vh.iv_jian.setVisibility(View.VISIBLE);
			vh.tv_item_buy_number.setText(tv_number+"");
		}
		
		// Both buttons carry the holder as their tag, so a listener can reach the row's other
		// views through v.getTag().
		vh.iv_jia.setTag(vh);
		vh.iv_jian.setTag(vh);
		// Listeners are attached again on each bind, so a recycled view reports its current
		// position. setOnJiaJianClickListener must be called before any tap.
		vh.iv_jia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.OnJiaClick(v, position);
			}
		});
		vh.iv_jian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.OnJianClick(v, position);
			}
		});
		return convertView;
	}
	
	
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder vh;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.shopgood_right_listview_item_headview,null);
			vh = new HeaderViewHolder(convertView);
			convertView.setTag(vh);
		}else{
			vh = (HeaderViewHolder)convertView.getTag();
		}
		vh.tv_head_name.setText(allGoods.get(position).getCatName());
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Rows that share a catId share one header. With categories of 3 and 2 goods, positions
		// 0-2 fall under the first header and 3-4 under the second, provided each category's goods
		// carry that category's id.
		return allGoods.get(position).getCatId();
	}
	
	public static class HeaderViewHolder{
		@Bind(R.id.tv_head_name) TextView tv_head_name;
		public HeaderViewHolder(View v){
			ButterKnife.bind(this,v);
		}
	}
	
	public static class ViewHolder {
		@Bind(R.id.iv_headimg)	public ImageView iv_headimg;
		@Bind(R.id.tv_name)	public TextView tv_name;
		@Bind(R.id.tv_des)	public TextView tv_des;
		@Bind(R.id.rt_score)	public RatingBar rt_score;
		@Bind(R.id.tv_comment_counts)	public TextView tv_comment_counts;
		@Bind(R.id.tv_sale_counts)	public TextView tv_sale_counts;
		@Bind(R.id.tv_sale_price)	TextView tv_sale_price;
		@Bind(R.id.tv_item_buy_number)	public TextView tv_item_buy_number;
		@Bind(R.id.iv_jia)	public ImageView iv_jia;
		@Bind(R.id.iv_jian)	public ImageView iv_jian;	
		
		public ViewHolder(View v) {
			ButterKnife.bind(this,v);
		}
	}

	public void setOnJiaJianClickListener(OnJiaJianClickListener l){
		this.listener = l;
	}
	/****** 把得到的商品集合数据转化成排列好的商品列表集合   ******/
	private List<GoodsSecond> putAllGoodsIntoList(List<GoodsFirst> g){
		List<GoodsSecond> all = new ArrayList<GoodsSecond>();
		if(g == null){
			all.clear();
		}else{
			for (int i = 0; i < g.size(); i++) {
				List<GoodsSecond> all01 = g.get(i).getGoodsList();
				all.addAll(all01);
			}
		}
		return all;
	}
}
