/*
 * Drives the wallet screens reached from the My tab under Robolectric, with a fresh user
 * registered for each test (the last test logs in an existing account instead). call sends one
 * request through the app's own BaseClient and waits for the reply. That lets newUser and
 * buyAndReview prepare server state with the app's Global URLs before a screen opens. The view
 * helpers read TextViews, adapter rows and the load-more footer. Payments succeed only after a
 * test calls AppRun.paid(true).
 */
package com.evvedex.o2o.wallet;

import static com.evvedex.o2o.AppRun.*;
import static org.junit.Assert.*;


import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evvedex.o2o.R;
import com.evvedex.o2o.UiTestBase;
import com.evvedex.o2o.activity.ConfirmOrderActivity;
import com.evvedex.o2o.activity.MainActivity;
import com.evvedex.o2o.activity.MyHistroyRedPaperActivity;
import com.evvedex.o2o.activity.MyIntegralActivity;
import com.evvedex.o2o.activity.MyMemberCardActivity;
import com.evvedex.o2o.activity.MyReMainderActivity;
import com.evvedex.o2o.activity.MyRedPaperActivity;
import com.evvedex.o2o.activity.MyVipRecoderActivity;
import com.evvedex.o2o.activity.RechargeActivity;
import com.evvedex.o2o.bean.LyRess;
import com.evvedex.o2o.bean.Shop;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.fragment.MyFragment;
import com.evvedex.o2o.shap.ShapUser;
import com.google.gson.Gson;
import com.welvidor.net.util.BaseClient;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import stub.server.StubServer;

