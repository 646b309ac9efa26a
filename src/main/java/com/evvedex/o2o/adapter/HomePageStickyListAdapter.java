/*
 * Feeds a PinnedSectionListView with a pinned header row at position 0 and one row per shop after
 * it, and runs the header's classify, sort and filter buttons. A button click measures the page
 * and builds a popup holding the matching choice list. The popup is either shown at once or after
 * a smooth scroll, in which case listview_scrollListener shows it when scrolling goes idle. A
 * choice updates order, orderType, classify_sort or proRule, dismisses the popup and hands all
 * four values to the OnSortTypeListener. Classify and filter entries are fetched from the server
 * on first use and then cached.
 */
package com.evvedex.o2o.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evvedex.o2o.R;
import com.evvedex.o2o.activity.MainActivity;
import com.evvedex.o2o.activity.ShopActivity;
import com.evvedex.o2o.bean.ClassifySort;
import com.evvedex.o2o.bean.HomePageExercise;
import com.evvedex.o2o.bean.ProRul;
import com.evvedex.o2o.bean.Shop;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.util.DensityUtil;
import com.evvedex.o2o.util.T;
import com.evvedex.o2o.widget.HomePageLinearLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hb.views.PinnedSectionListView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.welvidor.net.util.BaseClient;

import java.lang.reflect.Type;
import java.util.List;

