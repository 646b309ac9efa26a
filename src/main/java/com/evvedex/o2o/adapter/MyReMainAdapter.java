/*
 * Lists the user's balance records in a ListView, one row per MyPayRecorde. getView inflates a row
 * only when none is offered for reuse and keeps its ViewHolder as the row's tag. It then writes
 * four text fields from the record at that position. setData and addData change the list without
 * notifying the view.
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
import com.evvedex.o2o.bean.MyPayRecorde;

import java.util.List;

public class MyReMainAdapter extends BaseAdapter {

    LayoutInflater inflater;
    List<MyPayRecorde> payRecorde;

    public MyReMainAdapter(Context context, List<MyPayRecorde> payRecorde) {
        inflater = LayoutInflater.from(context);
        this.payRecorde = payRecorde;
    }

    public void setData(List<MyPayRecorde> payRecorde) {
        this.payRecorde = payRecorde;
    }

    public void addData(List<MyPayRecorde> payRecorde) {
        // Appends in place, so the current list must be non-null and allow addAll.
        this.payRecorde.addAll(payRecorde);
    }


    @Override
    public int getCount() {
        // A null list reports zero rows.
        return payRecorde == null ? 0 : payRecorde.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup viewGroup) {
        final View view;
        ViewHolder vh;
        final MyPayRecorde recorde = payRecorde.get(position);

        if (convertView == null) {
            view = inflater.inflate(R.layout.myremain_listview_item, null);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            view = convertView;
            vh = (ViewHolder) view.getTag();
        }


        // All four fields are set on every call, so a reused row shows nothing left over from its
        // previous record.
        vh.tv_name.setText(recorde.getResTypeText());
        vh.tv_time.setText(recorde.getPayTime());
        vh.tv_remain.setText(recorde.getBalance());
        vh.tv_money.setText(recorde.getAmount());


        return view;
    }


    static class ViewHolder {

        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_remain)
        TextView tv_remain;
        @Bind(R.id.tv_money)
        TextView tv_money;


        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

}
