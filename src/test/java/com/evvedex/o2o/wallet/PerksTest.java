/*
 * Drives the app's screens under Robolectric to check the points mall, nearby group purchases, the
 * food album, screens closed before their replies arrive, and the invite, service centre and
 * message pages. The static helpers at the top are shared by the tests. goods and tgRow find one
 * row by its goods name. findTab opens the discover tab. exchange completes an exchange through
 * the address picker. listener pulls the grid's load callback out by reflection, so a test can
 * refresh or load more directly. Points are tracked across screens: each exchange lowers the
 * balance, and the test then checks it on the my tab, the store header and the server's user info.
 */
package com.evvedex.o2o.wallet;

import static com.evvedex.o2o.AppRun.*;
import static com.evvedex.o2o.wallet.WalletTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvedex.o2o.R;
import com.evvedex.o2o.UiTestBase;
import com.evvedex.o2o.activity.ExchangeRecodeActivity;
import com.evvedex.o2o.activity.IntegralShopDetailActivity;
import com.evvedex.o2o.activity.IntegralStoreActivity;
import com.evvedex.o2o.activity.IntegralStoreNavDetailActivity;
import com.evvedex.o2o.activity.LoginActivity;
import com.evvedex.o2o.activity.MainActivity;
import com.evvedex.o2o.activity.MyFoodAblumActivity;
import com.evvedex.o2o.activity.MyIntegralActivity;
import com.evvedex.o2o.activity.NearGroupPurchaseDetailActivity;
import com.evvedex.o2o.bean.IntegralGoods;
import com.evvedex.o2o.bean.MyFoodAblumBean;
import com.evvedex.o2o.bean.NearPurchaseSecond;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.fragment.FindFragment;
import com.evvedex.o2o.fragment.OrderFragment;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The points mall, nearby group purchase, the food album, and invite / service centre / messages. */
@RunWith(RobolectricTestRunner.class)
public class PerksTest extends UiTestBase {
    /**
     * Matches only IntegralGoods rows, by exact goods name, so other item types in the same grid
     * are skipped.
     */
    static View goods(RecyclerView rv, String name) {
        return item(rv, t -> t instanceof IntegralGoods && ((IntegralGoods) t).getGoodsName().equals(name));
    }

    static RecyclerView findTab(MainActivity main) {
        click(main, R.id.ll_find);
        waitFor(() -> tab(main, FindFragment.class) != null);
        RecyclerView rv = (RecyclerView) tab(main, FindFragment.class).findViewById(R.id.recyclerview);
        // The tab counts as loaded only once its adapter holds more than eight items; callers
        // search it right after this returns.
        waitFor(() -> rv.getAdapter().getItemCount() > 8);
        return rv;
    }

    /** Exchanges the goods on its detail screen, picking the first address. */
    static void exchange(Activity d) throws Exception {
        waitFor(() -> shown(d, R.id.bt_exchange));
        click(d, R.id.bt_exchange);
        // Peeks rather than takes the picker's intent and keeps it, because receiveResult below
        // must be given the same request intent.
        Intent pick = shadowOf(d).peekNextStartedActivity();
        Activity picker = next(d);
        ListView lv = (ListView) picker.findViewById(R.id.lv_address);
        waitFor(() -> lv.getAdapter().getCount() > 0);
        // Clicking the first address sets the picker's result code and intent, which are then
        // replayed into the detail screen by hand; the detail screen finishes only after that.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        shadowOf(d).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(d::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
    }

    /** What a grid calls when pulled down or stopped at its end; the stand-in grid misjudges its ends here, so tests call it. */
    static XRecyclerView.LoadingListener listener(RecyclerView rv) {
        // Throws if the grid has no field named listener.
        return ReflectionHelpers.getField(rv, "listener");
    }

    static ListView sticky(Activity a) {
        // Unwraps the sticky-header view so plain ListView adapter calls and row lookups work on
        // it.
        return ((StickyListHeadersListView) a.findViewById(R.id.lv_store)).getWrappedList();
    }

