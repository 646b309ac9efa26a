/*
 * Pull-to-refresh and load-more are driven from onTouchEvent: a downward drag at the top grows the
 * header text's height, an upward drag at the bottom adds up in mFooterPull, and the release
 * compares either against mHeaderHeight to start a refresh or a load. mPullRefreshing and
 * mPullLoading stay set until the owner calls stopRefresh or stopLoadMore, which blocks repeated
 * callbacks meanwhile.
 */
package com.evvedex.o2o.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh (drag the header down past its height) and load-more (tap the
 * footer, or drag up at the bottom). The header and footer rows are built here.
 */
public class XListView extends ListView {
	private final TextView mHeaderText;
	private final TextView mFooterText;
	/**
	 * 60 dp in pixels (120 at density 2): the release threshold for both gestures, the header's
	 * height while refreshing and the footer's fixed height.
	 */
	private final int mHeaderHeight;
	private IXListViewListener mListener;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad;
	private boolean mPullRefreshing;
	private boolean mPullLoading;
	/**
	 * -1 means no gesture is tracked; the next event seeds it.
	 */
	private float mLastY = -1;
	private float mFooterPull;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);

		mHeaderText = new TextView(context);
		mHeaderText.setGravity(Gravity.CENTER);
		mHeaderText.setText("下拉刷新");
		LinearLayout header = new LinearLayout(context);
		header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Height 0 keeps the header hidden until it is pulled.
		header.addView(mHeaderText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);

		mFooterText = new TextView(context);
		mFooterText.setGravity(Gravity.CENTER);
		mFooterText.setText("查看更多");
		mFooterText.setVisibility(GONE);
		mFooterText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		LinearLayout footer = new LinearLayout(context);
		footer.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		footer.addView(mFooterText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
		addFooterView(footer, null, false);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) setHeaderHeight(0);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterText.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void stopRefresh() {
		mPullRefreshing = false;
		mHeaderText.setText("下拉刷新");
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mPullLoading = false;
		mFooterText.setText("查看更多");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Seeds mLastY when no ACTION_DOWN has set it since the last release.
		if (mLastY == -1) mLastY = ev.getRawY();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getRawY();
				mFooterPull = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				float deltaY = ev.getRawY() - mLastY;
				mLastY = ev.getRawY();
				int visible = mHeaderText.getLayoutParams().height;
				if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0 && (visible > 0 || deltaY > 0)) {
					// The drag is damped: a 90 px finger move adds 50 px of header, and visible >
					// 0 lets an upward move shrink a header already pulled.
					setHeaderHeight(visible + (int) (deltaY / 1.8f));
					mHeaderText.setText(mHeaderText.getLayoutParams().height > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
					setSelection(0);
				} else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
					mFooterPull -= deltaY;
					mFooterText.setText(mFooterPull > mHeaderHeight ? "松开载入更多" : "查看更多");
				}
				break;
			default:
				mLastY = -1;
				// Past the threshold a refresh starts and the header holds at mHeaderHeight until
				// stopRefresh; otherwise, unless refreshing, it collapses.
				if (mEnablePullRefresh && !mPullRefreshing && mHeaderText.getLayoutParams().height > mHeaderHeight) {
					mPullRefreshing = true;
					mHeaderText.setText("正在刷新...");
					setHeaderHeight(mHeaderHeight);
					if (mListener != null) mListener.onRefresh();
				} else if (!mPullRefreshing) {
					setHeaderHeight(0);
				}
				if (mFooterPull > mHeaderHeight) startLoadMore();
				mFooterPull = 0;
				break;
		}
		return super.onTouchEvent(ev);
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderText.getLayoutParams();
		// Clamped at 0, since negative heights would be read as MATCH_PARENT or WRAP_CONTENT.
		lp.height = Math.max(0, height);
		mHeaderText.setLayoutParams(lp);
	}

	private void startLoadMore() {
		// Shared by footer taps and drag releases: one load at a time, and none while disabled.
		if (!mEnablePullLoad || mPullLoading) return;
		mPullLoading = true;
		mFooterText.setText("正在加载...");
		if (mListener != null) mListener.onLoadMore();
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
