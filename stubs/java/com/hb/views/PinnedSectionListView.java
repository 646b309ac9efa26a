// stand-in for the pinned-section ListView library: keeps the row of a pinned view type at the top while scrolling
package com.hb.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedSectionListView extends ListView {
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private OnScrollListener userListener;
    private PinnedSectionListAdapter pinAdapter;
    private View pinned;
    private int pinnedPos = -1, pinnedTop;
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0x50000000, Color.TRANSPARENT});
    private boolean shadowVisible = true, touching;
    private float downY;

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                if (userListener != null) userListener.onScrollStateChanged(view, state);
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (userListener != null) userListener.onScroll(view, first, visible, total);
                updatePinned(first);
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userListener = l;
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        pinAdapter = adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
        pinnedPos = -1;
        if (adapter != null) adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                pinnedPos = -1;
            }
        });
        super.setAdapter(adapter);
    }

    private boolean isPinned(int position) {
        int type = getAdapter().getItemViewType(position);
        return type >= 0 && pinAdapter.isItemViewTypePinned(type);
    }

    private void updatePinned(int first) {
        View top = getChildAt(0);
        int sec = -1;
        if (pinAdapter != null && top != null)
            for (int p = Math.min(first, getAdapter().getCount() - 1); p >= 0 && sec < 0; p--)
                if (isPinned(p)) sec = p;
        if (sec < 0 || (sec == first && top.getTop() >= getPaddingTop())) {
            pinnedPos = -1;
            invalidate();
            return;
        }
        if (sec != pinnedPos) {
            pinned = getAdapter().getView(sec, pinned, this);
            ViewGroup.LayoutParams lp = pinned.getLayoutParams();
            pinned.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinned.layout(0, 0, pinned.getMeasuredWidth(), pinned.getMeasuredHeight());
            pinnedPos = sec;
        }
        pinnedTop = 0;
        for (int i = 1; i < getChildCount(); i++)
            if (first + i > sec && isPinned(first + i)) {
                pinnedTop = Math.min(0, getChildAt(i).getTop() - getPaddingTop() - pinned.getHeight());
                break;
            }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedPos < 0) return;
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedTop);
        pinned.draw(canvas);
        if (shadowVisible) {
            shadow.setBounds(0, pinned.getHeight(), pinned.getWidth(),
                    pinned.getHeight() + (int) (4 * getResources().getDisplayMetrics().density));
            shadow.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX() - getPaddingLeft(), y = ev.getY() - getPaddingTop() - pinnedTop;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touching = pinnedPos >= 0 && x >= 0 && x < pinned.getWidth() && y >= 0 && y < pinned.getHeight();
            downY = ev.getY();
        }
        if (!touching) return super.dispatchTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    touching = false;
                    MotionEvent down = MotionEvent.obtain(ev);
                    down.setAction(MotionEvent.ACTION_DOWN);
                    super.dispatchTouchEvent(down);
                    down.recycle();
                }
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                // A tap on the pinned row clicks the deepest visible clickable view under the
                // finger. The library instead passes the touch events to the pinned view and
                // reports an item click for the pinned position to the list's OnItemClickListener,
                // which this stub never calls.
                View hit = clickableAt(pinned, x, y);
                if (hit != null) hit.performClick();
                break;
            case MotionEvent.ACTION_CANCEL:
                touching = false;
        }
        return true;
    }

    private static View clickableAt(View v, float x, float y) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View c = g.getChildAt(i);
                if (c.getVisibility() == VISIBLE && x >= c.getLeft() && x < c.getRight() && y >= c.getTop() && y < c.getBottom()) {
                    View hit = clickableAt(c, x - c.getLeft(), y - c.getTop());
                    if (hit != null) return hit;
                }
            }
        }
        return v.isClickable() ? v : null;
    }
}
