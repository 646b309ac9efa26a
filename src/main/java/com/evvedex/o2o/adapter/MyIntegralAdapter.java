/*
 * Lists payment records, one row each with the record type text, payment time, balance after the
 * payment and amount. setData swaps the backing list and addData appends to the one already held,
 * which must not be null. getView recycles rows through a ButterKnife-bound ViewHolder kept in the
 * view's tag and rewrites all four text views every time, so a reused row keeps no stale values.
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

public class MyIntegralAdapter extends BaseAdapter {
	LayoutInflater inflater;
	List<MyPayRecorde> payRecorde;
	public MyIntegralAdapter(Context context,List<MyPayRecorde> payRecorde) {
		inflater = LayoutInflater.from(context);
		this.payRecorde = payRecorde;
	}	
		
	public void setData(List<MyPayRecorde> payRecorde) {
		this.payRecorde = payRecorde;
	}
	public void addData(List<MyPayRecorde> payRecorde) {
		// Adds to the held list itself, so a list the caller passed in earlier grows too.
		this.payRecorde.addAll(payRecorde);
	}
	@Override
	public int getCount() {
		return payRecorde == null ? 0 : payRecorde.size();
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
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// Read before the recycling check; a position past the list end throws here.
		MyPayRecorde recorde = payRecorde.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.myremain_listview_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		}else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.tv_name.setText(recorde.getResTypeText());
		vh.tv_time.setText(recorde.getPayTime());
		vh.tv_remain.setText(recorde.getBalance());
		vh.tv_money.setText(recorde.getAmount());
		return convertView;
	}

}
