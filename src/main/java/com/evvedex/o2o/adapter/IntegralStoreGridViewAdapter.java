/*
 * Shows a fixed grid of eight integral store categories and opens a category detail screen on tap.
 * getView fills each cell from the images and names arrays at the same index, reusing recycled
 * cells through a ViewHolder kept in the view's tag. The constructor installs the click listener
 * directly on the supplied GridView and maps each position to a catId string for
 * IntegralStoreNavDetailActivity. The context must be an IntegralStoreActivity, since it is cast
 * and used to start that activity.
 */
package com.evvedex.o2o.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvedex.o2o.R;
import com.evvedex.o2o.activity.IntegralStoreActivity;
import com.evvedex.o2o.activity.IntegralStoreNavDetailActivity;

public class IntegralStoreGridViewAdapter extends BaseAdapter {
	LayoutInflater inflater;
	GridView grid_view;
	/**
	 * Parallel to names and to the switch in the click listener: index 3 is the食品饮料 icon, label
	 * and catId "126", so reordering one means reordering all three.
	 */
	private int[] images = { R.drawable.integral_grid_01,
			R.drawable.integral_grid_02, R.drawable.integral_grid_03,
			R.drawable.integral_grid_04, R.drawable.integral_grid_05,
			R.drawable.integral_grid_06, R.drawable.integral_grid_07,
			R.drawable.integral_grid_08 };

	private String[] names = { "今日新品", "个护美妆", "抽奖活动", "食品饮料", "数码家电",
			"日常家居", "专区", "休闲娱乐" };
	IntegralStoreActivity activity;
	/**
	 * The listener is set on the grid here, so it works only for the GridView passed in, whichever
	 * adapter that grid later holds.
	 */
	public IntegralStoreGridViewAdapter(Context context,final GridView grid_view) {
		inflater = LayoutInflater.from(context);
		this.grid_view = grid_view;
		activity = (IntegralStoreActivity) context;
		grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(activity,IntegralStoreNavDetailActivity.class);
				// Positions outside 0 to 7 match no case, so the intent is built but no activity
				// starts.
				switch (position) {
				case 0:
					//今日新品
					intent.putExtra("catId", "139");
					activity.startActivity(intent);
					break;
				case 1:
					//个护美妆
					intent.putExtra("catId", "140");
					activity.startActivity(intent);
					break;
				case 2:
					//抽奖活动
					intent.putExtra("catId", "141");
					activity.startActivity(intent);
					break;
				case 3:
					//食品饮料
					intent.putExtra("catId", "126");
					activity.startActivity(intent);
					break;
				case 4:
					//数码家电
					intent.putExtra("catId", "128");
					activity.startActivity(intent);
					break;
				case 5:
					//日常家居
					intent.putExtra("catId", "142");
					activity.startActivity(intent);
					break;
				case 6:
					//专区
					intent.putExtra("catId", "143");
					activity.startActivity(intent);
					break;
				case 7:
					//休闲娱乐
					intent.putExtra("catId", "127");
					activity.startActivity(intent);
					break;
				}				
			}
		});
	}

	@Override
	public int getCount() {
		// Always 8, the length of images; names must be at least as long or getView throws.
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		// Items and ids are not used; the click handler relies only on position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	static class ViewHolder {
		@Bind(R.id.iv_icon)
		ImageView iv;
		@Bind(R.id.tv_name)
		TextView tv_name;

		public ViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A new cell is inflated and its holder stored as the tag once; recycled cells fetch that
		// holder instead of binding again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.homepage_gridview_item,
					null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.iv.setImageResource(images[position]);
		vh.tv_name.setText(names[position]);
		return convertView;
	}

}
