// stand-in for the auto-scroll ViewPager library: moves to the next page every interval
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AutoScrollViewPager extends ViewPager {
    private long interval = 1500;
    /**
     * Keeps advancing while the pager is touched; the library by default stops auto-scroll on
     * touch and restarts it on release.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 1) setCurrentItem((getCurrentItem() + 1) % count, true);
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll(int delayMs) {
        removeCallbacks(next);
        postDelayed(next, delayMs);
    }
}
