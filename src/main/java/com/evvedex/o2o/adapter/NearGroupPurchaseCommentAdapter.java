/*
 * Lists comments on a group purchase item, each row showing time, author name, text, a star rating
 * and a round avatar. setData replaces the list and addData appends the next page into it, while
 * getCount follows its size. getView reuses rows through a ViewHolder kept in the row's tag,
 * parses the rating from text, and loads the avatar with Glide as a bitmap that a target turns
 * into a circular drawable once it arrives.
 */
package com.evvedex.o2o.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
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
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.evvedex.o2o.R;
import com.evvedex.o2o.bean.CommentList;
import com.evvedex.o2o.constant.Global;

import java.util.List;

/**
 * 附近团购评论的adapter
 */

public class NearGroupPurchaseCommentAdapter extends BaseAdapter {
    List<CommentList> commentLists;
    LayoutInflater inflater;
    Activity activity;
    Context context;
    /**
     * Scratch field reassigned on every getView call; it points only at the row currently being
     * bound, so code that runs later cannot rely on it.
     */
    ViewHolder vh = null;

    public NearGroupPurchaseCommentAdapter(Context context,List<CommentList> commentLists){
        this.commentLists = commentLists;
        inflater = LayoutInflater.from(context);
        // Throws ClassCastException when the context is not an Activity.
        this.activity = (Activity)context;
        this.context = context;
    }

    /**
     * 第一次加载时设置的原始数据
     */
    public void setData(List<CommentList> commentLists){
        this.commentLists = commentLists;
    }

    /**
     * 划到底部后增加的数据
     * @param commentLists
     */
    public void addData(List<CommentList> commentLists){
        // Appends into the list object last given, so the caller's list grows too; after
        // setData(null) this throws NullPointerException.
        this.commentLists.addAll(commentLists);
    }
    @Override
    public int getCount() {
        return commentLists == null?0:commentLists.size();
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

        if (convertView == null){
            convertView = inflater.inflate(R.layout.goods_detail_lv_comment_item,null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder)convertView.getTag();
        }

        CommentList comment = commentLists.get(position);
        //评论时间
        vh.tv_time.setText(comment.getTime());
        //评论的人的名字
        vh.tv_username.setText(comment.getFullName());
        //评论的内容
        vh.tv_comment.setText(comment.getCommentContent());
        // The rating arrives as text and is parsed on every bind: "4.5" gives four and a half
        // stars, while non-numeric text throws NumberFormatException and null throws
        // NullPointerException.
        vh.rt_score.setRating(Float.parseFloat(comment.getT1()));
        //通过glide去加载图片
        Glide.with(context)
                .load(Global.evvedexURL+comment.getHeadImg())
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(vh.iv_headimg) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // setCircular(true) sets the corner radius to half the bitmap's shorter
                        // side, which clips it to a circle.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        // 设置到本次请求绑定的头像控件上，而不是最后一次复用的ViewHolder
                        getView().setImageDrawable(circularBitmapDrawable);
                    }
                });

        return convertView;
    }

    static class ViewHolder{
        @Bind(R.id.rt_score)
        RatingBar rt_score;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_username)
        TextView tv_username;
        @Bind(R.id.tv_comment)
        TextView tv_comment;
        @Bind(R.id.iv_headimg)
        ImageView iv_headimg;

        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
