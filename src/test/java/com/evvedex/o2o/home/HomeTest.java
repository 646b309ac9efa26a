/*
 * Runs the home tab under Robolectric: shops with paging, the sort, classify and filter popups,
 * relocating, banners and navs, and shop search. home starts MainActivity and waits until the shop
 * list holds more than its header row. rows unwraps a list's header wrapper, and the app's row 0
 * is the sticky header carrying the sort, classify and filter tabs, so shop names are read from
 * row 1 on. The popup is read from a static field of HomePageStickyListAdapter. Tests that change
 * server routes or System properties put them back in finally blocks, so later tests see the usual
 * replies.
 */
package com.evvedex.o2o.home;

import static com.evvedex.o2o.AppRun.click;
import static com.evvedex.o2o.AppRun.login;
import static com.evvedex.o2o.AppRun.leaveEarly;
import static com.evvedex.o2o.AppRun.next;
import static com.evvedex.o2o.AppRun.offline;
import static com.evvedex.o2o.AppRun.server;
import static com.evvedex.o2o.AppRun.start;
import static com.evvedex.o2o.AppRun.type;
import static com.evvedex.o2o.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvedex.o2o.R;
import com.evvedex.o2o.UiTestBase;
import com.evvedex.o2o.activity.HomePageAdWebViewActivity;
import com.evvedex.o2o.adapter.HomePageStickyListAdapter;
import com.evvedex.o2o.activity.InputAddressActivity;
import com.evvedex.o2o.activity.MainActivity;
import com.evvedex.o2o.activity.NavgationActivity;
import com.evvedex.o2o.activity.SearchGoodsActivity;
import com.evvedex.o2o.activity.ShopActivity;
import com.evvedex.o2o.shap.Shap;
import com.evvedex.o2o.widget.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.Function;

