/*
 * Binds a list of relative picture paths to a grid and loads each one with Glide from
 * Global.evvedexURL plus the path. The list is held by reference as given, so changes to it show
 * after notifyDataSetChanged.
 */
package com.evvedex.o2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evvedex.o2o.R;
import com.evvedex.o2o.constant.Global;

import java.util.List;

/**
 * One picture cell per relative URL of a comment. Clicks are handled by the grid's owner.
 */
public class CommentGvAdapter extends BaseAdapter {
    /**
     * Passed to Glide.with, which ties the loads to this context's lifecycle.
     */
    Context context;
    LayoutInflater inflater;
    List<String> urls;

    public CommentGvAdapter(Context context, List<String> urls) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.urls = urls;
    }

    /**
     * Null empties the grid. Call notifyDataSetChanged afterwards.
     */
    public void setData(List<String> urls) {
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows nothing until a list is set.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when none is offered for reuse; the image is rebound on every
            // call.
            convertView = inflater.inflate(R.layout.add_comment_pic_gv_item, null);
        }
        ImageView iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
        // The path is appended directly, with no separator added, e.g. path "a.jpg" loads
        // Global.evvedexURL immediately followed by a.jpg.
        Glide.with(context).load(Global.evvedexURL + urls.get(position)).into(iv_img);
        return convertView;
    }
}
