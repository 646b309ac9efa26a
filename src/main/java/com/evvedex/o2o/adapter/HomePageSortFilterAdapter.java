/*
 * Lists ProRul entries for a filter popup, reusing the sort list item layout with the icon hidden.
 * A tap passes the chosen ProRul and its position to OnChooseListener. Unlike the category
 * adapter, setData adds no entry; it replaces the list reference, and the caller must notify the
 * adapter. The constructor casts the context to MainActivity.
 */
package com.evvedex.o2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvedex.o2o.R;
import com.evvedex.o2o.activity.MainActivity;
import com.evvedex.o2o.bean.ProRul;

import java.util.List;

public class HomePageSortFilterAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Context context;
    MainActivity activity;
    OnChooseListener listener;
    List<ProRul> proRules;

    /**
     * ctx must be a MainActivity, or the cast throws ClassCastException.
     */
    public HomePageSortFilterAdapter(Context ctx, List<ProRul> datalist) {
        inflater = LayoutInflater.from(ctx);
        context = ctx;
        activity = (MainActivity) ctx;
        proRules = datalist;
    }

    public void setData(List<ProRul> datalist) {
        proRules = datalist;

    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so setData(null) empties the popup after the adapter is
        // notified.
        return proRules == null ? 0 : proRules.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        final ProRul proRule = proRules.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.homepage_popupwindow_sort_list_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // INVISIBLE keeps the icon's width so the text stays aligned.
        vh.iv_icon.setVisibility(View.INVISIBLE);
        vh.tv_name.setText(proRule.getProRulName());
        vh.ll_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before any click, or this throws NullPointerException.
                listener.OnChoose(proRule, position);
            }
        });
        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.iv_select)
        ImageView iv_select;
        @Bind(R.id.iv_icon)
        ImageView iv_icon;
        @Bind(R.id.ll_sort)
        LinearLayout ll_sort;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    public void setOnChooseListener(OnChooseListener l) {
        listener = l;
    }

    public interface OnChooseListener {
        void OnChoose(ProRul sort, int position);
    }
}
