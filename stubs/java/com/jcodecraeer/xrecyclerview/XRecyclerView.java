// stand-in for the XRecyclerView library: a RecyclerView with header views, pull-to-refresh and load-more
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH = -1, TYPE_FOOTER = -2, TYPE_HEADER = -3;
    private final List<View> headers = new ArrayList<>();
    private final TextView refreshView, footerView;
    private final int threshold;
    private LoadingListener listener;
    private boolean refreshing, loadingMore, noMore;
    private float lastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        refreshView = row(context, "下拉刷新");
        footerView = row(context, "正在加载...");
        height(refreshView, 0);
        height(footerView, 0);
    }

    private static TextView row(Context context, String text) {
        TextView v = new TextView(context);
        v.setGravity(Gravity.CENTER);
        v.setText(text);
        v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return v;
    }

    private static void height(View v, int h) {
        v.getLayoutParams().height = h;
        v.requestLayout();
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void addHeaderView(View view) {
        headers.add(view);
    }

    /**
     * Ignored in this stub; the library uses the style to pick the progress animation of its
     * refresh header.
     */
    public void setRefreshProgressStyle(int style) {
    }

    /**
     * Also ignored here; the library uses it for the progress animation of its loading-more
     * footer.
     */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
        refreshView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void refreshComplete() {
        refreshing = false;
        refreshView.setText("下拉刷新");
        height(refreshView, 0);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        height(footerView, 0);
    }

    public void noMoreLoading() {
        loadingMore = false;
        noMore = true;
        footerView.setText("没有更多了");
        height(footerView, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(new Wrapper(adapter));
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int pulled = refreshView.getLayoutParams().height;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY == -1 ? 0 : (e.getRawY() - lastY) / 2;
                lastY = e.getRawY();
                if (listener != null && !refreshing && !canScrollVertically(-1) && (dy > 0 || pulled > 0)) {
                    pulled = Math.max(0, pulled + (int) dy);
                    refreshView.setText(pulled >= threshold ? "释放立即刷新" : "下拉刷新");
                    height(refreshView, pulled);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing && pulled > 0) {
                    if (pulled >= threshold) {
                        refreshing = true;
                        noMore = false;
                        height(footerView, 0);
                        refreshView.setText("正在刷新...");
                        height(refreshView, threshold);
                        listener.onRefresh();
                    } else {
                        height(refreshView, 0);
                    }
                }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && listener != null && !refreshing && !loadingMore && !noMore
                && !canScrollVertically(1) && canScrollVertically(-1)) {
            loadingMore = true;
            footerView.setText("正在加载...");
            height(footerView, ViewGroup.LayoutParams.WRAP_CONTENT);
            listener.onLoadMore();
        }
    }

    private class Wrapper extends Adapter<ViewHolder> {
        private final Adapter inner;

        Wrapper(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + offset(), count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + offset(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + offset(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        private int offset() {
            return headers.size() + 1;
        }

        private boolean isInner(int position) {
            return position >= offset() && position < getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + offset() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_REFRESH;
            if (position < offset()) return TYPE_HEADER - (position - 1);
            if (position == getItemCount() - 1) return TYPE_FOOTER;
            return inner.getItemViewType(position - offset());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            View v;
            if (type == TYPE_REFRESH) v = refreshView;
            else if (type == TYPE_FOOTER) v = footerView;
            else if (type <= TYPE_HEADER && TYPE_HEADER - type < headers.size()) v = headers.get(TYPE_HEADER - type);
            else return inner.onCreateViewHolder(parent, type);
            if (v.getLayoutParams() == null)
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(v) {
            };
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (isInner(position)) inner.onBindViewHolder(holder, position - offset());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView rv) {
            if (getLayoutManager() instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isInner(position) ? 1 : grid.getSpanCount();
                    }
                });
            }
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams && !isInner(holder.getLayoutPosition()))
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }
}
