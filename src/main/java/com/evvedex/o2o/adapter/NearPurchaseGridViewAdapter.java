/*
 * Fills a grid with home-page navigation entries. Each cell shows a thumbnail that Glide loads
 * from Global.evvedexURL joined to the entry's thumb path, with the entry's name beneath it.
 * getView inflates a cell only when there is no recycled one, and keeps the cell's ViewHolder in
 * its tag so later binds skip the view lookup. setData only swaps the list, so the caller must
 * follow it with notifyDataSetChanged to redraw.
 */
package com.evvedex.o2o.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evvedex.o2o.R;
import com.evvedex.o2o.bean.HomePageNav;
import com.evvedex.o2o.constant.Global;

import java.util.List;

public class NearPurchaseGridViewAdapter extends BaseAdapter {

    LayoutInflater inflater;
    List<HomePageNav> navigations;
    GridView grid_view;
    Activity activity;

    public NearPurchaseGridViewAdapter(Context context , GridView gv , List<HomePageNav> navigations){
        this.inflater = LayoutInflater.from(context);
        this.grid_view = gv;
        this.navigations = navigations;
        // The context passed in must be an Activity, or this cast fails. Glide is then given that
        // Activity, so image loads follow its lifecycle.
        this.activity = (Activity) context;
    }

    public void setData(List<HomePageNav>navi){
        this.navigations = navi;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return navigations == null? 0 : navigations.size();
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

        //初始化
        HomePageNav nav = navigations.get(position);
        ViewHolder viewHolder ;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.homepage_gridview_item,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else{
            // A recycled cell already holds its ViewHolder in the tag, set when the cell was first
            // inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //设置控件数据
        Glide.with(activity).load(Global.evvedexURL+nav.getThumb())
                .placeholder(R.drawable.homepage_nav_placeholder)
                .into(viewHolder.iv);
        // Both the image and the text are set on every bind, so a recycled cell never shows the
        // previous entry's data.
        viewHolder.tv_name.setText(nav.getNavName());


        return convertView;
    }

    //ViewHolder
    static class ViewHolder{
        @Bind(R.id.iv_icon)
        ImageView iv;
        @Bind(R.id.tv_name)
        TextView tv_name;

        public ViewHolder(View v){
            ButterKnife.bind(this,v);
        }
    }
}
