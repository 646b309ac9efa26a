/*
 * Shows the user's red papers as ListView rows. getView reuses a row when one is offered and fills
 * in the amount, name, use condition, scheme and validity period from the MyRedPaper at that
 * position. It also hides the already-used mark on every row. setData swaps the list and addData
 * extends it, and neither notifies the view.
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

import com.evvedex.o2o.R;
import com.evvedex.o2o.bean.MyRedPaper;
import com.evvedex.o2o.util.T;

import java.util.List;

public class MyRedPaperAdapter extends BaseAdapter {

    LayoutInflater inflater;
    List<MyRedPaper> redPapers;

    public MyRedPaperAdapter(Context context, List<MyRedPaper> redPapers) {
        inflater = LayoutInflater.from(context);
        this.redPapers = redPapers;
    }

    public void setData(List<MyRedPaper> redPapers) {
        this.redPapers = redPapers;
    }

    public void addData(List<MyRedPaper> redPapers) {
        // Appends in place, so the current list must be non-null and accept addAll.
        this.redPapers.addAll(redPapers);
    }


    @Override
    public int getCount() {
        // A null list reports zero rows.
        return redPapers == null ? 0 : redPapers.size();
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
        final MyRedPaper redPaper = redPapers.get(position);

        if (convertView == null) {
            view = inflater.inflate(R.layout.myredpaper_listview_item,null);
            vh=new ViewHolder(view);
            view.setTag(vh);
        } else {
            view = convertView;
            vh=(ViewHolder) view.getTag();
        }


        String money = redPaper.getMoney();


        // When T.isNullorEmpty(money) is true, the amount cell shows 免 and tv_little_money is
        // hidden. Otherwise the amount is shown and tv_little_money is made visible again, which a
        // row reused from the first case needs.
        if (T.isNullorEmpty(money)){
            vh.tv_money.setText("免");
            vh.tv_little_money.setVisibility(View.GONE);
        }else {
            vh.tv_money.setText(money);
            vh.tv_little_money.setVisibility(View.VISIBLE);
        }

        vh.tv_name.setText(redPaper.getBatchName());
        vh.tv_use_condition.setText(redPaper.getFavorConditions());
        vh.tv_prefer_scheme.setText(redPaper.getPreferScheme());
        String start_time = redPaper.getStartTime();
        String end_time = redPaper.getStopTime();
        // The period is the start and stop texts with 至 between them, so "A" and "B" show as
        // "A至B".
        vh.tv_time.setText(start_time+"至"+end_time);

        // Hidden on every row, whatever the red paper's data.
        vh.iv_already_use.setVisibility(View.GONE);


        return view;
    }


    static class ViewHolder {
        @Bind(R.id.tv_little_money)
        TextView tv_little_money;
        @Bind(R.id.tv_money)
        TextView tv_money;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_use_condition)
        TextView tv_use_condition;
        @Bind(R.id.tv_prefer_scheme)
        TextView tv_prefer_scheme;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.iv_already_use)
        ImageView iv_already_use;

        public ViewHolder(View v){

            ButterKnife.bind(this,v);
        }
    }
}
