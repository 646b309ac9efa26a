/*
 * Shows exchange records, one per row: goods picture, name, order price, order time and status
 * text. Rows are recycled through a ButterKnife ViewHolder kept in the view tag. Images load with
 * Glide from Global.evvedexURL joined to the record's path. setData and addData change the list
 * without notifying the list view.
 */
package com.evvedex.o2o.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evvedex.o2o.R;
import com.evvedex.o2o.bean.IntegralRecorder;
import com.evvedex.o2o.constant.Global;

import java.util.List;

public class ExchangeRecodeAdapter extends BaseAdapter {
    List<IntegralRecorder> recoders;
    Activity activity;
    LayoutInflater inflater;

    public ExchangeRecodeAdapter(Context context, List<IntegralRecorder> recoders) {
        this.inflater = LayoutInflater.from(context);
        this.recoders = recoders;
        // The context must be an Activity, because it is cast and Glide loads are tied to it.
        activity = (Activity) context;
    }

    public void setData(List<IntegralRecorder> recoders) {
        this.recoders = recoders;
    }

    /**
     * Appends to the list held from setData or the constructor, which must be non-null and
     * modifiable; the caller's original list object changes as well.
     */
    public void addData(List<IntegralRecorder> recoders) {
        this.recoders.addAll(recoders);
    }

    @Override
    public int getCount() {
        return recoders == null ? 0 : recoders.size();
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
        IntegralRecorder recoder = recoders.get(position);
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.exchange_recode_listview_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The image path is appended to Global.evvedexURL to form the address that is loaded.
        Glide.with(activity).load(Global.evvedexURL + recoder.getGoodsImg()).placeholder(R.drawable.placeholder_rect_100_80).into(holder.iv_headimg);
        holder.tv_name.setText(recoder.getGoodsName());
        holder.tv_integral.setText(recoder.getOderPrice() + "");
        holder.tv_time.setText(dealTime(recoder.getOrderTime()));
        holder.tv_status.setText(recoder.getOrderStatusText());
        return convertView;
    }

    // strips a trailing ".0" from the time string
    private String dealTime(String time) {
        // The time needs at least two characters, or substring throws. For example, "12:30:45.0"
        // becomes "12:30:45", while a string without that ending comes back unchanged.
        String last_str = time.substring(time.length() - 2, time.length());
        if(".0".equals(last_str)){
            String new_str = time.substring(0, time.length() - 2);
            return new_str;
        }
        return time;
    }

    static class ViewHolder {
        @Bind(R.id.iv_headimg)
        ImageView iv_headimg;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_integral)
        TextView tv_integral;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_status)
        TextView tv_status;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
