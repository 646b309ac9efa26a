/*
 * Feeds a grid of points goods, with each cell showing the name, the points and a Glide thumbnail
 * loaded from Global.evvedexURL plus the goods path. The adapter itself is the click listener of
 * every cell. onBindViewHolder tags the cell view with its current goods, and onClick reads that
 * tag and forwards it to the listener set through setOnItemClickListener.
 */
package com.evvedex.o2o.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvedex.o2o.R;
import com.evvedex.o2o.bean.IntegralGoods;
import com.evvedex.o2o.constant.Global;

import java.util.List;

public class FindFragmentRecyclerAdapter extends RecyclerView.Adapter<FindFragmentRecyclerAdapter.ViewHolder> implements View.OnClickListener {
    List<IntegralGoods> goods;
    Activity activity;

    public FindFragmentRecyclerAdapter(Context context, List<IntegralGoods> goods) {
        this.goods = goods;
        activity = (Activity) context;
    }

    public void setData(List<IntegralGoods> goods) {
        this.goods = goods;
    }

    /**
     * Appends into the existing list object, which must be non-null; no change notification is
     * sent.
     */
    public void addData(List<IntegralGoods> goods) {
        this.goods.addAll(goods);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.findfragment_gridview_item, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        // Attached once per created view; recycled views keep this listener, and only their tag
        // changes.
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, int position) {
        IntegralGoods good = goods.get(position);
        vh.tv_name.setText(good.getGoodsName());
        vh.tv_integral.setText(good.getGiveInte() + "");
        Glide.with(activity).load(Global.evvedexURL + good.getGoodsThumb()).placeholder(R.drawable.placeholder_330).into(vh.iv_img);
        // Re-tagging on every bind keeps a recycled cell reporting the goods it shows now, not the
        // one it first held.
        vh.itemView.setTag(good);
    }

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    /* 自定义内部类ViewHolder */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name, tv_integral;
        public ImageView iv_img;

        public ViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_integral = (TextView) view.findViewById(R.id.tv_integral);
            iv_img = (ImageView) view.findViewById(R.id.iv_img);
        }
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //声明接口
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, IntegralGoods good);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a listener is set are dropped.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (IntegralGoods) v.getTag());
        }
    }
}
