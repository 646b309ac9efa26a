/*
 * Lists category choices for the sort popup, reusing the sort list item layout with the icon
 * hidden. The first setData call inserts an "all" entry at the top of the given list. A tap passes
 * the ClassifySort and its position to OnChooseListener. The constructor casts the context to
 * MainActivity.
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
import com.evvedex.o2o.bean.ClassifySort;

import java.util.List;

public class HomePageSortClassifyAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Context context;
    MainActivity activity;
    OnChooseListener listener;
    List<ClassifySort> classify_sorts;
    /**
     * True only until the first setData call; a list passed to the constructor never gets the
     * "all" entry.
     */
    boolean isFirstAdd = true;

    public HomePageSortClassifyAdapter(Context ctx, List<ClassifySort> datalist) {
        inflater = LayoutInflater.from(ctx);
        context = ctx;
        activity = (MainActivity) ctx;
        classify_sorts = datalist;
    }

    /**
     * This changes the caller's own list, so it must support add, and the first call throws
     * NullPointerException on null. Only that first call adds the entry: a later list of 3 items
     * shows 3 rows with no "all" row. In the added entry, text is the only field set here.
     */
    public void setData(List<ClassifySort> datalist) {
        // prepend an "all" entry the first time data arrives
        if (isFirstAdd) {
            ClassifySort cs = new ClassifySort();
            cs.setText("全部");
            datalist.add(0, cs);
            isFirstAdd = false;
        }

        classify_sorts = datalist;
    }

    @Override
    public int getCount() {
        return classify_sorts == null ? 0 : classify_sorts.size();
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
        final ClassifySort sort = classify_sorts.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.homepage_popupwindow_sort_list_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // INVISIBLE rather than GONE keeps the icon's space, so names line up with the other sort
        // lists.
        vh.iv_icon.setVisibility(View.INVISIBLE);
        vh.tv_name.setText(sort.getText());
        vh.ll_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sort and position are captured per bind, so a recycled row reports its current
                // entry; the listener must be set first.
                listener.OnChoose(sort, position);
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
        void OnChoose(ClassifySort sort, int position);
    }
}
