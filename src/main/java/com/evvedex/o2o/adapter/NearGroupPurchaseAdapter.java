/*
 * Shows group purchase goods in a sticky-header list, grouped under the name of the shop that
 * sells them. setData takes a list of shops and flattens each shop's goods into one list, which
 * backs getCount, getView and the header calls alike. getHeaderId returns each item's shop id, so
 * the sticky-header library puts one header over each run of adjacent items sharing an id, and
 * getHeaderView shows that item's shop name. Tapping a goods row opens its detail screen with that
 * goods item attached.
 */
package com.evvedex.o2o.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evvedex.o2o.R;
import com.evvedex.o2o.activity.NearGroupPurchaseDetailActivity;
import com.evvedex.o2o.bean.NearPurchaseFirst;
import com.evvedex.o2o.bean.NearPurchaseSecond;
import com.evvedex.o2o.constant.Global;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 附近团购列表的adapter
 */

public class NearGroupPurchaseAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    LayoutInflater inflater;
    /**
     * Kept only for the null check in getCount; rows and headers come from seconds.
     */
    List<NearPurchaseFirst> nearPurchaseFirsts;
    Activity activity;
    Context context;
    /**
     * Flat goods list that every position indexes into; it starts empty, so the list shows nothing
     * until setData fills it.
     */
    List<NearPurchaseSecond> seconds;
    public NearGroupPurchaseAdapter(Context context,List<NearPurchaseFirst> nearPurchaseFirsts){
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.activity = (Activity)context;
        this.nearPurchaseFirsts = nearPurchaseFirsts;
        this.seconds = new ArrayList<NearPurchaseSecond>();
    }

    /**
     * 设置并解析原始数据
     * @param nearPurchaseFirsts
     */
    public void setData(List<NearPurchaseFirst> nearPurchaseFirsts){
        this.nearPurchaseFirsts = nearPurchaseFirsts;
        // Refills the goods with each shop's goods in order, so one shop's goods stay next to each
        // other. For example, shops with 2 and 3 goods fill positions 0–1 and 2–4. A null goods
        // list throws NullPointerException in addAll.
        seconds.clear();
        // Passing null stores it, clears seconds and then throws NullPointerException at size();
        // getCount then reports zero through its null check.
        for (int i = 0; i < nearPurchaseFirsts.size(); i++) {
            NearPurchaseFirst first = nearPurchaseFirsts.get(i);
            List<NearPurchaseSecond> secondList = first.getGoodsList();

            seconds.addAll(secondList);
        }

    }
    @Override
    public int getCount() {
        // Returns the goods count, not the shop count: two shops with 2 and 3 goods give 5 rows.
        return nearPurchaseFirsts == null?0:seconds.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item is fetched once and held as final, so the click listener below sends this exact
        // goods item instead of re-reading a position later.
        final NearPurchaseSecond second = seconds.get(position);
        ViewHolder holder = null;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.nearpurchase_listview_item02,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder  = (ViewHolder)convertView.getTag();
        }


        //显示图片
        Glide.with(activity)
                .load(Global.evvedexURL+second.getGoodsThumb())
                .placeholder(R.drawable.placeholder_rect_100_80)
                .into(holder.iv_headimg);
        //描述
        holder.tv_desc.setText(second.getGoodsName());
        //价格
        holder.tv_price.setText("￥"+second.getMarPrice());
        //月售
        holder.tv_order_num.setText("月售"+second.getOrderNum());
        holder.rl_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, NearGroupPurchaseDetailActivity.class);
                Bundle bundle = new Bundle();
                // The goods item travels as a Serializable under the key "near_purchase"; the
                // detail screen has to use the same key.
                bundle.putSerializable("near_purchase",second);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // The header text comes from the goods item at this position, not from the shop list, so
        // it is the shop name that item carries.
        NearPurchaseSecond second = seconds.get(position);
        HeaderViewHolder headerViewHolder = null;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.nearpurchase_listview_item01,null);
            headerViewHolder = new HeaderViewHolder(convertView);
            convertView.setTag(headerViewHolder);
        }else{
            headerViewHolder = (HeaderViewHolder)convertView.getTag();
        }
        headerViewHolder.tv_head_name.setText(second.getShopName());
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Adjacent positions with equal ids share one header: positions 0–1 with shop id 7 and 2–4
        // with id 9 give two headers. Goods of one shop separated by another shop's goods would
        // get a second header.
        return seconds.get(position).getShopId();
    }

    /**
     * Holds a goods row's views so a recycled row reuses them through its tag.
     */
    static class ViewHolder{
        @Bind(R.id.iv_headimg)
        ImageView iv_headimg;
        @Bind(R.id.tv_desc)
        TextView tv_desc;
        @Bind(R.id.tv_price)
        TextView tv_price;
        @Bind(R.id.tv_order_num)
        TextView tv_order_num;
        @Bind(R.id.rl_container)
        RelativeLayout rl_container;
        public	ViewHolder(View v){
            ButterKnife.bind(this,v);
        }
    }

    /**
     * Holds the header row's name view, reused the same way through the header view's tag.
     */
    static class HeaderViewHolder{
        @Bind(R.id.tv_head_name)
        TextView tv_head_name;

        public HeaderViewHolder(View v){
            ButterKnife.bind(this,v);
        }
    }
}
