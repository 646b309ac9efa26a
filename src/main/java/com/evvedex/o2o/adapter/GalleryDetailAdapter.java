/*
 * Supplies the photo cells of an album detail list, loading each picture with Glide from
 * Global.evvedexURL plus the photo's path. The MyItemClickListener given to the constructor is
 * handed to each ViewHolder when the holder is created, and the holder reports taps to it with an
 * index. Each photo bean is also stored in its item view's tag.
 */
package com.evvedex.o2o.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evvedex.o2o.R;
import com.evvedex.o2o.bean.MyFoodAblumBean;
import com.evvedex.o2o.constant.Global;

import java.util.List;

/**
 * 相册详情的适配器
 */
public class GalleryDetailAdapter extends RecyclerView.Adapter<GalleryDetailAdapter.ViewHolder> {
    List<MyFoodAblumBean> photoBeanList;
    Activity activity;
    MyItemClickListener listener;

    public GalleryDetailAdapter(Context context, List<MyFoodAblumBean> photoBeanList,MyItemClickListener listener) {
        this.photoBeanList = photoBeanList;
        activity = (Activity) context;
        this.listener=listener;
    }

    /**
     * Returns the live list, not a copy, so changes made through it are seen by the adapter.
     */
    public List<MyFoodAblumBean> getData() {
        return photoBeanList;
    }

    public void setData(List<MyFoodAblumBean> photoBeanList) {
        this.photoBeanList = photoBeanList;
    }

    /**
     * Adds to the current list object, so that list must be non-null; no notification is sent.
     */
    public void addData(List<MyFoodAblumBean> photoBeanList) {
        this.photoBeanList.addAll(photoBeanList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gallery_detail_listview_item, viewGroup, false);
        ViewHolder vh = new ViewHolder(view,listener);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, int position) {
        MyFoodAblumBean photoBean = photoBeanList.get(position);
        Glide.with(activity).load(Global.evvedexURL + photoBean.getPictureUrl()).placeholder(R.drawable.placeholder_square_80).into(vh.iv_img);
        vh.itemView.setTag(photoBean);
    }

    @Override
    public int getItemCount() {
        return photoBeanList == null ? 0 : photoBeanList.size();
    }


    /* 自定义内部类ViewHolder */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        /**
         * Fixed when the holder is created, so a listener set later through setOnItemClickListener
         * reaches only holders created after that call.
         */
        MyItemClickListener mOnItemClickListener = null;
        public ImageView iv_img;
        public ViewHolder(View view,MyItemClickListener listener) {
            super(view);
            mOnItemClickListener=listener;

            view.setOnClickListener(this);
            view.setOnLongClickListener(this);

            iv_img = (ImageView) view.findViewById(R.id.iv_img);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // The index passed is the holder's position minus one: the cell at position 3
                // reports 2.
                mOnItemClickListener.onItemClick(v, getPosition()-1);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the long press unconsumed.
            return false;
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);

        boolean onItemLongClick(View view, int position);
    }

    /**
     * Replaces only the adapter's field; holders that already exist keep the listener they were
     * given.
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

}
