/*
 * Feeds a list view with a shop's comments. Each row shows a star score, time, user name, text, a
 * round head image and a grid of attached pictures, and tapping a picture opens a pager at that
 * picture. getCount and getView read the same list; when it is null the adapter reports one row
 * and getView inflates a no-data layout instead. Comment rows are recycled through a
 * ButterKnife-bound ViewHolder kept in the view's tag.
 */
package com.evvedex.o2o.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evvedex.o2o.R;
import com.evvedex.o2o.activity.ImagePagerActivity;
import com.evvedex.o2o.bean.CommentList;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.widget.NoScrollGridView;
import com.welvidor.lzcu_news.transform.CircleTransform;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @ Todo 商家评论界面
 */

public class ShopCommentAdapter extends BaseAdapter {
    /**
     * Null stands for "no data". setData may put null here, but addData needs a non-null list.
     */
    List<CommentList> commentLists;

    LayoutInflater inflater;
    Context context;
    Activity activity;

    public ShopCommentAdapter(Context context, List<CommentList> commentLists) {
        this.inflater = LayoutInflater.from(context);
        this.commentLists = commentLists;
        this.context = context;
        // The cast requires the context to be an Activity; Glide.with(activity) ties image loading
        // to that activity's lifecycle.
        activity = (Activity) context;
    }

    /**
     * There is no notifyDataSetChanged here, so the list view shows the new list only once one is
     * issued.
     */
    public void setData(List<CommentList> commentLists) {
        this.commentLists = commentLists;
    }

    /**
     * Appends in place, so the list passed to the constructor or to setData is itself changed and
     * must be mutable.
     */
    public void addData(List<CommentList> commentLists) {
        this.commentLists.addAll(commentLists);
    }

    @Override
    public int getCount() {
        // A null list counts as one row so getView can show the no-data layout; an empty list
        // gives zero rows and so no such row.
        return commentLists == null ? 1 : commentLists.size();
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
        if (commentLists != null) {
            CommentList comment = commentLists.get(position);
            ViewHolder vh = null;
            // A recycled no-data row has no holder, so a comment row is inflated in its place.
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.goods_detail_lv_comment_item, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else if (commentLists != null) {
                vh = (ViewHolder) convertView.getTag();
            }

            if (commentLists != null) {
                // T1 holds the score as text: null gives zero stars, otherwise it is parsed as a
                // float, e.g. "4.5" rates 4.5; text that is not a number makes parseFloat throw.
                if (comment.getT1() == null) {
                    vh.rt_score.setRating(0);
                } else {
                    vh.rt_score.setRating(Float.parseFloat(comment.getT1()));
                }
                vh.tv_time.setText(comment.getTime());
                vh.tv_username.setText(comment.getFullName());
                vh.tv_comment.setText(comment.getCommentContent());
                // A recycled row keeps the grid adapter of the comment it showed before; emptying
                // that adapter stops those pictures from appearing when this comment has none.
                CommentGvAdapter oldAdapter = (CommentGvAdapter) vh.gv_pic.getAdapter();
                if (oldAdapter != null) {
                    oldAdapter.setData(null);
                    oldAdapter.notifyDataSetChanged();
                }

                // PictureUrls is a comma-separated list, e.g. "a.jpg,b.jpg" gives two grid cells
                // in that order.
                if (comment.getPictureUrls() != null && !TextUtils.isEmpty(comment.getPictureUrls())) {
                    List<String> urls = new ArrayList<String>();
                    for (int i = 0; i < comment.getPictureUrls().split(",").length; i++) {
                        urls.add(comment.getPictureUrls().split(",")[i]);
                    }
                    CommentGvAdapter adapter = new CommentGvAdapter(context, urls);
                    vh.gv_pic.setAdapter(adapter);
                    // The listener captures this comment's urls list and sends it with the tapped
                    // index, so the pager opens at the picture that was tapped.
                    vh.gv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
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

                // The head image path is appended to Global.evvedexURL. The placeholder shows while
                // loading.
                Glide.with(activity)
                        .load(Global.evvedexURL + comment.getHeadImg())
                        .transform(new CircleTransform(activity))
                        .placeholder(R.drawable.homepage_nav_placeholder)
                        .into(vh.iv_headimg);
            }
        } else {
            // This layout is inflated afresh on every call, whatever convertView holds, and is
            // given no tag.
            convertView = inflater.inflate(R.layout.shopfragment02_listview_no_data, null);
        }
        return convertView;
    }

    /**
     * Holds one comment row's views; the constructor binds them by id through ButterKnife, so
     * every field is set once it returns.
     */
    static class ViewHolder {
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
        @Bind(R.id.gv_pic)
        NoScrollGridView gv_pic;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