/** The home page jobs, run from the home tab as a user would. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends UiTestBase {
    static BaseAdapter rows(ListView l) {
        ListAdapter a = l.getAdapter();
        // A ListView with header or footer views returns a wrapper from getAdapter. The wrapped
        // adapter is the app's own, so positions match its data.
        return (BaseAdapter) (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The shop names a list shows, from its first shop row on. */
    static String names(ListView l, int from) {
        BaseAdapter a = rows(l);
        StringBuilder b = new StringBuilder();
        // Each name ends with a comma, so two shops give "A,B," and an empty range gives "".
        for (int i = from; i < a.getCount(); i++) b.append(text(a.getView(i, null, l), R.id.tv_name)).append(',');
        return b.toString();
    }

    static MainActivity home() {
        MainActivity main = start(MainActivity.class, null);
        ListView list = (ListView) main.findViewById(R.id.list);
        // More than one row is needed because row 0 is the filter header, which is present even
        // when no shops have loaded.
        waitFor(() -> list.getAdapter() != null && rows(list).getCount() > 1 && main.findViewById(R.id.swipe_container).getVisibility() == View.VISIBLE);
        return main;
    }

    static PopupWindow popup() {
        // The popup is a static field, so it is shared by every instance of the adapter.
        return ReflectionHelpers.getStaticField(HomePageStickyListAdapter.class, "popupWindow");
    }

    /** Opens a header tab's popup and taps its row. */
    static void choose(ListView list, int tab, int row) {
        rows(list).getView(0, null, list).findViewById(tab).performClick();
        waitFor(() -> popup() != null && popup().isShowing());
        ListView lv = (ListView) popup().getContentView().findViewById(R.id.lv_sort);
        waitFor(() -> lv.getAdapter() != null && lv.getVisibility() == View.VISIBLE);
        // Records the names and toast count before the tap. The wait below then ends when the list
        // changes or a new toast appears, so a choice that leaves both unchanged would never be
        // seen to finish.
        String before = names(list, 1);
        int toasts = ShadowToast.shownToastCount();
        lv.getAdapter().getView(row, null, lv).findViewById(R.id.ll_sort).performClick();
        waitFor(() -> !names(list, 1).equals(before) || ShadowToast.shownToastCount() > toasts);
    }

    @Test
    public void homePageShowsTheFixAdsNavsAndShopsWithRefreshAndLoadMore() throws Exception {
        MainActivity main = home();
        ListView list = (ListView) main.findViewById(R.id.list);
        assertEquals("天安门", ((TextView) main.findViewById(R.id.tv_location)).getText().toString());
        assertEquals("39.9087", Shap.getString(Shap.KEY_LOCATION_LAT));
        assertTrue(Shap.getCHinaAddressInfo().contains("北京市"));
        // The first page shows three ads, five navs and five shops.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vp)).getAdapter().getCount());
        assertEquals(5, ((GridView) main.findViewById(R.id.gv)).getAdapter().getCount());
        assertEquals("老北京炸酱面馆,东四快餐,甜蜜时光甜品,便民超市,鲜果园,", names(list, 1));
        View first = rows(list).getView(1, null, list);
        assertEquals("638米", text(first, R.id.tv_distance));
        assertEquals("月售320单", text(first, R.id.tv_sale_counts));

        RefreshLayout refresh = (RefreshLayout) main.findViewById(R.id.swipe_container);
        RefreshLayout.OnLoadListener more = ReflectionHelpers.getField(refresh, "mOnLoadListener");
        // Calls the load-more listener directly, as a scroll to the bottom would. Seven rows means
        // the header plus six shops.
        more.onLoad();
        waitFor(() -> rows(list).getCount() == 7);
        assertEquals("簋街小龙虾", text(rows(list).getView(6, null, list), R.id.tv_name));
        // Resets the layout's loading state before asking for more a second time.
        refresh.setLoading(false);
        more.onLoad();
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        // An empty next page shows a toast and keeps the rows already shown.
        assertEquals(7, rows(list).getCount());

        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(refresh, "mListener");
        pull.onRefresh();
        // A pull to refresh goes back to page one: the header plus five shops.
        waitFor(() -> rows(list).getCount() == 6);

        first.findViewById(R.id.rl_sticky_item).performClick();
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());

        // with no current ads the page still shows its navs and shops
        Map<String, Object> routes = ReflectionHelpers.getField(server(), "routes");
        Object ads = routes.put("module/getAdByAdpositionId.action", (Function<Object, Object>) r -> new ArrayList<>());
        try {
            assertEquals(0, ((ViewPager) home().findViewById(R.id.vp)).getAdapter().getCount());
        } finally {
            routes.put("module/getAdByAdpositionId.action", ads);
        }
    }

    @Test
    public void sortClassifyAndFilterEachReloadFromPageOne() {
        MainActivity main = home();
        ListView list = (ListView) main.findViewById(R.id.list);
        // Loads page two first, so the checks below show that each choice reloads from page one (6
        // rows, not 7).
        ReflectionHelpers.<RefreshLayout.OnLoadListener>getField(main.findViewById(R.id.swipe_container), "mOnLoadListener").onLoad();
        waitFor(() -> rows(list).getCount() == 7);

        choose(list, R.id.ll_sort, 0);
        assertEquals(6, rows(list).getCount());
        assertEquals("老北京炸酱面馆,鲜果园,便民超市,甜蜜时光甜品,东四快餐,", names(list, 1));
        choose(list, R.id.ll_sort, 1);
        assertEquals("东四快餐,老北京炸酱面馆,簋街小龙虾,甜蜜时光甜品,鲜果园,", names(list, 1));
        choose(list, R.id.ll_sort, 2);
        assertEquals("东四快餐,", names(list, 1).substring(0, 5));
        choose(list, R.id.ll_sort, 3);
        assertEquals("东四快餐,", names(list, 1).substring(0, 5));
        choose(list, R.id.ll_sort, 4);
        assertTrue(names(list, 1).startsWith("老北京炸酱面馆,甜蜜时光甜品,簋街小龙虾,"));
        // The header's sort label follows the chosen option.
        assertEquals("评价最好", text(rows(list).getView(0, null, list), R.id.tv_sort));

        choose(list, R.id.ll_classify, 2);
        // Classify option 2 narrows the list to one shop, and option 0 brings all six rows back.
        assertEquals("东四快餐,", names(list, 1));
        assertEquals("快餐", text(rows(list).getView(0, null, list), R.id.tv_classify));
        choose(list, R.id.ll_classify, 0);
        assertEquals(6, rows(list).getCount());

        choose(list, R.id.ll_filter, 3);
        assertEquals("甜蜜时光甜品,簋街小龙虾,", names(list, 1));

        rows(list).getView(0, null, list).findViewById(R.id.ll_sort).performClick();
        waitFor(() -> popup().isShowing());
        // Back closes an open popup and reports the key as handled. Other keys are not consumed.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(popup().isShowing());
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void locationIsChangedByLocatingAgainOrPickingASuggestion() throws Exception {
        MainActivity main = home();
        TextView title = (TextView) main.findViewById(R.id.tv_location);
        title.performClick();
        Intent asked = shadowOf(main).peekNextStartedActivityForResult().intent;
        // The location picker is started for a result and given the current city name.
        assertEquals("北京市", asked.getStringExtra("cityname"));
        Activity input = next(main);
        assertTrue(input instanceof InputAddressActivity);

        // This property sets the places the relocation reports, and the first one becomes the
        // title. It is cleared in finally so that other tests locate as usual.
        System.setProperty("tencent.location.pois", "王府井大厦,东方广场");
        try {
            click(input, R.id.rl_start_location);
            waitFor(input::isFinishing);
        } finally {
            System.clearProperty("tencent.location.pois");
        }
        // Hands the picker's result to the home page by hand, because Robolectric does not deliver
        // it.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, shadowOf(input).getResultIntent());
        assertEquals("王府井大厦", title.getText().toString());

        title.performClick();
        Activity input2 = next(main);
        type(input2, R.id.et_address, "没有这里");
        waitFor(() -> input2.findViewById(R.id.tv_no_poi).getVisibility() == View.VISIBLE);
        type(input2, R.id.et_address, "王府井");
        ListView pois = (ListView) input2.findViewById(R.id.lv_poi);
        waitFor(() -> pois.getAdapter() != null && pois.getVisibility() == View.VISIBLE);
        assertEquals(2, pois.getAdapter().getCount());
        assertEquals("王府井步行街", text(pois.getAdapter().getView(1, null, pois), R.id.tv_title));
        // A null view is passed, since the picker's item listener uses only the position.
        pois.performItemClick(null, 1, 1);
        assertTrue(input2.isFinishing());
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(input2).getResultIntent());
        assertEquals("王府井步行街", title.getText().toString());

        // the picker left while a suggestion is on its way takes the reply quietly
        leaveEarly(asked, a -> type(a, R.id.et_address, "王府井"));
    }

    @Test
    public void bannerAndNavOpenTheirPages() throws Exception {
        MainActivity main = home();
        ViewPager vp = (ViewPager) main.findViewById(R.id.vp);
        vp.getChildAt(0).findViewById(R.id.header_imageview).performClick();
        Activity ad = next(main);
        assertTrue(ad instanceof HomePageAdWebViewActivity);
        String url = shadowOf((WebView) ad.findViewById(R.id.webview)).getLastLoadedUrl();
        // The ad page loads the ad's HTML from the local test server on whatever port it took.
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/html/ad1\\.html"));
        // swiping through the ads keeps only the pages beside the shown one
        for (int i : new int[]{1, 2, 0}) vp.setCurrentItem(i, false);
        // The ViewPager keeps only the pages next to the shown one. On page 0 that is page 1, so
        // two children remain.
        assertEquals(2, vp.getChildCount());

        GridView gv = (GridView) main.findViewById(R.id.gv);
        gv.getAdapter().getView(0, null, gv).findViewById(R.id.ll_container).performClick();
        Activity nav = next(main);
        assertTrue(nav instanceof NavgationActivity);
        assertEquals("美食", ((TextView) nav.findViewById(R.id.tv_nav_name)).getText().toString());
        ListView lv = (ListView) nav.findViewById(R.id.lv_nav);
        waitFor(() -> rows(lv).getCount() > 0);
        assertEquals("老北京炸酱面馆,簋街小龙虾,", names(lv, 0));
        rows(lv).getView(1, null, lv).findViewById(R.id.rl_sticky_item).performClick();
        Activity shop = next(nav);
        assertEquals("簋街小龙虾", ((TextView) shop.findViewById(R.id.tv_title)).getText().toString());
        // A refresh with no network keeps the already loaded list visible.
        offline(((NavgationActivity) nav)::onRefresh);
        assertEquals(View.VISIBLE, lv.getVisibility());
        gv.getAdapter().getView(0, null, gv).findViewById(R.id.ll_container).performClick();
        leaveEarly(shadowOf(main).getNextStartedActivity(), a -> {});
    }

    @Test
    public void shopsAreSearchedByNameWithAHistoryThatCanBeCleared() throws Exception {
        // The search is done by a logged-in user.
        login("13800138000", "123456");
        MainActivity main = home();
        click(main, R.id.iv_search);
        SearchGoodsActivity search = (SearchGoodsActivity) next(main);
        // The field needs focus and a looper pass before typing, so the search reacts to the text.
        search.findViewById(R.id.et_name).requestFocus();
        waitFor(() -> true);
        type(search, R.id.et_name, "快餐");
        ListView found = (ListView) search.findViewById(R.id.lv_store);
        waitFor(() -> found.getVisibility() == View.VISIBLE && rows(found).getCount() > 0);
        assertEquals("东四快餐,", names(found, 0));
        type(search, R.id.et_name, "火锅");
        waitFor(() -> search.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        search.finish();

        click(main, R.id.iv_search);
        SearchGoodsActivity again = (SearchGoodsActivity) next(main);
        ListView history = (ListView) again.findViewById(R.id.lv_histroy);
        waitFor(() -> rows(history).getCount() > 0);
        // History lists the newest keyword first.
        assertEquals("火锅", text(rows(history).getView(0, null, history), R.id.tv_keyword));
        assertEquals("快餐", text(rows(history).getView(1, null, history), R.id.tv_keyword));
        // Tapping a history row puts its keyword in the field and runs the search again.
        history.performItemClick(null, 1, 1);
        waitFor(() -> "快餐".equals(((TextView) again.findViewById(R.id.et_name)).getText().toString()));
        ListView found2 = (ListView) again.findViewById(R.id.lv_store);
        waitFor(() -> found2.getVisibility() == View.VISIBLE && rows(found2).getCount() > 0);
        assertEquals("东四快餐,", names(found2, 0));

        // Empties the field so the history and its clear footer come back.
        type(again, R.id.et_name, "");
        ((HeaderViewListAdapter) history.getAdapter()).getView(rows(history).getCount(), null, history).findViewById(R.id.ll_clear).performClick();
        waitFor(() -> again.findViewById(R.id.ll_no_info).getVisibility() == View.VISIBLE);
        assertEquals("搜索记录已清除", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(history).getCount());
    }
}
