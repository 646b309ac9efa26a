/*
 * Lists a shop's activities, showing each entry's icon and name in a recycled row. getView builds
 * the icon address from Global.evvedexURL plus the item's icon path and loads it through Glide
 * tied to the ShopActivity, then sets the name from getProRulName. The ViewHolder, bound by
 * ButterKnife, is stored in the row's tag for reuse.
 */
package com.evvedex.o2o.adapter;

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
import com.evvedex.o2o.activity.ShopActivity;
import com.evvedex.o2o.bean.PsDtoList;
import com.evvedex.o2o.constant.Global;

import java.util.List;

/**
 * @ Todo 商家活动界面
 */

public class ShopFragment03Adapter extends BaseAdapter {
    List<PsDtoList> psDtoLists;
    LayoutInflater inflater;
    ShopActivity activity;

    public ShopFragment03Adapter(Context context, List<PsDtoList> psDtoLists) {
        this.inflater = LayoutInflater.from(context);
        this.psDtoLists = psDtoLists;
        // The context must be a ShopActivity, or this cast throws a ClassCastException.
        activity = (ShopActivity) context;
    }

    /**
     * Replaces the list without notifying the list view; a null list then gives zero rows.
     */
    public void setData(List<PsDtoList> psDtoLists) {
        this.psDtoLists = psDtoLists;
    }

    @Override
    public int getCount() {
        // A null list gives no rows here, so getView, which reads psDtoLists directly, is not
        // asked for any row while it is null.
        return psDtoLists == null ? 0 : psDtoLists.size();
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

        PsDtoList ps = psDtoLists.get(position);
        ViewHolder vh;

        // Every row uses the same layout, so any recycled view already carries a ViewHolder tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shopfragment03_listview_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The icon path is appended to Global.evvedexURL. The square placeholder shows until it
        // loads.
        Glide.with(activity)
                .load(Global.evvedexURL + ps.getIcon())
                .placeholder(R.drawable.placeholder_square_80)
                .into(vh.iv_icon);
        vh.tv_name.setText(ps.getProRulName());
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_icon)
        ImageView iv_icon;
        @Bind(R.id.tv_name)
        TextView tv_name;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