    static View tgRow(ListView lv, String name) {
        // Starts after the header views and builds each row fresh with getView, so rows that are
        // not laid out are still checked.
        for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount(); i++) {
            View r = lv.getAdapter().getView(i, null, lv);
            // Rows without tv_desc, such as section rows, are skipped rather than compared.
            if (r.findViewById(R.id.tv_desc) != null && text(r, R.id.tv_desc).equals(name)) return r;
        }
        // Failing here names the missing row, so a call used only for its check, like the one for
        // the fruit platter, fails the test when the row is absent.
        throw new AssertionError("no " + name);
    }

    @Test
    public void pointsMallCategoriesExchangeAndRecords() throws Exception {
        login("13800138000", "123456");
        call(Global.add_address, "relatPeople.relPeName", "王五", "relatPeople.relPePhone", "13700000000", "relatPeople.relPeAddr", "东城区");
        MainActivity main = start(MainActivity.class, null);
        View my = myTab(main);
        // The balance is read as a float, so each later check builds its text the same way: with a
        // start of 1000, the poker exchange should show "950.0".
        float p0 = Float.parseFloat(text(my, R.id.tv_current_integral));
        RecyclerView rv = findTab(main);
        View poker = goods(rv, "扑克牌");
        assertEquals("50", text(poker, R.id.tv_integral));
        poker.performClick();
        Activity d = next(main);
        exchange(d);
        // The poker cards cost 50, as asserted above, so the my tab must show exactly 50 fewer
        // points.
        assertEquals("" + (p0 - 50), text(my, R.id.tv_current_integral));

        my.findViewById(R.id.ll_my_integral).performClick();
        MyIntegralActivity pts = (MyIntegralActivity) next(main);
        waitFor(() -> shown(pts, R.id.lv_integral));
        // The first points record is the exchange just made, shown as a spend of -50.
        assertEquals("积分兑换|-50|", row((ListView) pts.findViewById(R.id.lv_integral), 0, R.id.tv_name, R.id.tv_money));
        pts.integral_to_goods(null);
        Activity store = next(pts);
        waitFor(() -> shown(store, R.id.ll_my_integral));
        TextView mine = (TextView) store.findViewById(R.id.tv_my_integral);
        View records = store.findViewById(R.id.bt_recoder);
        GridView gv = (GridView) store.findViewById(R.id.gv);
        // The name each of the eight categories is expected to contain, in grid order; the loop
        // below opens each category and needs its list to hold exactly three items.
        String[] first = {"保温杯", "护手霜", "抽奖券", "5元代金券", "数据线", "收纳盒", "会员礼包", "扑克牌"};
        assertEquals(8, gv.getAdapter().getCount());
        for (int i = 0; i < 8; i++) {
            gv.performItemClick(gv.getAdapter().getView(i, null, gv), i, i);
            Activity cat = next(store);
            RecyclerView cr = (RecyclerView) cat.findViewById(R.id.recyclerview);
            waitFor(() -> cr.getAdapter().getItemCount() == 3);
            goods(cr, first[i]);
            if (i == 0) {
                // Only the first category is also refreshed while offline, to check that a failed
                // refresh still leaves its list shown.
                offline(listener(cr)::onRefresh);
                assertTrue(shown(cat, R.id.recyclerview));
            }
        }
        RecyclerView sr = (RecyclerView) store.findViewById(R.id.recyclerview);
        offline(listener(sr)::onRefresh);
        assertTrue(shown(store, R.id.recyclerview));
        goods(sr, "抽奖券").performClick();
        exchange(next(store));
        // The store header shows the balance as an integer, so it is compared as int; after the 50
        // and 20 exchanges, a start of 1000 reads "930".
        waitFor(() -> ("" + (int) (p0 - 70)).equals(mine.getText().toString()));
        assertEquals("" + (p0 - 70), text(my, R.id.tv_current_integral));
        // The server's user info must carry the same integer balance in its t4 field.
        assertTrue(call(Global.GET_USER_INFO).contains("\"t4\":\"" + (int) (p0 - 70) + "\""));
        records.performClick();
        Activity rec = next(store);
        waitFor(() -> shown(rec, R.id.lv_order));
        ListView rl = (ListView) rec.findViewById(R.id.lv_order);
        // Records are newest first: the lottery ticket exchanged second is in row 0 and the poker
        // cards are in row 1.
        assertEquals("抽奖券|20|已兑换|", row(rl, 0, R.id.tv_name, R.id.tv_integral, R.id.tv_status));
        assertEquals("扑克牌|50|已兑换|", row(rl, 1, R.id.tv_name, R.id.tv_integral, R.id.tv_status));
        offline(((ExchangeRecodeActivity) rec)::onRefresh);
        assertTrue(shown(rec, R.id.lv_order));
    }

    @Test
    public void pointsMallSendsAGuestToLoginAndHidesTheButtonWithTooFewPoints() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        goods(findTab(main), "保温杯").performClick();
        // The detail intent is taken rather than followed, so the same intent can start the screen
        // twice: once as a guest, once after newUser.
        Intent detail = shadowOf(main).getNextStartedActivity();
        Activity guest = start(IntegralShopDetailActivity.class, detail);
        assertEquals("登录后兑换", text(guest, R.id.bt_exchange));
        click(guest, R.id.bt_exchange);
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        newUser();
        Activity poor = start(IntegralShopDetailActivity.class, detail);
        waitFor(() -> shown(poor, R.id.tv_no_integral));
        // For a user short of the 300 points, the test expects the no-points notice and no
        // exchange button.
        assertFalse(shown(poor, R.id.bt_exchange));
        assertEquals("300", text(poor, R.id.tv_integral));
    }

    @Test
    public void nearbyGroupPurchaseBuyShowsInTheOrderTab() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        findTab(main).scrollToPosition(0);
        waitFor(() -> true);
        main.findViewById(R.id.ll_together).performClick();
        Activity near = next(main);
        ListView lv = sticky(near);
        GridView gv = (GridView) near.findViewById(R.id.gv);
        // Waits for the adapter to exist before counting, since the sticky list may have none at
        // first; six group goods and two categories are expected.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 6 && gv.getAdapter().getCount() == 2);
        assertEquals("双人炸酱面套餐|￥36.0|", row(lv, 0, R.id.tv_desc, R.id.tv_price));
        // Opens the second category, whose list must hold exactly two goods.
        gv.performItemClick(gv.getAdapter().getView(1, null, gv), 1, 1);
        Activity cat = next(near);
        ListView cl = sticky(cat);
        waitFor(() -> cl.getAdapter() != null && cl.getAdapter().getCount() == 2);
        tgRow(cl, "水果拼盘");
        tgRow(cl, "零食大礼包").findViewById(R.id.rl_container).performClick();
        Activity d = next(cat);
        waitFor(() -> shown(d, R.id.bt_exchange));
        assertEquals("零食大礼包|45.0|", text(d, R.id.tv_name) + "|" + text(d, R.id.tv_price) + "|");
        assertEquals("登录后购买", text(d, R.id.bt_exchange));
        click(d, R.id.bt_exchange);
        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        newUser();
        // After newUser the same detail screen, without being restarted, must switch its button to
        // the buy label.
        assertEquals("立即购买", text(d, R.id.bt_exchange));
        click(d, R.id.bt_exchange);
        waitFor(() -> true);
        Activity c = next(d);
        // One decrease and two increases must end at 3 portions; at 45.0 each that gives the 135.0
        // total checked below.
        int[] tap = {R.id.bt_decrease, R.id.bt_add, R.id.bt_add};
        for (int id : tap) {
            click(c, id);
            waitFor(() -> true);
        }
        assertEquals("3|135.0|", text(c, R.id.tv_counts) + "|" + text(c, R.id.tv_total_price) + "|");
        click(c, R.id.bt_commit);
        waitFor(c::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Submitting the order also closes the detail screen that opened it.
        assertTrue(d.isFinishing());
        click(main, R.id.ll_order);
        waitFor(() -> tab(main, OrderFragment.class) != null);
        ListView ol = (ListView) tab(main, OrderFragment.class).findViewById(R.id.lv_order);
        waitFor(() -> ol.getAdapter().getCount() == 3);
        // The new order is first of three in the order tab and is unpaid, with the count and total
        // from the confirm screen.
        assertEquals("便民超市|3份|￥135.0|待付款|", row(ol, 0, R.id.tv_name, R.id.tv_num, R.id.tv_price, R.id.tv_status_text));

        // Adds a review to goods 904, which the reopened detail screen must list as its first
        // comment.
        buyAndReview(904, "量很足");
        tgRow(cl, "零食大礼包").findViewById(R.id.rl_container).performClick();
        Activity d2 = next(cat);
        waitFor(() -> shown(d2, R.id.lv_comment));
        ListView comments = (ListView) d2.findViewById(R.id.lv_comment);
        // The row text is joined with bars, so they are stripped to compare the comment alone.
        assertEquals("量很足", row(comments, 0, R.id.tv_comment).replace("|", ""));
        offline(((NearGroupPurchaseDetailActivity) d2)::onRefresh);
        assertTrue(shown(d2, R.id.lv_comment));
    }

    @Test
    public void foodAlbumOpensTheReviewPicturesInThePager() throws Exception {
        newUser();
        MainActivity main = start(MainActivity.class, null);
        View my = myTab(main);
        buyAndReview(905, "很新鲜", "img/p1.png", "img/p2.png");
        buyAndReview(901, "还会再买", "img/p3.png");
        my.findViewById(R.id.ll_food_album).performClick();
        Activity album = next(main);
        RecyclerView rv = (RecyclerView) album.findViewById(R.id.recyclerview);
        // Three pictures from the two reviews give five adapter items, so the grid holds two items
        // besides pictures.
        waitFor(() -> rv.getAdapter().getItemCount() == 5);
        item(rv, t -> t instanceof MyFoodAblumBean && ((MyFoodAblumBean) t).getPictureUrl().equals("img/p2.png")).performClick();
        Activity pager = next(album);
        waitFor(() -> true);
        ViewPager vp = (ViewPager) pager.findViewById(R.id.pager);
        assertEquals(3, vp.getAdapter().getCount());
        // The clicked picture opens the pager at its index, 2 of the 3 pictures.
        assertEquals(2, vp.getCurrentItem());

        String[] more = new String[13];
        for (int i = 0; i < 13; i++) more[i] = "img/q" + i + ".png";
        buyAndReview(902, "再来", more); // 16 pictures: a page of 15 and one more
        my.findViewById(R.id.ll_food_album).performClick();
        RecyclerView all = (RecyclerView) next(main).findViewById(R.id.recyclerview);
        // Sixteen pictures in all, but the first page holds 15, so with the two extra items the
        // count is 17.
        waitFor(() -> all.getAdapter().getItemCount() == 17);
        // The offline load more must leave the list as it was; only the online call after it
        // brings the sixteenth picture, making 18.
        offline(listener(all)::onLoadMore);
        listener(all).onLoadMore();
        waitFor(() -> all.getAdapter().getItemCount() == 18);
    }

    /** Each screen is left before its reply (the mall's grids while they load more); the reply then arrives. */
    @Test
    public void screensLeftBeforeTheirReplyLetItPass() throws Exception {
        login("13800138000", "123456");
        call(Global.add_address, "relatPeople.relPeName", "王五", "relatPeople.relPePhone", "13700000000", "relatPeople.relPeAddr", "东城区");
        // Cuts the reply down to the digits of its first relatPeopleId; for example
        // {"list":[{"relatPeopleId":12,...}]} becomes "12".
        String addr = call(Global.select_address).replaceAll("(?s).*?\"relatPeopleId\":(\\d+).*", "$1");
        for (int i = 0; i < 5; i++) { // more than four exchange records and group goods comments
            // Each pass adds one exchange record for goods 1007 and one review of group goods 902,
            // five of each in all.
            call(Global.saveJfDhOrderGoods, "goodsId", "1007", "relatPeopleId", addr);
            buyAndReview(902, "好吃");
        }
        NearPurchaseSecond tg = new NearPurchaseSecond();
        // Only the goods id is set; the group purchase detail screen reads it from the
        // near_purchase extra.
        tg.setGoodsId(902);
        for (Class<?> type : Arrays.asList(ExchangeRecodeActivity.class, MyFoodAblumActivity.class, NearGroupPurchaseDetailActivity.class)) {
            // The intent carries the same extra for all three screens; the empty lambda does
            // nothing more once a screen is open.
            leaveEarly(new Intent(RuntimeEnvironment.getApplication(), type).putExtra("near_purchase", tg), a -> {});
        }
        for (Class<? extends Activity> type : Arrays.asList(IntegralStoreActivity.class, IntegralStoreNavDetailActivity.class)) {
            // setup brings each store screen to resumed, and category 141 is passed for the
            // category screen.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type, new Intent().putExtra("catId", "141")).setup();
            waitFor(() -> shown(c.get(), R.id.recyclerview));
            held(() -> {
                // Starts a load more and then destroys the screen inside held, so the reply comes
                // back to a destroyed screen; pause, stop and destroy follow the lifecycle order
                // from resumed.
                listener((RecyclerView) c.get().findViewById(R.id.recyclerview)).onLoadMore();
                c.pause().stop().destroy();
            });
        }
    }

    @Test
    public void inviteServiceCentreAndMessagesOpen() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        View my = myTab(main);
        my.findViewById(R.id.ll_my_invite).performClick();
        // As a guest, the invite entry goes to login instead of the invite page.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> true);
        my.findViewById(R.id.ll_server_center).performClick();
        Activity sc = next(main);
        assertEquals("服务中心", text(sc, R.id.tv_title));
        // The service centre is a WebView page, so the check is on the URL it last loaded.
        assertEquals(Global.serve_list, shadowOf((WebView) sc.findViewById(R.id.webview)).getLastLoadedUrl());
        waitFor(() -> true);
        my.findViewById(R.id.iv_ring).performClick();
        assertEquals("消息", text(next(main), R.id.tv_title));
        login("13800138000", "123456");
        // After logging in, the same entry opens the invite page.
        my.findViewById(R.id.ll_my_invite).performClick();
        Activity inv = next(main);
        assertEquals("我的邀请", text(inv, R.id.tv_title));
        assertEquals(Global.member_app_register, shadowOf((WebView) inv.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
