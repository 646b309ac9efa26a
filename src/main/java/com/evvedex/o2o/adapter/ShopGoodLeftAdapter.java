/*
 * Lists the first-level goods categories for the shop's food screen and marks one row as selected.
 * getView shows each category name. The row whose position equals the static selectIndex gets a
 * white background, a visible left bar and a hidden right-hand view. Every other row gets the main
 * content colour, a hidden bar and a visible right-hand view. Rows are recycled through a
 * ButterKnife-bound ViewHolder stored in the tag.
 */
package com.evvedex.o2o.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvedex.o2o.R;
import com.evvedex.o2o.bean.GoodsFirst;

import java.util.List;

/**
 * @description 商家餐饮界面的左侧商品一级分类
 */

public class ShopGoodLeftAdapter extends BaseAdapter {
    List<GoodsFirst> goodsFirsts;
    LayoutInflater inflater;
    /**
     * Starts at 0, the first category. Being static, it is shared by every instance, and a new
     * value shows on rows only when they are next drawn, e.g. after notifyDataSetChanged.
     */
    public static int selectIndex = 0;
    Context context;

    public ShopGoodLeftAdapter(Context context, List<GoodsFirst> goodsFirsts) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.goodsFirsts = goodsFirsts;
    }

    /**
     * Replaces the list without notifying the list view; a null list gives zero rows.
     */
    public void setData(List<GoodsFirst> goodsFirsts) {
        this.goodsFirsts = goodsFirsts;
    }

    @Override
    public int getCount() {
        return goodsFirsts == null ? 0 : goodsFirsts.size();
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

        ViewHolder vh = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shopgood_left_listview_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        vh.tv_left_goodname.setText(goodsFirsts.get(position).getCatName());
        // Both branches set all three views, so a recycled row never keeps the selected or
        // unselected look of the row it showed before.
        if (selectIndex == position) {
            vh.ll_left_item.setBackgroundColor(Color.WHITE);
            vh.view_left_bar.setVisibility(View.VISIBLE);
            vh.view_item_right.setVisibility(View.INVISIBLE);
        } else {
            vh.ll_left_item.setBackgroundColor(context.getResources().getColor(R.color.main_content_color));
            vh.view_left_bar.setVisibility(View.INVISIBLE);
            vh.view_item_right.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.view_left_bar)
        View view_left_bar;
        @Bind(R.id.tv_left_goodname)
        TextView tv_left_goodname;
        @Bind(R.id.tv_left_number)
        TextView tv_left_number;
        @Bind(R.id.view_item_right)
        View view_item_right;
        @Bind(R.id.ll_left_item)
        LinearLayout ll_left_item;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
