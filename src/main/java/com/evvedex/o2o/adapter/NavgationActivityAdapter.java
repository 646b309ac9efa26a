/*
 * Feeds a list of shops into a list view, one row per shop, and opens the shop screen when a row
 * is tapped. The constructor or setData supplies the list, addData appends a further page to it,
 * and getCount follows its size. getView inflates a row once, keeps its views in a ViewHolder
 * stored as the row's tag, and on reuse only rewrites the texts, rating, image and promotion strip
 * for the current position. The context must be an Activity, since it is cast to one for image
 * loading.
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
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evvedex.o2o.R;
import com.evvedex.o2o.activity.ShopActivity;
import com.evvedex.o2o.bean.HomePageExercise;
import com.evvedex.o2o.bean.Shop;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.util.T;
import com.evvedex.o2o.widget.HomePageLinearLayout;

import java.util.List;

/**
 * 导航页的adapter
 */

public class NavgationActivityAdapter extends BaseAdapter {
    /**
     * Shared with the caller: setData keeps the given list object and addData appends into it, so
     * the caller's list and the adapter's contents are the same object.
     */
    List<Shop>shops;
    LayoutInflater inflater;
    Activity activity;
    Context context;
    public NavgationActivityAdapter(Context context, List<Shop> shops){
        this.shops = shops;
        this.activity = (Activity)context;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 设置原始数据
     * @param shops
     */
    public 	void setData(List<Shop> shops){
        this.shops = shops;
    }

    /**
     * 一页之后增加数据
     * @param shops
     */
    public	void addData(List<Shop> shops){
        // Appends into the held list, so after setData(null) this throws NullPointerException; the
        // caller has to notify the list view for the new rows to appear.
        this.shops.addAll(shops);
    }
    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view never calls getView against it.
        return shops == null?0:shops.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a fresh row is inflated and bound; a recycled row already carries its holder in the
        // tag, which skips the view lookups.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.homepage_sticky_listview_item,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        //头像
            Glide.with(activity)
                    .load(Global.evvedexURL+shops.get(position).getShopHeadImg())
                    .placeholder(R.drawable.placeholder_square_80)
                    .into(holder.iv_headimg);
        //名字
        holder.tv_name.setText(shops.get(position).getShopName());
        holder.tv_start_send_price.setText(shops.get(position).getStartPrice()+"");
        holder.tv_sale_counts.setText("月售"+shops.get(position).getMonthNum()+"单");
        holder.tv_start_send_cost.setText(shops.get(position).getSendPrice()+"");
        // The distance is truncated, not rounded, before the metre suffix: 123.9 shows as "123米".
        holder.tv_distance.setText(((int)shops.get(position).getDisTance())+"米");
        // The same whole-number star count drives both the score text and the rating bar, so 4
        // shows "4" and four filled stars.
        int shop_star = shops.get(position).getShopStar();
        holder.tv_score.setText(shop_star+"");
        holder.rt_score.setRating(shop_star);


        List<HomePageExercise> ex = shops.get(position).getPromRulList();
        // Any non-null promotion list, even an empty one, shows the divider view; only null hides
        // it.
        if (ex != null )
        {
            T.createHomePageActivity(activity, ex, holder.ll_activity_bottom);
            holder.view_gash_view.setVisibility(View.VISIBLE);
        }else{
            // A recycled row may still hold the previous shop's promotion entries, so the strip is
            // emptied before the divider is hidden.
            holder.ll_activity_bottom.removeAllViews();
            holder.view_gash_view.setVisibility(View.GONE);
        }

        // The new listener replaces the one this row had for its earlier position; it reads
        // shops.get(position) at tap time, so it sends whichever shop sits at that index then.
        holder.rl_sticky_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,ShopActivity.class);
                Bundle bundle = new Bundle();
                // The shop travels as a Serializable under the key "shop"; the receiving screen
                // has to use the same key.
                bundle.putSerializable("shop",shops.get(position));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    /**
     * Holds one row's views so each reuse skips the id lookups; the constructor fills every
     * annotated field through ButterKnife.bind.
     */
    static class ViewHolder{
        @Bind(R.id.rl_sticky_item)
        RelativeLayout rl_sticky_item;
        @Bind(R.id.iv_headimg)
        ImageView iv_headimg;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_start_send_price)
        TextView tv_start_send_price;
        @Bind(R.id.rt_score)
        RatingBar rt_score;
        @Bind(R.id.tv_score)
        TextView tv_score;
        @Bind(R.id.tv_sale_counts)
        TextView tv_sale_counts;
        @Bind(R.id.tv_start_send_cost)
        TextView tv_start_send_cost;
        @Bind(R.id.tv_distance)
        TextView tv_distance;
        @Bind(R.id.ll_activity_bottom)
        HomePageLinearLayout ll_activity_bottom;
        @Bind(R.id.view_gash_view)
        View view_gash_view;

        public ViewHolder(View v){
            ButterKnife.bind(this,v);
        }
    }
}
