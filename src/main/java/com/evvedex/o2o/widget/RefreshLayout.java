package com.evvedex.o2o.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * SwipeRefreshLayout that also reports a pull-up at the bottom of its list as a load. The bottom
 * is checked from the touch events, since the list's scroll listener belongs to its adapter.
 */
public class RefreshLayout extends SwipeRefreshLayout {
	private final int mTouchSlop;
	private ListView mListView;
	private OnLoadListener mOnLoadListener;
	private boolean isLoading;
	private float mDownY;

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setChildView(ListView listView) {
		mListView = listView;
	}

	public void setOnLoadListener(OnLoadListener listener) {
		mOnLoadListener = listener;
	}

	public void setLoading(boolean loading) {
		isLoading = loading;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = event.getRawY();
		} else if (event.getAction() == MotionEvent.ACTION_UP && mDownY - event.getRawY() >= mTouchSlop && canLoad()) {
			isLoading = true;
			mOnLoadListener.onLoad();
		}
		return super.dispatchTouchEvent(event);
	}

	private boolean canLoad() {
		return mOnLoadListener != null && !isLoading && !isRefreshing() && mListView != null
				&& mListView.getAdapter() != null
				&& mListView.getLastVisiblePosition() == mListView.getAdapter().getCount() - 1;
	}

	public interface OnLoadListener {
		void onLoad();
	}
}