/** Balance and recharge, points, red packets and the membership card, from the My tab. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends UiTestBase {
    /** Sends one request through the app's own client (and session) and returns the reply. */
    static String call(String url, String... kv) {
        // kv is a flat key, value, key, value list that integer division pairs up: ("phone",
        // "13900000042") becomes {{"phone", "13900000042"}}, and an odd trailing key is dropped.
        String[][] p = new String[kv.length / 2][];
        for (int i = 0; i < p.length; i++) p[i] = new String[]{kv[2 * i], kv[2 * i + 1]};
        // The one-slot array lets the anonymous handler pass the reply out, since it can only
        // capture effectively final locals; null means no reply yet, which the wait below polls
        // for.
        final String[] out = {null};
        BaseClient.get(url, p, new BaseClient.StringHandler() {
            public void onSuccess(String s) { out[0] = s; }
            // A failure becomes "FAIL " plus the status code, so the wait still ends and callers
            // simply find no "success" or field in the text.
            public void onFailure(int c, String s, Throwable e) { out[0] = "FAIL " + c; }
        });
        waitFor(() -> out[0] != null);
        return out[0];
    }

    /** Registers a fresh user and logs in through the login screen. */
    static void newUser() {
        server();
        // Puts the last eight decimal digits of System.nanoTime, zero-padded, after "139" to form
        // an 11-digit phone; a remainder of 42 gives "13900000042".
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        call(Global.sendCode, "phone", phone);
        // register needs the code issued for this phone by sendCode, so sendCode must run first;
        // lastCode reads it from StubServer.
        call(Global.register, "phone", phone, "password", "pw1234", "passRepeat", "pw1234", "code", server().lastCode(phone));
        login(phone, "pw1234");
    }

    /** Buys a group goods item, has it delivered and reviews it with pictures (the server's own steps). */
    static void buyAndReview(int goodsId, String text, String... pics) {
        // The reply is parsed as LyRess, and its lyrss_msg is taken as the new order id for every
        // later step.
        String id = new Gson().fromJson(call(Global.saveFjTgOrderGoods, "goodsId", "" + goodsId, "goodsNum", "1", "t2", "0,0"), LyRess.class).getLyrss_msg();
        // The status is changed on the server object itself, not through a request, so no app-side
        // steps are needed to reach status 5.
        server().setOrderStatus(Integer.parseInt(id), 5);
        // The regex replaces the whole reply with the digits of its first "orderGoodsId": a reply
        // containing "orderGoodsId":77 becomes "77". Since . does not match line breaks, this only
        // works on a one-line reply.
        String line = call(Global.getGoodsByOrderIdToPhone, "orderId", id).replaceAll(".*?\"orderGoodsId\":(\\d+).*", "$1");
        StringBuilder p = new StringBuilder();
        // One picture object per URL, comma-separated: pics "a", "b" give
        // {"pictureUrl":"a"},{"pictureUrl":"b"}, and no pics give an empty comPictures array.
        for (String u : pics) p.append(p.length() == 0 ? "" : ",").append("{\"pictureUrl\":\"").append(u).append("\"}");
        // commentMainId is the orderGoodsId found above; the assert only checks that the reply
        // contains "success".
        assertTrue(call(Global.addCommentPl, "jsonDate", "{\"orderId\":" + id + ",\"isAnonymity\":1,\"comm\":[{\"commentMainId\":" + line
                + ",\"t1\":5,\"commentContent\":\"" + text + "\",\"comPictures\":[" + p + "]}]}").contains("success"));
    }

    /** Opens the My tab; returns its view once it shows. */
    static View myTab(MainActivity main) {
        click(main, R.id.ll_my);
        // tab returns null until the fragment has been added, so the null check must come before
        // findViewById.
        waitFor(() -> tab(main, MyFragment.class) != null && tab(main, MyFragment.class).findViewById(R.id.scroll_view).getVisibility() == View.VISIBLE);
        return tab(main, MyFragment.class);
    }

    static View tab(MainActivity main, Class<?> type) {
        // Null entries from getFragments fail isInstance and are skipped; the first matching
        // fragment's view is returned, or null if none matches.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        return null;
    }

    static String text(Activity a, int id) { return text(a.getWindow().getDecorView(), id); }

    static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    static boolean shown(Activity a, int id) { return a.findViewById(id).getVisibility() == View.VISIBLE; }

    /** Row i of a list (after its header rows), as "text|text|..." of the given views. */
    static String row(ListView lv, int i, int... ids) {
        // Asks the adapter for a new view (no convertView) at the position after the headers, so
        // the row need not be on screen; with one header, i = 0 reads position 1.
        View r = lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
        StringBuilder b = new StringBuilder();
        for (int id : ids) b.append(text(r, id)).append('|');
        return b.toString();
    }

    /** The item view whose tag satisfies the test, scrolling to it as a finger would. */
    static View item(RecyclerView rv, java.util.function.Predicate<Object> tag) {
        // Scrolls to each position in turn and tests the tags of the children laid out at that
        // moment; it fails only after every position has been tried.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            waitFor(() -> true);
            for (int c = 0; c < rv.getChildCount(); c++) if (tag.test(rv.getChildAt(c).getTag())) return rv.getChildAt(c);
        }
        throw new AssertionError("no such item");
    }

    /** The list's load-more footer; tapping it loads more, as pulling up does. */
    static TextView footer(ListView lv) {
        // When a ListView has footers its adapter is a HeaderViewListAdapter, which returns the
        // added footer view itself at the last position, so this is the footer the list shows, not
        // a copy.
        return (TextView) ((ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv)).getChildAt(0);
    }

    /** A load-more with no network stops its footer and keeps the list on screen. */
    static void loadMoreOffline(ListView lv) {
        offline(footer(lv)::performClick);
        assertEquals("查看更多", footer(lv).getText().toString());
        assertEquals(View.VISIBLE, lv.getVisibility());
    }

    /**
     * Resets payments after every test, so one that set them paid cannot make a later test's
     * purchase succeed.
     */
    @After
    public void unpaid() { com.evvedex.o2o.AppRun.paid(false); }

    @Test
    public void balanceRecordsAndRechargeThroughTheBillingStandIn() throws Exception {
        newUser();
        MainActivity main = start(MainActivity.class, null);
        View my = myTab(main);
        assertEquals("0", text(my, R.id.tv_current_remainder));
        my.findViewById(R.id.ll_my_remainder).performClick();
        MyReMainderActivity remain = (MyReMainderActivity) next(main);
        waitFor(() -> shown(remain, R.id.ll_no_info));
        remain.recharge(null);
        RechargeActivity re = (RechargeActivity) next(remain);
        re.recharge(null);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        type(re, R.id.et_money, "12.5");
        re.recharge(null);
        // While unpaid the recharge screen stays open, and the server balance, field t2 of the
        // user info, is still "0".
        assertEquals("支付未完成，未充值", ShadowToast.getTextOfLatestToast());
        assertFalse(re.isFinishing());
        assertTrue(call(Global.GET_USER_INFO).contains("\"t2\":\"0\""));
        com.evvedex.o2o.AppRun.paid(true);
        re.recharge(null);
        waitFor(re::isFinishing);
        waitFor(() -> shown(remain, R.id.lv_remain));
        assertEquals("12.5", text(remain, R.id.tv_current_remainder));
        assertEquals("12.5", text(my, R.id.tv_current_remainder));
        remain.recharge(null);
        RechargeActivity re2 = (RechargeActivity) next(remain);
        type(re2, R.id.et_money, "7.5");
        re2.recharge(null);
        // 12.5 + 7.5 gives the awaited "20"; the screen updates only after the reply, hence the
        // wait instead of a direct read.
        waitFor(() -> "20".equals(text(remain, R.id.tv_current_remainder)));
        ListView lv = (ListView) remain.findViewById(R.id.lv_remain);
        // Records are newest first, each with its amount and the balance after it.
        assertEquals("充值|+7.5|20|", row(lv, 0, R.id.tv_name, R.id.tv_money, R.id.tv_remain));
        assertEquals("充值|+12.5|12.5|", row(lv, 1, R.id.tv_name, R.id.tv_money, R.id.tv_remain));
        loadMoreOffline(lv);
        assertEquals("20.0", text(my, R.id.tv_current_remainder));
        assertTrue(call(Global.GET_USER_INFO).contains("\"t2\":\"20\""));
    }

    @Test
    public void pointsRecordsAndCurrentValue() throws Exception {
        newUser();
        MainActivity main = start(MainActivity.class, null);
        View my = myTab(main);
        my.findViewById(R.id.ll_my_integral).performClick();
        Activity none = next(main);
        waitFor(() -> shown(none, R.id.ll_no_info));
        buyAndReview(905, "很新鲜");
        buyAndReview(901, "分量足");
        // The screen is opened again after the reviews so that it loads the new records; the first
        // instance loaded none.
        my.findViewById(R.id.ll_my_integral).performClick();
        Activity pts = next(main);
        waitFor(() -> shown(pts, R.id.lv_integral));
        assertEquals("20", text(pts, R.id.tv_current_integral));
        ListView lv = (ListView) pts.findViewById(R.id.lv_integral);
        assertEquals("评价奖励|+10|20|", row(lv, 0, R.id.tv_name, R.id.tv_money, R.id.tv_remain));
        assertEquals("评价奖励|+10|10|", row(lv, 1, R.id.tv_name, R.id.tv_money, R.id.tv_remain));
        loadMoreOffline(lv);
    }

    @Test
    public void usableRedPacketsAndTheHistory() throws Exception {
        newUser();
        MainActivity main = start(MainActivity.class, null);
        View my = myTab(main);
        assertEquals("2", text(my, R.id.tv_current_redpaper));
        my.findViewById(R.id.ll_my_discount).performClick();
        Activity rp = next(main);
        waitFor(() -> shown(rp, R.id.lv_redpaper));
        ListView lv = (ListView) rp.findViewById(R.id.lv_redpaper);
        int[] ids = {R.id.tv_money, R.id.tv_name, R.id.tv_use_condition, R.id.tv_prefer_scheme};
        assertEquals("5|新人红包|满20元可用|立减5元|", row(lv, 0, ids));
        assertEquals("免|免配送费红包|任意订单可用|免配送费|", row(lv, 1, ids));
        // Data rows are the adapter count minus header and footer views: exactly the two usable
        // packets.
        assertEquals(2, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
        ((MyRedPaperActivity) rp).onLoadMore(); // pulled up: the next page comes back empty
        settle();
        assertTrue(shown(rp, R.id.lv_redpaper));
        offline(((MyRedPaperActivity) rp)::onRefresh); // pulled down with no network
        assertTrue(shown(rp, R.id.lv_redpaper));
        click(rp, R.id.tv_look_histroy);
        Activity h = next(rp);
        waitFor(() -> shown(h, R.id.lv_redpaper));
        ListView hl = (ListView) h.findViewById(R.id.lv_redpaper);
        assertEquals("10|春节红包|满50元可用|", row(hl, 0, R.id.tv_money, R.id.tv_name, R.id.tv_use_condition));
        assertEquals(1, hl.getAdapter().getCount() - hl.getHeaderViewsCount() - hl.getFooterViewsCount());

        // five more past packets: the history offers more, and its second page is empty
        Field f = StubServer.class.getDeclaredField("packets");
        f.setAccessible(true);
        @SuppressWarnings("unchecked") List<Object> packets = (List<Object>) f.get(server());
        for (int i = 0; i < 5; i++) packets.add(((HashMap<?, ?>) packets.get(packets.size() - 1)).clone());
        click(rp, R.id.tv_look_histroy);
        Activity h2 = next(rp);
        ListView hl2 = (ListView) h2.findViewById(R.id.lv_redpaper);
        waitFor(() -> hl2.getAdapter().getCount() - hl2.getHeaderViewsCount() - hl2.getFooterViewsCount() == 6);
        TextView more = (TextView) ((ViewGroup) hl2.getAdapter().getView(hl2.getAdapter().getCount() - 1, null, hl2)).getChildAt(0);
        more.performClick();
        // The second page is empty, so the footer text returns to "查看更多" and the count stays at 6.
        waitFor(() -> "查看更多".equals(more.getText().toString()));
        assertTrue(shown(h2, R.id.lv_redpaper));
        assertEquals(6, hl2.getAdapter().getCount() - hl2.getHeaderViewsCount() - hl2.getFooterViewsCount());
        // Unlike loadMoreOffline's lists, a failed load-more here switches to the no-network
        // layout; reloading brings back the same six rows without duplicates.
        offline(more::performClick);
        assertTrue(shown(h2, R.id.ll_no_network));
        click(h2, R.id.bt_re_load);
        waitFor(() -> shown(h2, R.id.lv_redpaper));
        assertEquals(6, hl2.getAdapter().getCount() - hl2.getHeaderViewsCount() - hl2.getFooterViewsCount());
        assertEquals("查看更多", more.getText().toString());
    }

    @Test
    public void memberCardBoughtThroughTheBillingStandInMakesAMember() throws Exception {
        newUser();
        MainActivity main = start(MainActivity.class, null);
        View my = myTab(main);
        assertEquals(View.GONE, my.findViewById(R.id.iv_vip).getVisibility());
        my.findViewById(R.id.ll_member_card).performClick();
        Activity card = next(main);
        ListView lv = (ListView) card.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() == 3);
        assertEquals("月卡会员|有效期30天|￥15.0|", row(lv, 0, R.id.tv_name, R.id.tv_expiry, R.id.tv_price));
        View season = lv.getAdapter().getView(1, null, lv);
        assertEquals("季卡会员", text(season, R.id.tv_name));
        season.findViewById(R.id.bt_buy).performClick();
        assertEquals("支付未完成，未开通会员", ShadowToast.getTextOfLatestToast());
        // Unpaid, the server's QQ field stays empty. After a paid purchase it holds the value
        // shown as the card's expiry ("到期时间：" plus the stored QQ) in the record row below.
        assertTrue(call(Global.GET_USER_INFO).contains("\"QQ\":\"\""));
        com.evvedex.o2o.AppRun.paid(true);
        season.findViewById(R.id.bt_buy).performClick();
        waitFor(() -> my.findViewById(R.id.iv_vip).getVisibility() == View.VISIBLE && !ShapUser.getString(ShapUser.KEY_USER_QQ).isEmpty());
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        // A shop with id 1 and delivery fee 4 is passed to order confirmation, which for a member
        // labels the fee as free.
        Shop shop = new Shop();
        shop.setShopId(1);
        shop.setSendPrice(4);
        Bundle b = new Bundle();
        b.putSerializable("shop", shop);
        assertEquals("配送费(会员免费)", text(start(ConfirmOrderActivity.class, new Intent().putExtras(b)), R.id.tv_vip_free_sendprice));
        click(card, R.id.ll_my_vipinfo);
        Activity rec = next(card);
        ListView rl = (ListView) rec.findViewById(R.id.lv);
        waitFor(() -> rl.getAdapter().getCount() > rl.getHeaderViewsCount() + rl.getFooterViewsCount());
        assertEquals("季卡会员|到期时间：" + ShapUser.getString(ShapUser.KEY_USER_QQ) + "|", row(rl, 0, R.id.tv_name, R.id.tv_expiry));
        for (int i = 0; i < 10; i++) call(Global.shop_savePayMember, "memberId", "1"); // more than 10 records: pulling up loads more
        ((MyVipRecoderActivity) rec).onRefresh();
        waitFor(() -> footer(rl).getVisibility() == View.VISIBLE);
        loadMoreOffline(rl);
    }

    /** Each screen is left before the reply it asked for when it opened: no loading dialog stays, and that reply then arrives. */
    @Test
    public void screensLeftBeforeTheirReplyLetItPass() throws Exception {
        login("13800138000", "123456");
        held(() -> {
            Robolectric.buildActivity(MyMemberCardActivity.class, null).setup().pause().stop().destroy();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        });
        for (Class<?> type : Arrays.asList(MyHistroyRedPaperActivity.class, MyReMainderActivity.class, MyIntegralActivity.class, MyVipRecoderActivity.class)) {
            leaveEarly(new Intent(RuntimeEnvironment.getApplication(), type), a -> {});
        }
    }
}
