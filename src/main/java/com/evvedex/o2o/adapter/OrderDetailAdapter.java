/*
 * Lists the goods of one OrderDetailInfo and computes each line total as unit price times count.
 * The info object is held as given and read on every getView, so setData swaps the whole order at
 * once.
 */
package com.evvedex.o2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvedex.o2o.R;
import com.evvedex.o2o.bean.OrderDetailInfo;
import com.evvedex.o2o.bean.OrderGoods;

import java.math.BigDecimal;

/**
 * The goods lines of an order: name, count and line price.
 */
public class OrderDetailAdapter extends BaseAdapter {
    LayoutInflater inflater;
    OrderDetailInfo info;

    public OrderDetailAdapter(Context context, OrderDetailInfo info) {
        inflater = LayoutInflater.from(context);
        this.info = info;
    }

    /**
     * Call notifyDataSetChanged afterwards.
     */
    public void setData(OrderDetailInfo info) {
        this.info = info;
    }

    @Override
    public int getCount() {
        // A null info and an info without a goods list both count as empty.
        return info == null || info.getOrderGoods() == null ? 0 : info.getOrderGoods().size();
    }

    @Override
    public Object getItem(int position) {
        return info.getOrderGoods().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.confirm_order_listview_item, null);
        }
        OrderGoods goods = info.getOrderGoods().get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(goods.getGoodsName());
        ((TextView) convertView.findViewById(R.id.tv_number)).setText("x" + goods.getGoodsNumber());
        // BigDecimal on the decimal strings keeps float error out of the product.
        BigDecimal price = new BigDecimal(Float.toString(goods.getGoodsPrice()));
        // The count converts exactly, and Float.toString(2.3f) is "2.3", so price 2.3 and count 3
        // give exactly 6.9; floatValue then turns it into the nearest float, which prints as 6.9.
        BigDecimal number = new BigDecimal(goods.getGoodsNumber());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText("￥" + price.multiply(number).floatValue());
        return convertView;
    }
}