public class HomePageStickyListAdapter extends BaseAdapter implements
		PinnedSectionListView.PinnedSectionListAdapter {

	/**
	 * Cached classify and filter entries; both stay null until the first successful server fetch
	 * and are reused by every later popup.
	 */
	List<ClassifySort> classify_sorts;
	List<ProRul> proRules;
	List<Shop> shops;
	LayoutInflater inflater;
	Context context;
	MainActivity activity;

	Gson gson;
	PinnedSectionListView mListview;

	/**
	 * Scroll state shared with listview_scrollListener. isListenScroll is true only between
	 * opening a popup and showing or dismissing it. isListViewCanSmooth says whether the list is
	 * back at its top.
	 */
	private int formerFirstVisibleItem = 0;
	private int formerVisibleItem = 0;
	boolean isListenScroll = false;
	boolean isListViewCanSmooth = true;
	/**
	 * Holder of the header row last bound in getView. The choice listeners built in the
	 * constructor reset its labels, so they rely on the header having been drawn.
	 */
	HeaderViewHolder headholder = null;
	listview_scrollListener scrollListener;
	double latitude = 0, longitude = 0;

	HomePageSortAdapter sort_adapter;
	HomePageSortClassifyAdapter classify_adapter;
	HomePageSortFilterAdapter filter_adapter;
	RelativeLayout rl_title;
	public int HomePage_Title_Height;
	public int HomePage_Container_Height;
	public int floating_HeaderViewHeight;
	public int MainActivity_Tab_Height;
	public int popupWindowHeight;
	/**
	 * Static, so every adapter instance and the static onKeyDown share it. Each popup opening
	 * replaces it, and a touch on its container sets it to null.
	 */
	static PopupWindow popupWindow;
	public int CURRENT_MODE;
	RelativeLayout homepage_container;
	OnSortTypeListener sort_listener;
	/**
	 * Sort column and direction last set by getShopInfo; both are empty until a sort entry is
	 * chosen and again after entry 5 is chosen.
	 */
	public String order = "";
	public String orderType = "";
	// 当前页
	int load_page = 1;
	// 每页数量
	int load_rows = 15;
	// ProRul 对象
	ProRul proRule;
	// classifySort 对象
	ClassifySort classify_sort;
	// 筛选条件
	public static final int MODE_CLASSIFY = 219;
	public static final int MODE_SORT = 220;
	public static final int MODE_ACTIVITY = 221;

	private String sortTitle = "排序";
	private String classifyTitle = "分类";
	private String filterTitle = "筛选";

	boolean isFirstCatchClassifyInfo = true;
	boolean isFirstCatchFilterInfo = true;
	ListView lv_sort;
	int selectColor;
	int normalColor;

	/**
	 * context must be a MainActivity, since it is cast to one, and the list's scroll listener is
	 * replaced by this adapter's. The three choice listeners are installed once here and serve
	 * every popup built later.
	 */
	public HomePageStickyListAdapter(Context context,
			PinnedSectionListView mListview, RelativeLayout homepage_container,
			RelativeLayout rl_title, List<Shop> shops) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		activity = (MainActivity) context;
		this.homepage_container = homepage_container;
		this.rl_title = rl_title;
		this.mListview = mListview;
		this.shops = shops;
		gson = new Gson();
		sort_adapter = new HomePageSortAdapter(context);
		classify_adapter = new HomePageSortClassifyAdapter(context,
				classify_sorts);
		filter_adapter = new HomePageSortFilterAdapter(context, proRules);

		scrollListener = new listview_scrollListener();
		mListview.setOnScrollListener(scrollListener);

		selectColor = context.getResources().getColor(
				R.color.myfragment_login_text);
		normalColor = context.getResources().getColor(
				R.color.myfragment_main_text);

		sort_adapter.setOnChooseListener(new HomePageSortAdapter.OnChooseListener() {

			@Override
			public void OnChoose(String data, int position) {
				// The chosen text must be stored before dissmissPopupWindow runs, because
				// resetLinear_sort writes sortTitle back into the header during dismissal.
				sortTitle = data;
				dissmissPopupWindow(headholder.tv_sort, headholder.iv_sort);
				getShopInfo(position);
			}
		});

		classify_adapter.setOnChooseListener(new HomePageSortClassifyAdapter.OnChooseListener() {
					@Override
					public void OnChoose(ClassifySort classify_sort,
							int position) {
						classifyTitle = classify_sort.getText();
						// An entry whose text is 全部 clears the classify filter, so the listener
						// receives null; its text still becomes the header title.
						HomePageStickyListAdapter.this.classify_sort = (classify_sort
								.getText().equals("全部") ? null : classify_sort);
						dissmissPopupWindow(headholder.tv_classify,
								headholder.iv_classify);
						sort_listener.onSort(order, orderType,
								HomePageStickyListAdapter.this.classify_sort,
								proRule);
					}
				});

		filter_adapter.setOnChooseListener(new HomePageSortFilterAdapter.OnChooseListener() {
					@Override
					public void OnChoose(ProRul proRule, int position) {
						// Only the rule changes here; the filter label keeps filterTitle, because
						// resetLinear_sort writes that fixed text for this mode.
						HomePageStickyListAdapter.this.proRule = proRule;
						dissmissPopupWindow(headholder.tv_filter,
								headholder.iv_filter);
						sort_listener.onSort(order, orderType,
								classify_sort, proRule);
					}
				});

	}

	/**
	 * Swaps the list without calling notifyDataSetChanged, so the caller has to call it for the
	 * rows to refresh.
	 */
	public void setData(List<Shop> shops) {
		this.shops = shops;
	}

	public void setLatLong(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public int getCount() {
		// The header adds one row to the shop count, so 15 shops give 16 rows. A null list gives
		// zero rows, and then not even the header is shown.
		return shops == null ? 0 : shops.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Position 0 is the header, and any other position p shows shops.get(p - 1), so position 3
		// shows index 2. A holder is created only when a view is inflated; a recycled view returns
		// its holder from the tag.
		int type = getItemViewType(position);
		ViewHolder holder = null;
		if (convertView == null) {
			switch (type) {
			case Item.ITEM:
				convertView = inflater.inflate(
						R.layout.homepage_sticky_listview_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
				break;
			case Item.SECTION:
				convertView = inflater.inflate(
						R.layout.homepage_sticky_list_headview, null);
				headholder = new HeaderViewHolder(convertView);
				convertView.setTag(headholder);
				break;
			}
		} else {
			switch (type) {
			case Item.ITEM:
				holder = (ViewHolder) convertView.getTag();
				break;
			case Item.SECTION:
				headholder = (HeaderViewHolder) convertView.getTag();
				break;
			}
		}

		switch (type) {
		case Item.ITEM:
			Glide.with(activity)
					.load(Global.evvedexURL
							+ shops.get(position - 1).getShopHeadImg())
					.placeholder(R.drawable.placeholder_square_80)
					.into(holder.iv_headimg);
			holder.tv_name.setText(shops.get(position - 1).getShopName());
			holder.tv_start_send_price.setText(""
					+ shops.get(position - 1).getStartPrice());
			holder.tv_sale_counts.setText("月售"
					+ shops.get(position - 1).getMonthNum() + "单");
			holder.tv_start_send_cost.setText(""
					+ shops.get(position - 1).getSendPrice());
			// The distance is cast to int before the unit is appended, which drops the fraction:
			// 152.7 becomes 152米.
			holder.tv_distance.setText((int) shops.get(position - 1)
					.getDisTance() + "米");
			int shop_star = shops.get(position - 1).getShopStar();
			holder.tv_score.setText("" + shop_star);
			holder.rt_score.setRating(shop_star);
			// 活动信息填充
			List<HomePageExercise> ex = shops.get(position - 1).getPromRulList();
			// A non-null promotion list, even an empty one, goes to T.createHomePageActivity and
			// the divider is shown. A null list clears views a recycled row may still carry and
			// hides the divider.
			if (ex != null) {
				T.createHomePageActivity(activity, ex, holder.ll_activity_bottom);
				holder.view_gash_view.setVisibility(View.VISIBLE);
			} else {
				holder.ll_activity_bottom.removeAllViews();
				holder.view_gash_view.setVisibility(View.GONE);
			}
			// 点击sticklist 条目页面跳转
			holder.rl_sticky_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ShopActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("shop", shops.get(position - 1));
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
			break;
		case Item.SECTION:
			// Each header bind gives the three buttons fresh SortListeners and returns labels and
			// arrows to the closed look. The filter label's text is not set here.
			headholder.ll_classify.setOnClickListener(new SortListener(
					MODE_CLASSIFY, headholder.tv_classify, headholder.iv_classify));
			headholder.ll_sort.setOnClickListener(new SortListener(MODE_SORT,
					headholder.tv_sort, headholder.iv_sort));
			headholder.ll_filter.setOnClickListener(new SortListener(
					MODE_ACTIVITY, headholder.tv_filter, headholder.iv_filter));
			headholder.tv_sort.setText(sortTitle);
			headholder.tv_sort.setTextColor(normalColor);
			headholder.iv_sort
					.setImageResource(R.drawable.homepage_sticky_triangle_off);
			headholder.tv_classify.setText(classifyTitle);
			headholder.tv_classify.setTextColor(normalColor);
			headholder.iv_classify
					.setImageResource(R.drawable.homepage_sticky_triangle_off);
			headholder.tv_filter.setTextColor(normalColor);
			headholder.iv_filter
					.setImageResource(R.drawable.homepage_sticky_triangle_off);
			break;
		}
		return convertView;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == Item.SECTION;
	}

	// 返回轮询布局种类
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * 轮询布局类型
	 */
	@Override
	public int getItemViewType(int position) {
		return position == 0 ? Item.SECTION : Item.ITEM;
	}

	/**
	 * 筛选按钮点击事件
	 */
	class SortListener implements View.OnClickListener {

		TextView tv_sort;
		ImageView iv_sort;
		int comeIn_mode;

		public SortListener(int mode, TextView tv_sort, ImageView iv_sort) {
			this.tv_sort = tv_sort;
			this.iv_sort = iv_sort;
			comeIn_mode = mode;
		}

		@Override
		public void onClick(View v) {
			// Set before either branch, so that this dismissal and any later choice restore the
			// title of this button's mode.
			CURRENT_MODE = comeIn_mode;
			// 如果此时popupWindow已经显示了 则进行销毁
			if (popupWindow != null && popupWindow.isShowing())
				dissmissPopupWindow(tv_sort, iv_sort);
			else {
				// Arms listview_scrollListener so that the idle state after the smooth scroll
				// below shows this popup.
				isListenScroll = true;
				mearsureUIHeight();
				View popupView = inflater
						.inflate(R.layout.homepage_popupwindow_sort, null);
				popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
						popupWindowHeight);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setTouchable(true);
				RelativeLayout rl_container = (RelativeLayout) popupView
						.findViewById(R.id.rl_container);

				lv_sort = (ListView) popupView.findViewById(R.id.lv_sort);
				ProgressWheel progressWheel = (ProgressWheel) popupView
						.findViewById(R.id.progress_wheel);

				switch (comeIn_mode) {
				case MODE_CLASSIFY:
					// 发送网络请求获取tag信息
					if (isFirstCatchClassifyInfo) {
						// /getAllCategory typeId=9 parentId=0
						getClassifyInfoFromServer(lv_sort, progressWheel);
					} else {
						// Uses entries from an earlier successful fetch. A failed fetch leaves
						// isFirstCatchClassifyInfo true, so the next opening asks the server
						// again; the filter branch caches the same way.
						classify_adapter.setData(classify_sorts);
						lv_sort.setAdapter(classify_adapter);
					}
					break;
				case MODE_SORT:
					sort_adapter.setTitle(sortTitle);
					lv_sort.setAdapter(sort_adapter);
					break;
				case MODE_ACTIVITY:
					if (isFirstCatchFilterInfo) {
						getFilterInfoFromServer(lv_sort, progressWheel);
					} else {
						filter_adapter.setData(proRules);
						lv_sort.setAdapter(filter_adapter);
					}
					break;
				}
				tv_sort.setTextColor(selectColor);
				iv_sort.setImageResource(R.drawable.homepage_sticky_triangle_on);

				// At the top, the list scrolls row 1 to the top edge over 200 ms and the popup
				// appears when scrolling turns idle. Once the list has been scrolled down, the
				// popup is shown straight away.
				if (isListViewCanSmooth) { // 可以平滑滑动时 你懂的
					mListview.smoothScrollToPositionFromTop(1, 0, 200);
				} else { // 此时不可能平滑滑动 则直接显示popupWindow
					show_popupWindow();
				}
				// 触摸pop 销毁pop
				rl_container.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// A touch going down anywhere in the popup's container closes it and
						// clears the static reference. Returning false lets the touch continue to
						// other handlers.
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							popupWindow.dismiss();
							popupWindow = null;
							break;
						}
						return false;
					}
				});
			}
		}

	}

	/**
	 * Returns true only for Back with a visible popup, which it dismisses; other keys are left to
	 * the activity.
	 */
	public static boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				return false;
			}
		}

		return keyCode == KeyEvent.KEYCODE_BACK;
	}

	static class ViewHolder {
		@Bind(R.id.rl_sticky_item)
		RelativeLayout rl_sticky_item;
		@Bind(R.id.iv_headimg)
		ImageView iv_headimg;
		@Bind(R.id.tv_name)
		TextView tv_name;
		@Bind(R.id.tv_start_send_price)
		TextView tv_start_send_price;
		@Bind(R.id.rt_score)
		RatingBar rt_score;
		@Bind(R.id.tv_score)
		TextView tv_score;
		@Bind(R.id.tv_sale_counts)
		TextView tv_sale_counts;
		@Bind(R.id.tv_start_send_cost)
		TextView tv_start_send_cost;
		@Bind(R.id.tv_distance)
		TextView tv_distance;
		@Bind(R.id.ll_activity_bottom)
		HomePageLinearLayout ll_activity_bottom;
		@Bind(R.id.view_gash_view)
		View view_gash_view;

		public ViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}

	static class HeaderViewHolder {
		@Bind(R.id.ll_classify)
		LinearLayout ll_classify;
		@Bind(R.id.ll_sort)
		LinearLayout ll_sort;
		@Bind(R.id.ll_filter)
		LinearLayout ll_filter;
		@Bind(R.id.tv_classify)
		TextView tv_classify;
		@Bind(R.id.tv_sort)
		TextView tv_sort;
		@Bind(R.id.tv_filter)
		TextView tv_filter;
		@Bind(R.id.iv_classify)
		ImageView iv_classify;
		@Bind(R.id.iv_sort)
		ImageView iv_sort;
		@Bind(R.id.iv_filter)
		ImageView iv_filter;

		public HeaderViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}

	static class Item {
		/**
		 * The two view type values getItemViewType returns; they must stay between 0 and
		 * getViewTypeCount() - 1 for view recycling to work.
		 */
		public static final int ITEM = 0;
		public static final int SECTION = 1;
		public final int type;
		public final String text;
		public int listPosition;
		public int sectionPosition;

		public Item(final int type, final String text) {
			this.type = type;
			this.text = text;
		}

		@Override
		public String toString() {
			return text;
		}
	}

	class listview_scrollListener implements AbsListView.OnScrollListener {
		View v;

		public void setDropDownView(View v) {
			this.v = v;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// 只可能是将要smoothScroll才会进行处理
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& isListenScroll) {
				// Runs only while a popup is armed, so ordinary scrolling ends without showing
				// anything. show_popupWindow disarms it, and row 1 is then set 1 px below the top.
				show_popupWindow();
				// 改变listview 位置 使其显示出sticklist 融合
				mListview.setSelectionFromTop(1, 1);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Any scroll past the header turns the smooth path off and records the visible count.
			// Back at row 0, the smooth path returns only if no more rows are visible than were
			// recorded. Example: with 8 recorded, 7 or 8 rows at the top turn it on, while 9 keep
			// it off.
			if (firstVisibleItem > 0) {
				isListViewCanSmooth = false;
				formerVisibleItem = visibleItemCount;
				formerFirstVisibleItem = firstVisibleItem;
			}
			if (firstVisibleItem == 0) {
				if (visibleItemCount < formerVisibleItem) {
					// 此时可以平滑滑动
					isListViewCanSmooth = true;
				}
				if (visibleItemCount == formerVisibleItem) {
					// 此时可以平滑滑动
					isListViewCanSmooth = true;
				}
			}
		}
	}

	// 销毁pop
	private void dissmissPopupWindow(TextView tv_sort, ImageView iv_sort) {
		// Clears the scroll flag first so a later idle state cannot show the window again;
		// popupWindow must be non-null here.
		isListenScroll = false;
		popupWindow.dismiss();
		resetLinear_sort(tv_sort, iv_sort);
	}

	// 重置linear_sort
	private void resetLinear_sort(TextView tv_sort, ImageView iv_sort) {
		if (tv_sort != null && iv_sort != null) {
			switch (CURRENT_MODE) {
			case MODE_CLASSIFY:
				tv_sort.setText(classifyTitle);
				break;
			case MODE_SORT:
				tv_sort.setText(sortTitle);
				break;
			case MODE_ACTIVITY:
				tv_sort.setText(filterTitle);
				break;
			}

			tv_sort.setTextColor(normalColor);
			iv_sort.setImageResource(R.drawable.homepage_sticky_triangle_off);
		}
	}

	// 测量主页 框架高度
	void mearsureUIHeight() {
		// Popup height is the container height plus dip2px(50), minus the title height and
		// dip2px(40). With 1600, 150, 144 and 120 px this gives 1600 + 150 - 144 - 120 = 1486.
		HomePage_Title_Height = rl_title.getHeight();
		HomePage_Container_Height = homepage_container.getHeight();
		floating_HeaderViewHeight = DensityUtil.dip2px(40);
		MainActivity_Tab_Height = DensityUtil.dip2px(50);
		popupWindowHeight = HomePage_Container_Height + MainActivity_Tab_Height
				- HomePage_Title_Height - floating_HeaderViewHeight;
	}

	// 动画执行过后 第一个显示的条目为section条目 所以直接显示popupWindow
	void show_popupWindow() {

		// With NO_GRAVITY the offsets are measured from the window's top-left corner. The y offset
		// adds the title and header heights to the T.getStatusBarHeight value.
		popupWindow
				.showAtLocation(
						homepage_container,
						Gravity.NO_GRAVITY,
						0,
						T.getStatusBarHeight(activity) + HomePage_Title_Height
								+ floating_HeaderViewHeight);
		isListenScroll = false;
	}

	// 根据选中的排序项设置排序条件并通知监听器
	private void getShopInfo(int position) {
		T.log("穿进来的position是:" + position);
		// Positions 0 to 5 each set a column and a direction, and 5 clears both; any other
		// position keeps the previous pair. The listener is always called, so position 1 reports
		// storeN.orderNum DESC together with the current classify and filter.
		switch (position) {
		case 0:
			order = "storeN.disTance";
			orderType = "ASC";
			break;
		case 1:
			order = "storeN.orderNum";
			orderType = "DESC";
			break;
		case 2:
			order = "storeN.startPrice";
			orderType = "ASC  ";
			break;
		case 3:
			order = "storeN.t";
			orderType = "ASC";
			break;
		case 4:
			order = "storeN.shopStar";
			orderType = "DESC";
			break;
		case 5:
			order = "";
			orderType = "";
			break;
		}
		sort_listener.onSort(order, orderType, classify_sort, proRule);
	}

	// 初次获取分类信息
	public void getClassifyInfoFromServer(final ListView lv,
			final ProgressWheel progressWheel) {
		progressWheel.setVisibility(View.VISIBLE);
		lv.setVisibility(View.GONE);
		String[][] params = {{ "typeId", "9" },{ "parentId", "0" }};
		BaseClient.get(Global.getAllCategory, params,
						new BaseClient.StringHandler() {
							@Override
							public void onSuccess(String response) {
								//排序数据加载完毕
								isFirstCatchClassifyInfo = false;
								Type type = new TypeToken<List<ClassifySort>>() {
								}.getType();
								// The response is parsed as a JSON array of ClassifySort, and the
								// first-fetch flag has already been cleared, so later openings use
								// this cached list.
								classify_sorts = gson.fromJson(response, type);
								classify_adapter
										.setData(classify_sorts);
								lv.setAdapter(classify_adapter);
								progressWheel.setVisibility(View.GONE);
								lv.setVisibility(View.VISIBLE);
							}

							@Override
							public void onFailure(int statusCode,
									String response, Throwable error) {
								// On failure only a message appears: the wheel keeps spinning and
								// the flag stays set, so the next opening fetches again.
								T.show("获取分类信息失败");
							}
						});

	}

	// 初次获取筛选信息
	public void getFilterInfoFromServer(final ListView lv,
			final ProgressWheel progressWheel) {
		// Same flow as getClassifyInfoFromServer, with no parameters and ProRul entries; a failure
		// leaves the wheel visible and the list hidden.
		progressWheel.setVisibility(View.VISIBLE);
		lv.setVisibility(View.GONE);
		String[][] params = {};
		BaseClient.get(Global.selectPromRulesListByUser, params,
						new BaseClient.StringHandler() {
							@Override
							public void onSuccess(String response) {
								//排序数据加载完毕
								isFirstCatchFilterInfo = false;
								Type type = new TypeToken<List<ProRul>>() {
								}.getType();
								proRules = gson.fromJson(response, type);
								filter_adapter.setData(proRules);
								lv.setAdapter(filter_adapter);
								progressWheel.setVisibility(View.GONE);
								lv.setVisibility(View.VISIBLE);
							}

							@Override
							public void onFailure(int statusCode,
									String response, Throwable error) {
							}
						});

	}

	/**
	 * Must be set before the user picks any entry, because all three choice paths call
	 * sort_listener without a null check.
	 */
	public void setOnSortTypeListener(OnSortTypeListener listener) {
		this.sort_listener = listener;
	}

	/**
	 * Receives the full current selection every time: classify_sort is null before any classify
	 * choice or after 全部, and proRule is null until a filter is chosen.
	 */
	public interface OnSortTypeListener {
		public void onSort(String order, String orderType,
				ClassifySort classify_sort, ProRul proRule);
	}
}
