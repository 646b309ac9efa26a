/*
 * Sizes a RecyclerView from all of its items: onMeasure binds and measures each item, sums their
 * sizes along the orientation, keeps the largest across it, adds the padding and resolves the
 * result against the parent's specs.
 */
package com.evvedex.o2o.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/** LinearLayoutManager that measures all its children, so a RecyclerView inside a scroll view wraps them. */
public class MyLinearLayoutManager extends LinearLayoutManager {

	public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}

	@Override
	public boolean isAutoMeasureEnabled() {
		// False makes RecyclerView hand measuring to the onMeasure below instead of its own
		// auto-measure pass.
		return false;
	}

	@Override
	public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
		int width = 0;
		int height = 0;
		// Every item is bound and measured, on screen or not; with no items the size is just the
		// padding.
		for (int i = 0; i < state.getItemCount(); i++) {
			View child = recycler.getViewForPosition(i);
			RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
			child.measure(
					ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width),
					ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height));
			int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			if (getOrientation() == VERTICAL) {
				height += h;
				width = Math.max(width, w);
			} else {
				width += w;
				height = Math.max(height, h);
			}
			recycler.recycleView(child);
		}
		width += getPaddingLeft() + getPaddingRight();
		height += getPaddingTop() + getPaddingBottom();
		// Example: vertical, three 40 px rows and 8 px top and bottom padding give 136 px, kept
		// under an AT_MOST limit of 500.
		setMeasuredDimension(View.resolveSize(width, widthSpec), View.resolveSize(height, heightSpec));
	}
}
