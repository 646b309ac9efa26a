/*
 * Binds product comments into RecyclerView rows. Each row shows the time, the user name, the text,
 * a star rating parsed from the T1 string, a circle-cropped avatar loaded by Glide, and a grid of
 * attached pictures built from a comma-separated URL string. Tapping a picture opens
 * ImagePagerActivity with that row's full URL list and the tapped index. The constructor casts the
 * context to Activity, so the adapter must be built with an Activity. setData only swaps the list,
 * so the caller has to notify the adapter afterwards.
 */
package com.evvedex.o2o.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvedex.o2o.R;
import com.evvedex.o2o.activity.ImagePagerActivity;
import com.evvedex.o2o.bean.CommentList;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.util.T;
import com.evvedex.o2o.widget.NoScrollGridView;
import com.welvidor.lzcu_news.transform.CircleTransform;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 商品详情-评论
 */
public class GoodsDetailCommentRecycleAdapter extends RecyclerView.Adapter<GoodsDetailCommentRecycleAdapter.MyViewHolder> {
    List<CommentList> commentLists;
    LayoutInflater inflater;
    Activity activity;
    Context context;

    /**
     * ctx must be an Activity, or the cast throws ClassCastException; Glide is later given that
     * Activity's application context.
     */
    public GoodsDetailCommentRecycleAdapter(Context ctx, List<CommentList> comments) {
        context = ctx;
        activity = (Activity) ctx;
        this.commentLists = comments;
        inflater = LayoutInflater.from(ctx);
    }

    /**
     * Only the reference changes, so the RecyclerView does not redraw until the caller notifies
     * the adapter; a null list yields zero items.
     */
    public void setData(List<CommentList> comments) {
        commentLists = comments;
    }

    @Override
    public int getItemCount() {
        return commentLists == null ? 0 : commentLists.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CommentList cl = commentLists.get(position);
        holder.tv_time.setText(cl.getTime());
        holder.tv_username.setText(cl.getFullName());
        holder.tv_comment.setText(cl.getCommentContent());
        // T1 must hold a number such as "4.5", which shows four and a half stars; a non-numeric
        // string throws NumberFormatException and null throws NullPointerException.
        holder.rt_score.setRating(Float.parseFloat(cl.getT1()));
        // getHeadImg is a path relative to Global.evvedexURL. The placeholder shows until the
        // circle-cropped avatar loads.
        Glide.with(activity.getApplicationContext()).load(Global.evvedexURL + cl.getHeadImg()).transform(new CircleTransform(activity)).placeholder(R.drawable.homepage_nav_placeholder).into(holder.iv_headimg);

        // clear pictures left over from a recycled item
        CommentGvAdapter oldgv = (CommentGvAdapter) holder.gv_pic.getAdapter();
        // The cast assumes any adapter already on gv_pic is a CommentGvAdapter created below.
        if (oldgv != null) {
            oldgv.setData(null);
            oldgv.notifyDataSetChanged();
        }

        // With no picture string, the grid keeps the emptied adapter from above, so the row shows
        // no pictures.
        if (cl.getPictureUrls() != null && !TextUtils.isEmpty(cl.getPictureUrls())) {
            final List<String> urls = new ArrayList<String>();
            // String.split drops trailing empty strings, so "a.jpg,b.jpg," gives two URLs, while
            // "a.jpg,,b.jpg" gives three with an empty middle one.
            for (int i = 0; i < cl.getPictureUrls().split(",").length; i++) {
                urls.add(cl.getPictureUrls().split(",")[i]);
            }

            CommentGvAdapter gvadapter = new CommentGvAdapter(context, urls);
            holder.gv_pic.setAdapter(gvadapter);
            holder.gv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, ImagePagerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("urls", (Serializable) urls);
                    bundle.putInt("image_index", position);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row RecyclerView layout params;
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_detail_lv_comment_item, parent, false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RatingBar rt_score;
        TextView tv_time, tv_username, tv_comment;
        ImageView iv_headimg;
        NoScrollGridView gv_pic;

        public MyViewHolder(View view) {
            super(view);
            rt_score = (RatingBar) view.findViewById(R.id.rt_score);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_username = (TextView) view.findViewById(R.id.tv_username);
            tv_comment = (TextView) view.findViewById(R.id.tv_comment);
            iv_headimg = (ImageView) view.findViewById(R.id.iv_headimg);
            gv_pic = (NoScrollGridView) view.findViewById(R.id.gv_pic);
        }
    }

    /**
     * Returns "" for input that T.isNullorEmpty rejects. Otherwise new Date(String) parses the
     * text by Date.parse rules and throws IllegalArgumentException if it cannot. The pattern's hh
     * is a 12-hour hour from 01 to 12, with no AM/PM marker.
     */
    private String dealTime(String stamp) {

        if (T.isNullorEmpty(stamp)) {
            return "";
        }

        Date date = new Date(stamp);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        String timeStampString = formatter.format(date);

        return timeStampString;

    }
}
