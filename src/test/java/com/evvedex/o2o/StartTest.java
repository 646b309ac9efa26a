/*
 * Runs the app start twice in one test: the first launch shows the guide pager whose start button
 * opens the home screen, and the second launch leaves SplashActivity at once for Splash01Activity,
 * which later opens MainActivity itself.
 */
package com.evvedex.o2o;

import static com.evvedex.o2o.AppRun.next;
import static com.evvedex.o2o.AppRun.shot;
import static com.evvedex.o2o.AppRun.start;
import static com.evvedex.o2o.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.evvedex.o2o.activity.MainActivity;
import com.evvedex.o2o.activity.Splash01Activity;
import com.evvedex.o2o.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start, as a phone runs it: the guide on the first run, the 2 s splash later; then the home tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends UiTestBase {
    @Test
    public void firstRunShowsTheGuideThenLaterRunsPassTheSplash() throws Exception {
        Activity splash = start(SplashActivity.class, null);
        shot(splash, "01-guide");
        ViewPager pager = (ViewPager) splash.findViewById(R.id.vp);
        // Jumps to the last page without animation; waitFor with a true condition just idles the
        // main looper.
        pager.setCurrentItem(2, false);
        waitFor(() -> true);
        View startButton = null;
        // The pager keeps neighbouring pages as children, each with a bt_start; only the visible
        // button is taken, and if none is, the assert fails on GONE.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View b = pager.getChildAt(i).findViewById(R.id.bt_start);
            if (b.getVisibility() == View.VISIBLE) startButton = b;
        }
        assertEquals(View.VISIBLE, startButton == null ? View.GONE : startButton.getVisibility());
        shot(splash, "02-guide-last-page");
        startButton.performClick();
        Activity main = next(splash);
        assertTrue(main instanceof MainActivity);
        ListView shops = (ListView) main.findViewById(R.id.list);
        // Replies arrive on other threads, so this polls until the list holds more than three rows
        // and the swipe container is shown.
        waitFor(() -> shops.getAdapter() != null && shops.getAdapter().getCount() > 3
                && main.findViewById(R.id.swipe_container).getVisibility() == View.VISIBLE);
        shot(main, "03-home");

        // Whatever the first run saved still holds here, so this launch must finish at once and
        // start Splash01Activity.
        Activity later = start(SplashActivity.class, null);
        assertTrue(later.isFinishing());
        Activity splash01 = next(later);
        assertTrue(splash01 instanceof Splash01Activity);
        shot(splash01, "04-splash");
        waitFor(() -> splash01.isFinishing());
        assertTrue(next(splash01) instanceof MainActivity);
    }
}
