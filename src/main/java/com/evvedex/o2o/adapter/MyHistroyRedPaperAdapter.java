/*
 * Lists red packet records, each row showing the amount, batch name, use condition, preferential
 * scheme and a start-to-stop validity range. setData replaces the backing list while addData
 * appends to the current one, so addData needs a non-null list from the constructor or an earlier
 * setData. getView reuses rows through a ButterKnife-bound ViewHolder stored in the view's tag.
 * Callers refresh the list view themselves after changing data.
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

public class MyHistroyRedPaperAdapter extends BaseAdapter {
	LayoutInflater inflater;
	List<MyRedPaper> redPapers;
	public MyHistroyRedPaperAdapter(Context context,List<MyRedPaper> redPapers) {
		inflater = LayoutInflater.from(context);
		this.redPapers = redPapers;
	}
	public void setData(List<MyRedPaper> redPapers) {
		this.redPapers = redPapers;
	}
	public void addData(List<MyRedPaper> redPapers) {
		// Appends in place to the held list, so a caller's list passed earlier is changed as well;
		// a null held list throws NullPointerException.
		this.redPapers.addAll(redPapers);
	}
	@Override
	public int getCount() {
		return redPapers == null ? 0 : redPapers.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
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
		
		public ViewHolder(View v) {
			ButterKnife.bind(this,v);
		}
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		MyRedPaper redPaper = redPapers.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.myhistroyredpaper_listview_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		}else {
			vh = (ViewHolder) convertView.getTag();
		}
		String money = redPaper.getMoney();
		// When T.isNullorEmpty accepts the amount, the row shows 免 in place of a number and hides
		// tv_little_money.
		if (T.isNullorEmpty(money)) {
			vh.tv_money.setText("免");
			vh.tv_little_money.setVisibility(View.GONE);
		}else {
			vh.tv_money.setText(money);
			// Visibility is reset both ways because a recycled row may arrive with tv_little_money
			// hidden by an earlier free packet.
			vh.tv_little_money.setVisibility(View.VISIBLE);
		}
		vh.tv_name.setText(redPaper.getBatchName());
		vh.tv_use_condition.setText(redPaper.getFavorConditions());
		vh.tv_prefer_scheme.setText(redPaper.getPreferScheme());
		String start_time = redPaper.getStartTime();
		String end_time = redPaper.getStopTime();
		// A start "A" and stop "B" display as "A至B"; a null end shows as the text "null" through
		// string concatenation.
		vh.tv_time.setText(start_time+"至"+end_time);
		return convertView;
	}

}
