/*
 * Shows the purchase history, one row per purchase with name, price, purchase time and expiry
 * time. setData replaces the list for a first page and addData appends each later page to it. The
 * adapter therefore holds, and grows, the list object it was handed first.
 */
package com.evvedex.o2o.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvedex.o2o.R;
import com.evvedex.o2o.bean.VipHistroy;

import java.util.List;

/**
 * The user's member-card purchases, page by page.
 */
public class VipHistroyAdapter extends BaseAdapter {
    LayoutInflater inflater;
    List<VipHistroy> histroys;

    public VipHistroyAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Call notifyDataSetChanged afterwards.
     */
    public void setData(List<VipHistroy> histroys) {
        this.histroys = histroys;
    }

    /**
     * Appends a further page. Call notifyDataSetChanged afterwards.
     */
    public void addData(List<VipHistroy> histroys) {
        // With no list yet, the page itself becomes the list, so later pages are added into that
        // same object the caller passed in.
        if (this.histroys == null) {
            this.histroys = histroys;
        } else {
            // Needs the held list to accept additions; that list is whichever one setData or the
            // first addData stored.
            this.histroys.addAll(histroys);
        }
    }

    @Override
    public int getCount() {
        return histroys == null ? 0 : histroys.size();
    }

    @Override
    public Object getItem(int position) {
        return histroys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.viphistroy_listview_item, null);
        }
        VipHistroy histroy = histroys.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(histroy.getMemberName());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText("￥" + histroy.getPrice());
        ((TextView) convertView.findViewById(R.id.tv_pay_time)).setText("购买时间：" + histroy.getPayTime());
        ((TextView) convertView.findViewById(R.id.tv_expiry)).setText("到期时间：" + histroy.getExpiryTime());
        return convertView;
    }
}
