/*
 * Exercises the shop screens under Robolectric: goods and cart totals, the goods detail screen,
 * the reviews page, the info page with following, and the followed-shops list. Server data is set
 * up over HTTP through AppRun with a per-caller cookie array, so a helper can act as another
 * logged-in user while the app keeps its own session; reviews() seeds review data once, guarded by
 * the static reviewed flag. Screens open from MainActivity or directly through open(), and pager
 * pages are selected by index before their views are read. Cart state is read from the
 * OperateGoodsDataBase singleton the cart field holds.
 */
package com.evvedex.o2o.shop;

import static com.evvedex.o2o.AppRun.click;
import static com.evvedex.o2o.AppRun.login;
import static com.evvedex.o2o.AppRun.leaveEarly;
import static com.evvedex.o2o.AppRun.next;
import static com.evvedex.o2o.AppRun.offline;
import static com.evvedex.o2o.AppRun.server;
import static com.evvedex.o2o.AppRun.start;
import static com.evvedex.o2o.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evvedex.o2o.R;
import com.evvedex.o2o.UiTestBase;
import com.evvedex.o2o.activity.ConfirmOrderActivity;
import com.evvedex.o2o.activity.GoodsDetailActivity;
import com.evvedex.o2o.activity.ImagePagerActivity;
import com.evvedex.o2o.activity.LoginActivity;
import com.evvedex.o2o.activity.MainActivity;
import com.evvedex.o2o.activity.MyCollectionActivity;
import com.evvedex.o2o.activity.ShopActivity;
import com.evvedex.o2o.bean.GoodsSecond;
import com.evvedex.o2o.bean.Shop;
import com.evvedex.o2o.database.OperateGoodsDataBase;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The shop jobs: goods and cart, goods detail, reviews, info and follow, followed shops. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends UiTestBase {
    /**
     * Set by reviews() so the six reviewed orders are created once while it stays true; repeating
     * them would change the review counts and score the tests assert.
     */
    static boolean reviewed;
    /**
     * The singleton the app's cart screens write to, so counts read here follow the app's taps.
     */
    final OperateGoodsDataBase cart = OperateGoodsDataBase.getInstance();

    /** A GET on the stand-in with its own session (cookie[0]), as another phone would send it. */
    static JsonElement http(String[] cookie, String path, String... kv) throws IOException {
        // cookie[0] carries and receives the session, so a fresh array acts as a new logged-out
        // client.
        return JsonParser.parseString(com.evvedex.o2o.AppRun.http(cookie, path, kv));
    }

    /**
     * Logs in on a fresh cookie array and returns it, with the password every account uses.
     */
    static String[] session(String phone) throws IOException {
        String[] cookie = {null};
        http(cookie, "app_common/login.action", "userName", phone, "password", "123456");
        return cookie;
    }

    /** Registers a new user on the stand-in and returns the phone. */
    static String freshUser() throws IOException {
        return com.evvedex.o2o.AppRun.register();
    }

    /**
     * Lists up to 10 shops near a fixed longitude and latitude with no session and returns the one
     * with the id; a shop not on that page fails the test.
     */
    static Shop shop(int id) throws IOException {
        for (JsonElement e : http(new String[1], "mem/getShopListToUser.action", "rows", "10", "longitude", "116.3975", "dimesion", "39.9087").getAsJsonObject().getAsJsonArray("rows"))
            if (e.getAsJsonObject().get("shopId").getAsInt() == id) return new Gson().fromJson(e, Shop.class);
        throw new AssertionError("no shop " + id);
    }

    /** Six orders of 便民超市 (401, 402, 403) reviewed 5, 4 and 2 stars; 401's reviews carry two photos. */
    static void reviews() throws IOException {
        if (reviewed) return;
        reviewed = true;
        for (int i = 0; i < 6; i++) review(i, "401,402,403", 5, 4, 2);
    }

    /** Order i of the goods (one of each) reviewed with the stars; the first goods' review carries two photos. */
    static void review(int i, String goodsIds, int... stars) throws IOException {
        // Every seeded order belongs to the same phone; an address is saved on each call and the
        // first listed one is used.
        String[] me = session("13800138000");
        http(me, "mem/saveRelatPeople.action", "relatPeople.relPeName", "张三", "relatPeople.relPePhone", "13800138000", "relatPeople.relPeAddr", "王府井大街1号");
        JsonArray addrs = http(me, "mem/listMyRelatPeople.action").getAsJsonArray();
        String addr = addrs.get(0).getAsJsonObject().get("relatPeopleId").getAsString();
        // replaceAll turns each id into 1, e.g. 401,402,403 becomes 1,1,1: one of each goods.
        String order = http(me, "shop/saveOrderGoods.action", "goodsIds", goodsIds, "goodsNumbers", goodsIds.replaceAll("\\d+", "1"), "relatPeopleId", addr, "t2", "0,0")
                .getAsJsonObject().get("lyrss_msg").getAsString();
        // Forcing status 5 makes the order reviewable.
        server().setOrderStatus(Integer.parseInt(order), 5);
        JsonArray lines = http(me, "shop/getGoodsByOrderIdToPhone.action", "orderId", order).getAsJsonObject().getAsJsonArray("list");
        JsonArray comm = new JsonArray();
        // The k-th star count goes to the k-th order line, so stars follow the order the server
        // lists lines in.
        for (int k = 0; k < stars.length; k++) {
            JsonObject c = new JsonObject();
            c.addProperty("commentMainId", lines.get(k).getAsJsonObject().get("orderGoodsId").getAsInt());
            c.addProperty("t1", stars[k]);
            c.addProperty("commentContent", "评价" + i + "-" + k);
            JsonArray pics = new JsonArray();
            // Only k == 0 gets two picture entries, named by order and index, e.g. img/c00.png and
            // img/c01.png for order 0.
            for (int p = 0; k == 0 && p < 2; p++) {
                JsonObject pic = new JsonObject();
                pic.addProperty("pictureUrl", "img/c" + i + p + ".png");
                pics.add(pic);
            }
            c.add("comPictures", pics);
            comm.add(c);
        }
        JsonObject json = new JsonObject();
        json.addProperty("orderId", order);
        // isAnonymity 1 marks the review anonymous; the whole payload is sent as the jsonDate
        // parameter.
        json.addProperty("isAnonymity", 1);
        json.add("comm", comm);
        http(me, "module/addCommentPl.action", "jsonDate", json.toString());
    }

    static ActivityController<ShopActivity> open(Shop shop) {
        // server() is called with its result unused before setup() creates the shop screen and its
        // requests.
        server();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class).putExtra("shop", shop);
        return Robolectric.buildActivity(ShopActivity.class, i).setup();
    }

    static View page(ShopActivity a, int i) {
        ViewPager vp = (ViewPager) a.findViewById(R.id.viewpager);
        // Switching without smooth scroll, then waiting, lets the pager create the page's fragment
        // before its view is taken.
        vp.setCurrentItem(i, false);
        waitFor(() -> true);
        Fragment f = ((FragmentPagerItemAdapter) vp.getAdapter()).getPage(i);
        return f.getView();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Builds each popup row afresh from the adapter and returns the first whose tv_name matches,
     * failing the test otherwise.
     */
    static View row(ListView popup, String name) {
        for (int i = 0; i < popup.getAdapter().getCount(); i++) {
            View v = popup.getAdapter().getView(i, null, popup);
            if (text(v, R.id.tv_name).equals(name)) return v;
        }
        throw new AssertionError(name);
    }

    /** Taps + or - on a goods row of the shop's right list. */
    static void tap(StickyListHeadersListView right, int row, int button) {
        // A fresh row view with the wrapped ListView as parent; the one-second settle lets totals
        // refresh before they are read.
        right.getAdapter().getView(row, null, right.getWrappedList()).findViewById(button).performClick();
        settle();
    }

    @Test
    public void goodsAreAddedAndRemovedWithTotalsPopupClearAndSettle() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        ListView list = (ListView) main.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
        // Row 2 of the home list is taken to be 老北京炸酱面馆, as the title check confirms.
        list.getAdapter().getView(2, null, list).findViewById(R.id.rl_sticky_item).performClick();
        ShopActivity shop = (ShopActivity) next(main);
        assertEquals("老北京炸酱面馆", text(shop.getWindow().getDecorView(), R.id.tv_title));
        View f = page(shop, 0);
        StickyListHeadersListView right = (StickyListHeadersListView) f.findViewById(R.id.lv_right);
        // Four goods on the right in three categories on the left; delivery is 4.0.
        waitFor(() -> right.getAdapter().getCount() == 4);
        assertEquals(3, ((ListView) f.findViewById(R.id.lv_left)).getAdapter().getCount());
        assertEquals("| 另需配送费￥4.0", text(f, R.id.tv_send_price_tips));

        // With an empty cart, tapping the cart only toasts.
        click(shop, R.id.rl_shopcar);
        assertEquals("购物车里空空如也", ShadowToast.getTextOfLatestToast());

        // Row 0 costs 18, below the start price of 20: the tip says 2.0 short and balancing stays
        // hidden.
        tap(right, 0, R.id.iv_jia);
        assertEquals("1", text(f, R.id.tv_shopcar_number));
        assertEquals("￥18.0", text(f, R.id.tv_all_price));
        assertEquals("还差￥2.0起送", text(f, R.id.tv_start_price_tips));
        assertEquals(View.GONE, f.findViewById(R.id.bt_balance).getVisibility());
        // Row 3 adds 5 and row 0 another 18: 18 + 5 + 18 = 41. Removing one of row 0 leaves 2
        // items at 23, above 20, so balancing appears.
        tap(right, 3, R.id.iv_jia);
        tap(right, 0, R.id.iv_jia);
        assertEquals("￥41.0", text(f, R.id.tv_all_price));
        tap(right, 0, R.id.iv_jian);
        assertEquals("2", text(f, R.id.tv_shopcar_number));
        assertEquals("￥23.0", text(f, R.id.tv_all_price));
        assertEquals(View.VISIBLE, f.findViewById(R.id.bt_balance).getVisibility());
        // Row 0 is goods 101 and row 3 goods 104, one of each left.
        assertEquals(1, cart.selectEachItemBuyNumbers(101));
        assertEquals(1, cart.selectEachItemBuyNumbers(104));

        // another shop's goods already in the cart stay out of this shop's popup
        cart.addOneGoods(new Gson().fromJson("{goodsId:201,catId:4,shopId:2,goodsName:'宫保鸡丁饭',price:22}", GoodsSecond.class));
        // Shop 2's goods sit in the cart, yet the popup lists only this shop's two goods.
        click(shop, R.id.rl_shopcar);
        settle();
        ListView popup = (ListView) f.findViewById(R.id.lv_shopcar);
        assertEquals(View.VISIBLE, f.findViewById(R.id.ll_poppup).getVisibility());
        assertEquals(2, popup.getAdapter().getCount());
        // Plus raises 104 to 2 and the total to 28; two minuses remove it, leaving one row, 18 and
        // the 2.0-short tip.
        row(popup, "北冰洋汽水").findViewById(R.id.iv_jia).performClick();
        assertEquals(2, popup.getAdapter().getCount());
        assertEquals("￥28.0", text(f, R.id.tv_all_price));
        for (int i = 0; i < 2; i++) row(popup, "北冰洋汽水").findViewById(R.id.iv_jian).performClick();
        assertEquals(1, popup.getAdapter().getCount());
        assertEquals(0, cart.selectEachItemBuyNumbers(104));
        assertEquals("还差￥2.0起送", text(f, R.id.tv_start_price_tips));

        // Clearing asks for confirmation; accepting empties the whole cart, shop 2's goods
        // included.
        click(shop, R.id.ll_clear_shopcar);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertEquals(0, cart.selectAll().size());
        assertEquals("￥0.0", text(f, R.id.tv_all_price));
        assertEquals("0", text(f, R.id.tv_shopcar_number));

        // One of row 2, then balance: the started intent targets ConfirmOrderActivity with shop 1.
        tap(right, 2, R.id.iv_jia);
        click(shop, R.id.bt_balance);
        Intent confirm = shadowOf(shop).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(1, ((Shop) confirm.getSerializableExtra("shop")).getShopId());
    }

    @Test
    public void goodsDetailShowsImageCommentsPhotosAndItsOwnCartControls() throws Exception {
        // Shop 4 has the three seeded goods; item 0 opens its detail while the shop screen is
        // paused, as when covered by another screen.
        reviews();
        ActivityController<ShopActivity> c = open(shop(4));
        ShopActivity shop = c.get();
        View f = page(shop, 0);
        StickyListHeadersListView right = (StickyListHeadersListView) f.findViewById(R.id.lv_right);
        waitFor(() -> right.getAdapter().getCount() == 3);
        right.getWrappedList().performItemClick(null, 0, 0);
        c.pause();
        GoodsDetailActivity detail = (GoodsDetailActivity) next(shop);
        waitFor(() -> detail.findViewById(R.id.main_content).getVisibility() == View.VISIBLE);
        assertEquals("薯片", text(detail.getWindow().getDecorView(), R.id.tv_good_name));
        // Six reviews for the first goods, one per seeded order.
        assertEquals("6", text(detail.getWindow().getDecorView(), R.id.tv_comment_num));
        waitFor(() -> ((ImageView) detail.findViewById(R.id.backdrop)).getDrawable() != null);

        RecyclerView rc = (RecyclerView) detail.findViewById(R.id.rc_listview);
        // The first review's holder is bound by hand to read it; it carries the two seeded photos,
        // and tapping the second opens the pager at index 1.
        RecyclerView.ViewHolder h = rc.getAdapter().createViewHolder(rc, 0);
        rc.getAdapter().bindViewHolder(h, 0);
        assertEquals("演示用户", text(h.itemView, R.id.tv_username));
        GridView pics = (GridView) h.itemView.findViewById(R.id.gv_pic);
        assertEquals(2, pics.getAdapter().getCount());
        pics.performItemClick(null, 1, 1);
        ImagePagerActivity pager = (ImagePagerActivity) next(detail);
        ViewPager vp = (ViewPager) pager.findViewById(R.id.pager);
        assertEquals(2, vp.getAdapter().getCount());
        assertEquals(1, vp.getCurrentItem());

        // Two at 8 each make 16, 14.0 short of the start price.
        click(detail, R.id.iv_jia);
        click(detail, R.id.iv_jia);
        settle();
        assertEquals("2", text(detail.getWindow().getDecorView(), R.id.tv_item_buy_number));
        assertEquals("￥16.0", text(detail.getWindow().getDecorView(), R.id.tv_all_price));
        assertEquals("还差￥14.0起送", text(detail.getWindow().getDecorView(), R.id.tv_start_price_tips));
        click(detail, R.id.rl_shopcar);
        settle();
        ListView popup = (ListView) detail.findViewById(R.id.lv_shopcar);
        // A minus in the popup shows on the detail screen: 1 item, 8.0.
        popup.getAdapter().getView(0, null, popup).findViewById(R.id.iv_jian).performClick();
        assertEquals("1", text(detail.getWindow().getDecorView(), R.id.tv_item_buy_number));
        assertEquals("￥8.0", text(detail.getWindow().getDecorView(), R.id.tv_all_price));
        // the minus slides into the plus at 0, and out from it again at 1
        click(detail, R.id.iv_jian);
        settle();
        // Right after plus from 0 the minus sits on the plus, its translation the gap between
        // their left edges within one pixel; after settling it is back at 0.
        click(detail, R.id.iv_jia);
        View jia = detail.findViewById(R.id.iv_jia), jian = detail.findViewById(R.id.iv_jian);
        assertEquals(jia.getLeft() - jian.getLeft(), jian.getTranslationX(), 1);
        settle();
        assertEquals(0, jian.getTranslationX(), 0);
        // Finishing the detail and resuming the shop makes its page show the cart as the detail
        // left it: 1 item at 8.0.
        detail.finish();
        c.resume();
        assertEquals("1", text(f, R.id.tv_shopcar_number));
        assertEquals("￥8.0", text(f, R.id.tv_all_price));
    }

    @Test
    public void reviewsShowTheScoreAndFilterWithLoadMore() throws Exception {
        reviews();
        ShopActivity shop = open(shop(4)).get();
        View f = page(shop, 1);
        ListView lv = (ListView) f.findViewById(R.id.lv_comment);
        // Waits for 18 rows and a loaded score; 3.7 is the mean of 18 ratings, six each of 5, 4
        // and 2: 66 / 18 ≈ 3.67.
        waitFor(() -> lv.getAdapter().getCount() == 18 && !"0.0".equals(text(f, R.id.tv_score)));
        assertEquals("3.7", text(f, R.id.tv_score));
        // The last row's first child is the load-more control; one tap grows the list to 21 rows,
        // a second reports no more data.
        View more = ((android.view.ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv)).getChildAt(0);
        more.performClick();
        waitFor(() -> lv.getAdapter().getCount() == 21);
        more.performClick();
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));

        // rb2 and rb3 filter the list to 15 and 9 rows; under rb3, row 2 is order 5's third goods,
        // the 2-star review.
        f.findViewById(R.id.rb2).performClick();
        waitFor(() -> lv.getAdapter().getCount() == 15);
        f.findViewById(R.id.rb3).performClick();
        waitFor(() -> lv.getAdapter().getCount() == 9);
        assertEquals("评价5-2", text(lv.getAdapter().getView(2, null, lv), R.id.tv_comment));

        // a shop with one satisfied review: the unsatisfied filter shows the no-data row, "all" the review again
        review(6, "501", 5);
        // Shop 5 gets one 5-star review of 501; under rb3 row 2 has no tv_comment, under rb1 it
        // shows the review, and the lambda compares these booleans with ==.
        View g = page(open(shop(5)).get(), 1);
        ListView lv5 = (ListView) g.findViewById(R.id.lv_comment);
        for (int rb : new int[]{R.id.rb3, R.id.rb1}) {
            g.findViewById(rb).performClick();
            waitFor(() -> lv5.getVisibility() == View.VISIBLE && (lv5.getAdapter().getView(2, null, lv5).findViewById(R.id.tv_comment) == null) == (rb == R.id.rb3));
            settle();
        }
        // After rb1 the review from order 6 is back at row 2.
        assertEquals("评价6-0", text(lv5.getChildAt(2), R.id.tv_comment));
    }

    @Test
    public void shopInfoAndFollowingWithAGuestSentToLogIn() throws Exception {
        // A guest on shop 1's info page sees its fields and four info rows; following sends the
        // guest to login.
        ShopActivity guest = open(shop(1)).get();
        View f = page(guest, 2);
        waitFor(() -> f.findViewById(R.id.lv_store).getVisibility() == View.VISIBLE);
        assertEquals("老北京炸酱面馆", text(f, R.id.tv_name));
        assertEquals("20", text(f, R.id.tv_start_price));
        assertEquals("30", text(f, R.id.tv_average_speed));
        assertEquals("10:00-14:00,17:00-21:30", text(f, R.id.tv_time));
        assertEquals("东城区东城区王府井大街12号", text(f, R.id.tv_address));
        assertEquals(4, ((ListView) f.findViewById(R.id.lv_store)).getAdapter().getCount());
        f.findViewById(R.id.iv_collection).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        // A fresh user follows and unfollows, checked through that user's separate session, which
        // sees 1 then 0 followed shops.
        String phone = freshUser();
        login(phone, "123456");
        ShopActivity shop = open(shop(1)).get();
        View g = page(shop, 2);
        waitFor(() -> g.findViewById(R.id.lv_store).getVisibility() == View.VISIBLE);
        String[] me = session(phone);
        g.findViewById(R.id.iv_collection).performClick();
        waitFor(() -> http(me, "module/selectAttentionStoreByPageAll.action").getAsJsonObject().getAsJsonArray("rows").size() == 1);
        g.findViewById(R.id.iv_collection).performClick();
        waitFor(() -> http(me, "module/selectAttentionStoreByPageAll.action").getAsJsonObject().getAsJsonArray("rows").size() == 0);
    }

    /** The shop left while each page still waits for its reply: the replies land on unbound pages quietly. */
    @Test
    public void aShopLeftBeforeItsRepliesTakesThemQuietly() throws Exception {
        // The shop is fetched outside held(); inside, all three pages are created and the screen
        // is taken through pause, stop and destroy.
        Shop four = shop(4);
        com.evvedex.o2o.AppRun.held(() -> {
            ActivityController<ShopActivity> c = open(four);
            for (int i = 0; i < 3; i++) page(c.get(), i);
            c.pause().stop().destroy();
        });
    }

    @Test
    public void followedShopsAreListedAndOpen() throws Exception {
        // A guest tapping my collection on the my tab is sent to login.
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.ll_my);
        waitFor(() -> main.findViewById(R.id.ll_my_collection) != null);
        click(main, R.id.ll_my_collection);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        String phone = freshUser();
        String[] me = session(phone);
        // Shops 3 and 5 are followed over HTTP in the new user's session before the app logs in.
        http(me, "module/addAttentionStore.action", "shopId", "3");
        http(me, "module/addAttentionStore.action", "shopId", "5");
        login(phone, "123456");
        click(main, R.id.ll_my_collection);
        MyCollectionActivity mine = (MyCollectionActivity) next(main);
        ListView lv = (ListView) mine.findViewById(R.id.lv_collection);
        // Four rows for two followed shops; row 1 is 鲜果园, and row 2, 1368 m away, opens 甜蜜时光甜品.
        waitFor(() -> lv.getVisibility() == View.VISIBLE && lv.getAdapter().getCount() == 4);
        assertEquals("鲜果园", text(lv.getAdapter().getView(1, null, lv), R.id.tv_name));
        assertEquals("1368米", text(lv.getAdapter().getView(2, null, lv), R.id.tv_distance));
        lv.getAdapter().getView(2, null, lv).findViewById(R.id.rl_sticky_item).performClick();
        Activity shop = next(mine);
        assertEquals("甜蜜时光甜品", text(shop.getWindow().getDecorView(), R.id.tv_title));
        // A refresh while offline keeps the list visible.
        offline(mine::onRefresh);
        assertEquals(View.VISIBLE, lv.getVisibility());
        click(main, R.id.ll_my_collection);
        // The collection screen started by the last tap is opened through leaveEarly.
        leaveEarly(shadowOf(main).getNextStartedActivity(), a -> {});
    }
}
