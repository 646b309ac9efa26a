/*
 * Shows home page navigation entries in a GridView, each as a Glide-loaded icon from
 * Global.evvedexURL plus the thumb path and a name. Tapping an entry opens NavgationActivity with
 * the stored coordinates, the entry name, and a key and value split from its nav URL. The
 * constructor casts the context to MainActivity. setData only swaps the list without refreshing
 * the grid.
 */
package com.evvedex.o2o.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evvedex.o2o.R;
import com.evvedex.o2o.activity.MainActivity;
import com.evvedex.o2o.activity.NavgationActivity;
import com.evvedex.o2o.bean.Navagation;
import com.evvedex.o2o.constant.Global;

import java.util.List;

public class HomePageGridViewAdapter extends BaseAdapter {
    LayoutInflater inflater;
    MainActivity activity;
    GridView grid_view;
    List<Navagation> navagationList;
    //经纬度
    double latitude;
    double longitude;
    /**
     * ctx must be a MainActivity, or the cast throws ClassCastException.
     */
    public HomePageGridViewAdapter(Context ctx, GridView gv) {
        inflater = LayoutInflater.from(ctx);
        grid_view = gv;
        activity = (MainActivity) ctx;
    }

    public void setData(List<Navagation> datalist) {
        this.navagationList = datalist;
    }

    public void setLongLat(double lat, double lon) {
        this.latitude = lat;
        this.longitude = lon;
    }

    @Override
    public int getCount() {
        return navagationList == null ? 0 : navagationList.size();
    }

    @Override
    public Object getItem(int position) {
        // Every position returns null here and 0 from getItemId, so callers cannot look up entries
        // through these methods.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position,  View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            // Inflating with a null parent drops the layout params set on the item's root in XML.
            convertView = inflater.inflate(R.layout.homepage_gridview_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Navagation cl = navagationList.get(position);
        Glide.with(activity).load(Global.evvedexURL + cl.getThumb()).placeholder(R.drawable.homepage_nav_placeholder).into(holder.iv);
        holder.tv_name.setText(cl.getNavName());
        holder.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nav_detail = cl.getNavUrl();
                // The nav URL must hold at least one comma: "type,3" gives nav_key "type" and
                // nav_value "3", and any parts after a second comma are ignored. Without a comma,
                // info[1] throws ArrayIndexOutOfBoundsException.
                String[] info = nav_detail.split(",");
                Intent it = new Intent(activity, NavgationActivity.class);
                // The fields are read at click time, so a later setLongLat call also affects
                // entries that are already shown.
                it.putExtra("latitude", latitude + "");
                it.putExtra("longitude", longitude + "");
                it.putExtra("nav_name", cl.getNavName());
                it.putExtra("nav_key", info[0]);
                it.putExtra("nav_value", info[1]);
                activity.startActivity(it);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_icon)
        ImageView iv;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.ll_container)
        LinearLayout ll_container;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
