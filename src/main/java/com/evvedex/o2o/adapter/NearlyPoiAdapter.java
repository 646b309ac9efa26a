/*
 * Lists nearby points of interest, with a title and an address in each row. The first row's title
 * gets the prefix [当前], coloured R.color.bt_blue_unpress. The adapter keeps its ListView so that
 * notifyDataSetChanged, after the redraw, selects the first row whenever the list is non-empty.
 * setData only replaces the list, and the caller must then call notifyDataSetChanged.
 */
package com.evvedex.o2o.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvedex.o2o.R;
import com.evvedex.o2o.bean.GeoCoderPoi;

import java.util.List;

public class NearlyPoiAdapter extends BaseAdapter {

    LayoutInflater inflater;
    List<GeoCoderPoi> pois;
    ListView lv;
    Context context;

    public NearlyPoiAdapter(Context context, List<GeoCoderPoi> pois, ListView lv){
        this.inflater = LayoutInflater.from(context);
        this.pois = pois;
        this.lv = lv;
        this.context = context;
    }
    @Override
    public int getCount() {
        // A null list counts as empty.
        return pois == null? 0 : pois.size();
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
        ViewHolder v;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.nearly_pois_lv_item,null);
            v = new ViewHolder(convertView);
            convertView.setTag(v);
        } else {
            v = (ViewHolder)convertView.getTag();
        }

        String text = pois.get(position).getTitle();
        // The prefix [当前] is four characters, and the span covers indexes 0 to 4, so only the
        // prefix is coloured. For example, the title Park becomes [当前]Park, and the bracketed part
        // takes the colour. Because the span is EXCLUSIVE_INCLUSIVE, text inserted at index 4
        // would take the colour too.
        if(position ==0){
            text = "[当前]"+ text;
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bt_blue_unpress)),0,4,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            v.tv_title.setText(style);
        } else {
            // Setting a plain string here replaces any coloured text that a recycled row-0 view
            // still carries.
            v.tv_title.setText(text);
        }

        v.tv_address.setText(pois.get(position).getAddress());
        return convertView;
    }


    public void setData(List<GeoCoderPoi>list){
        this.pois = list;
    }

    //每次adapter刷新数据后，默认设置listview选中第一项
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        // When the list is null or empty there is no first row, so selection is skipped.
        if(pois!=null && pois.size()>0){
            lv.setSelection(0);
        }
    }

    static class ViewHolder{
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_address)
        TextView tv_address;
        public ViewHolder(View v){
            ButterKnife.bind(this, v);
        }
    }
}
