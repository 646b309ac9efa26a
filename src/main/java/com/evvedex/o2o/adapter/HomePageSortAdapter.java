/*
 * Lists five fixed sort options, each with its own icon, for a popup. The entry whose text equals
 * title gets the selected color and a visible check mark; the others get the normal color and a
 * hidden check. A tap passes the label and index to OnChooseListener, which must be set before any
 * click. setTitle only stores the text, so the highlight changes only when the list is redrawn.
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

public class HomePageSortAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Context context;
    OnChooseListener listener;
    /**
     * data and imagedata are parallel arrays read at the same index, and getCount uses data's
     * length, so both must keep the same length and order.
     */
    private String[] data = {"距离最近", "销量最高", "起送价最低", "送餐速度最快", "评价最好"};
    private int[] imagedata = {R.drawable.homepage_sort_distance, R.drawable.homepage_sort_salecount, R.drawable.homepage_sort_startprice, R.drawable.homepage_sort_speed, R.drawable.homepage_sort_comment};
    int selectColor, normalColor;
    String title;

    public HomePageSortAdapter(Context ctx) {
        inflater = LayoutInflater.from(ctx);
        context = ctx;
        // Both colors are resolved once here and reused for every row.
        selectColor = context.getResources().getColor(R.color.myfragment_login_text);
        normalColor = context.getResources().getColor(R.color.myfragment_main_text);
    }

    @Override
    public int getCount() {
        return data.length;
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
    public View getView(final int position,  View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.homepage_popupwindow_sort_list_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        
        // With a null title, neither the color nor the check mark is set. A recycled row then
        // keeps its previous state, and a new row keeps the layout defaults.
        if(null!=title){
        	if(title.equals(data[position])){
                vh.tv_name.setTextColor(selectColor);
                vh.iv_select.setVisibility(View.VISIBLE);
        	}else{
                vh.tv_name.setTextColor(normalColor);
                vh.iv_select.setVisibility(View.INVISIBLE);
        	}
        }
        
        vh.tv_name.setText(data[position]);
        vh.iv_icon.setImageResource(imagedata[position]);
        vh.ll_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before setOnChooseListener throws NullPointerException.
                listener.OnChoose(data[position], position);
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
        void OnChoose(String selectsort, int position);
    }
    /**
     * Matching is by exact text, so the title must equal one of the five labels to highlight a
     * row.
     */
    public void setTitle(String title) {
		this.title = title;
	}
}
