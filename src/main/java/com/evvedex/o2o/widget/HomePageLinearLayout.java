package com.evvedex.o2o.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/** Holds the promotion rows of a list row; it keeps touches from its children and leaves them to the row. */
public class HomePageLinearLayout extends LinearLayout {

	public HomePageLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
