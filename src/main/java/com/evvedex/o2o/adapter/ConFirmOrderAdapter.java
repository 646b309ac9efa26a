/*
 * Lists the goods of an order being confirmed, showing each item's name, its quantity as "x" plus
 * the count, and its line total prefixed with ￥. getView reuses recycled rows through a ViewHolder
 * stored as the view tag, with ButterKnife filling the holder's fields.
 */
package com.evvedex.o2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvedex.o2o.R;
import com.evvedex.o2o.greendao.ShopGoods;

import java.math.BigDecimal;
import java.util.List;

public class ConFirmOrderAdapter extends BaseAdapter {
    LayoutInflater inflater;
    List<ShopGoods> shop_goodses;

    public ConFirmOrderAdapter(Context context, List<ShopGoods> shop_goodses) {
        inflater = LayoutInflater.from(context);
        this.shop_goodses = shop_goodses;
    }

    /**
     * Replaces the list reference without notifying the list view; the caller has to trigger the
     * refresh.
     */
    public void setData(List<ShopGoods> shop_goodses) {
        this.shop_goodses = shop_goodses;
    }

    @Override
    public int getCount() {
        return shop_goodses == null ? 0 : shop_goodses.size();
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
        ShopGoods shopGoods = shop_goodses.get(position);
        ViewHolder vh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.confirm_order_listview_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tv_name.setText(shopGoods.getGoodsName());
        vh.tv_number.setText("x" + shopGoods.getNumbers());

        // Both values pass through their decimal strings into BigDecimal, so the product is formed
        // in decimal. For example, price 1.1 with quantity 3 becomes "1.1" times "3.0", giving
        // 3.30; floatValue turns that into 3.3, shown as "￥3.3".
        BigDecimal b2 = new BigDecimal(Float.toString(shopGoods.getPrice()));
        BigDecimal b1 = new BigDecimal(Float.toString(shopGoods.getNumbers()));
        float price = b2.multiply(b1).floatValue();
        vh.tv_price.setText("￥" + price);

        return convertView;
    }

    /**
     * Stored in the row view's tag so that recycled rows skip the id lookups.
     */
    static class ViewHolder {
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_number)
        TextView tv_number;
        @Bind(R.id.tv_price)
        TextView tv_price;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
