/*
 * Drives the app's order screens under Robolectric against the server reached through AppRun,
 * checking both what each screen shows and what the server stored. Helpers build accounts and
 * orders over HTTP with the test's own session in cookie[0], force order statuses through
 * server(), and read order detail JSON back. View helpers find rows and texts in lists and hand
 * results between screens. Each test logs the app in, walks screens with next, opened and back,
 * and compares totals, statuses and stored fields. AppRun statics are reset before each test and
 * paid(false) is set after it, so a test that turns payment success on does not carry it into the
 * next.
 */
package com.evvedex.o2o.order;

import static com.evvedex.o2o.AppRun.click;
import static com.evvedex.o2o.AppRun.login;
import static com.evvedex.o2o.AppRun.next;
import static com.evvedex.o2o.AppRun.server;
import static com.evvedex.o2o.AppRun.start;
import static com.evvedex.o2o.AppRun.type;
import static com.evvedex.o2o.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evvedex.o2o.R;
import com.evvedex.o2o.UiTestBase;
import com.evvedex.o2o.activity.ChoosePayWaysActivity;
import com.evvedex.o2o.activity.CommentOrderActivity;
import com.evvedex.o2o.activity.ConfirmOrderActivity;
import com.evvedex.o2o.activity.LoginActivity;
import com.evvedex.o2o.activity.MainActivity;
import com.evvedex.o2o.activity.OrderRemarksActivity;
import com.evvedex.o2o.activity.ReceivingAddressActivity;
import com.evvedex.o2o.activity.ShopActivity;
import com.evvedex.o2o.application.App;
import com.evvedex.o2o.bean.GoodsSecond;
import com.evvedex.o2o.bean.MyOrder;
import com.evvedex.o2o.bean.Shop;
import com.evvedex.o2o.database.OperateGoodsDataBase;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

/** Order jobs run as a user would: confirm, pay, my orders, order detail, review. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest extends UiTestBase {
    /** The test's own session on the stand-in, beside the app's, for setup and for reading what was stored. */
    static final String[] cookie = {null};

    /**
     * Runs before every test, calling AppRun.freshStatics so each test starts from the static
     * state it resets rather than what the previous test left.
     */
    @Before
    public void freshBus() throws Exception {
        com.evvedex.o2o.AppRun.freshStatics();
    }

    /**
     * Runs after every test, passing or failing, so the paid(true) set by the paying tests cannot
     * make the next test's payments succeed.
     */
    @After
    public void unpaid() {
        com.evvedex.o2o.AppRun.paid(false);
    }

    /**
     * Every call shares cookie[0], so requests after account's login run as that user until
     * account clears the cookie again.
     */
    static String http(String path, String... kv) throws Exception {
        return com.evvedex.o2o.AppRun.http(cookie, path, kv);
    }

    /**
     * Parses the reply as a JSON object; a reply that is an array or not JSON makes the parse or
     * getAsJsonObject throw and fails the test.
     */
    static JsonObject json(String path, String... kv) throws Exception {
        return JsonParser.parseString(http(path, kv)).getAsJsonObject();
    }

    /** Registers a fresh user (a month member if vip) with one address per name; returns the phone. */
    static String account(boolean vip, String... names) throws Exception {
        // Clearing the cookie drops the previous account's session, so the login below starts a
        // new one for the phone just registered.
        cookie[0] = null;
        String phone = com.evvedex.o2o.AppRun.register();
        // Logs in with 123456, the password every test later passes to login for this phone.
        http("app_common/login.action", "userName", phone, "password", "123456");
        // Each name gets one address, saved in argument order, so the first name becomes the first
        // address that order() and the confirm screen pick up.
        for (String n : names)
            http("mem/saveRelatPeople.action", "relatPeople.relPeName", n, "relatPeople.relPeSex", "先生", "relatPeople.relPePhone", phone,
                    "relatPeople.relPeArea", "1号楼", "relatPeople.relPeAddr", n + "路", "relatPeople.note", "家");
        // Buys membership with memberId 1; the member test relies on it to see free delivery.
        if (vip) http("shop/savePayMember.action", "memberId", "1");
        return phone;
    }

    /** An order of the test's user at its first address, set to the given status; returns its id. */
    static String order(String goodsIds, String numbers, int status) throws Exception {
        // Takes the first saved address, so the account must have been given at least one name or
        // get(0) throws.
        String addr = JsonParser.parseString(http("mem/listMyRelatPeople.action")).getAsJsonArray().get(0).getAsJsonObject().get("relatPeopleId").getAsString();
        // t2 is sent as 0,0, and the lyrss_msg field of the reply carries the new order id as a
        // string.
        String id = json("shop/saveOrderGoods.action", "goodsIds", goodsIds, "goodsNumbers", numbers, "relatPeopleId", addr, "t2", "0,0").get("lyrss_msg").getAsString();
        // The status is forced on the server after creation, skipping the app's own steps; the
        // tests use 0 for an order still to pay, 3 and 4 for orders under way, 5 for a finished
        // one.
        server().setOrderStatus(Integer.parseInt(id), status);
        return id;
    }

    /**
     * Returns the server's whole detail object; tests read its order, ralatPeople, orderGoods and
     * redPacketDTO parts and the top-level orderStatus.
     */
    static JsonObject detail(String orderId) throws Exception {
        return json("shop/selectOrderDetail.action", "orderId", orderId);
    }

    /**
     * Advances the main looper by two simulated seconds so posted UI work and short animations
     * finish before views are read.
     */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Casts without a check, so an id that is missing or not a TextView fails the test with an
     * exception.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the window's decor view, so views anywhere in the activity's window are found.
     */
    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Scrolls the list to a row and returns its view. */
    static View row(ListView lv, int pos) {
        // setSelection brings pos to the top as far as the list can scroll, and the 50 ms idle
        // lays the rows out; the child index is pos minus the first visible position, e.g. pos 3
        // with rows from 2 shown gives child 1. A row still not laid out gives null.
        lv.setSelection(pos);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return lv.getChildAt(pos - lv.getFirstVisiblePosition());
    }

    /**
     * Depth-first search in child index order for the first TextView, buttons included, whose text
     * equals s exactly; null when nothing matches.
     */
    static View byText(View v, String s) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(s)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = byText(((ViewGroup) v).getChildAt(i), s);
            if (f != null) return f;
        }
        return null;
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    static void back(Activity parent, Activity child) {
        // The child must have called finish; its result code and intent are then delivered to the
        // parent's onActivityResult, as happens on return to a screen.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // An immediately true waitFor is used here and elsewhere as a pause for work the result
        // handler posts.
        waitFor(() -> true);
    }

    /**
     * Unlike a bare next, waits until the screen has actually started an activity, for starts that
     * follow a server reply such as order creation.
     */
    static Activity opened(Activity from) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /**
     * The latest dialog must be a MaterialDialog; tests use this to accept prompts such as
     * cancelling an order or confirming receipt.
     */
    static void positive() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /**
     * The returned list may still be hidden or empty until its request returns, which is why tests
     * call shown() before reading rows.
     */
    static ListView orderTab(MainActivity main) {
        click(main, R.id.ll_order);
        waitFor(() -> true);
        return (ListView) main.findViewById(R.id.lv_order);
    }

    /** Waits until the order list shows its rows again after a reload. */
    static void shown(ListView orders) {
        // More than two rows counts as loaded because the adapter holds two rows besides the
        // orders, as the 15 + 2 count below shows.
        waitFor(() -> orders.getVisibility() == View.VISIBLE && orders.getAdapter().getCount() > 2);
    }

    /** The order row whose button or state is looked at, by its position among the orders. */
    static View orderRow(ListView orders, int i) {
        // Orders start at adapter position 1, so order i is list row i + 1.
        return row(orders, i + 1);
    }

    /** Drags a finger down the list through the given heights and lifts it. */
    static void pull(View v, int... ys) {
        // Sends ys.length + 1 events at x 50 with one down time, each a millisecond after the
        // last: DOWN at ys[0], MOVE at ys[1] to ys[n-1], UP at the last height. With seven heights
        // that is DOWN at 50, six MOVEs up to 500, then UP at 500.
        long t = System.currentTimeMillis();
        for (int i = 0; i <= ys.length; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 50, ys[Math.min(i, ys.length - 1)], 0));
    }

    /**
     * Only the first child of goods is searched, as it holds the goods rows; the row containing
     * the name as text is returned, else the test fails naming it.
     */
    static View shopRow(ViewGroup goods, String name) {
        ViewGroup rows = (ViewGroup) goods.getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) if (byText(rows.getChildAt(i), name) != null) return rows.getChildAt(i);
        throw new AssertionError(name);
    }

    @Test
    public void confirmOrderFromTheShopCartThenPayItFromTheConfirmation() throws Exception {
        // Two addresses with 张三 first, so the confirm screen opens on 张三 and the address picker
        // has two rows.
        login(account(false, "张三", "李四"), "123456");
        MainActivity main = start(MainActivity.class, null);
        ListView home = (ListView) main.findViewById(R.id.list);
        waitFor(() -> home.getAdapter() != null && home.getAdapter().getCount() > 3);
        // Each home row is built afresh from the adapter and the shop's row is clicked where the
        // name appears.
        for (int i = 0; i < home.getAdapter().getCount(); i++) {
            View r = home.getAdapter().getView(i, null, home);
            if (byText(r, "老北京炸酱面馆") != null) r.findViewById(R.id.rl_sticky_item).performClick();
        }
        Activity shop = next(main);
        ViewGroup goods = (ViewGroup) shop.findViewById(R.id.lv_right);
        waitFor(() -> goods.getChildCount() > 0 && goods.findViewById(R.id.iv_jia) != null);
        // Two 炸酱面 and one 打卤面: 52.0 is 2 × 18 + 16, matching the x2 line at 36.0 on the confirm
        // screen.
        shopRow(goods, "炸酱面").findViewById(R.id.iv_jia).performClick();
        shopRow(goods, "炸酱面").findViewById(R.id.iv_jia).performClick();
        shopRow(goods, "打卤面").findViewById(R.id.iv_jia).performClick();
        settle();
        assertEquals("￥52.0", text(shop, R.id.tv_all_price));
        click(shop, R.id.bt_balance);

        Activity confirm = next(shop);
        // The progress wheel going away marks the confirm screen's load as finished before its
        // fields are read.
        waitFor(() -> confirm.findViewById(R.id.progress_wheel).getVisibility() == View.GONE);
        assertEquals("张三", text(confirm, R.id.tv_name));
        assertEquals("张三路1号楼", text(confirm, R.id.tv_address));
        ListView lines = (ListView) confirm.findViewById(R.id.lv_order);
        assertEquals("x2", text(row(lines, 2), R.id.tv_number));
        assertEquals("￥36.0", text(row(lines, 2), R.id.tv_price));
        // 51.0 is the cart's 52.0 less the 5 of the shop offer plus the 4.0 delivery fee.
        assertEquals("满30元减5元", text(confirm, R.id.tv_pay_store_activity));
        assertEquals("￥4.0", text(confirm, R.id.tv_send_price));
        assertEquals("51.0", text(confirm, R.id.tv_all_price));

        // Row 0 of the confirm list holds the address, red packet and remark controls; goods rows
        // follow it.
        row(lines, 0).findViewById(R.id.rl_address).performClick();
        Activity addresses = next(confirm);
        ListView al = (ListView) addresses.findViewById(R.id.lv_address);
        waitFor(() -> al.getChildCount() == 2);
        // Chooses the second address, 李四, which back() hands to the confirm screen.
        al.performItemClick(al.getChildAt(1), 1, 0);
        back(confirm, addresses);
        assertEquals("李四", text(confirm, R.id.tv_name));

        // Picks red packet 1, then 0, then none, then 0 again, reopening the packet screen each
        // time: packet 1 gives 47.0 with delivery 0.0, packet 0 gives 46.0 with delivery 4.0, none
        // restores 51.0. Ending on packet 0 makes the stored order 46 with that packet's batch
        // name.
        for (int use : new int[]{1, 0, -1, 0}) {
            row(lines, 0).findViewById(R.id.ll_use_redpaper).performClick();
            Activity packets = next(confirm);
            ListView pl = (ListView) packets.findViewById(R.id.lv_redpaper);
            waitFor(() -> pl.getChildCount() == 2);
            if (use < 0) click(packets, R.id.bt_no_use_red);
            else pl.getChildAt(use).findViewById(R.id.ll_container).performClick();
            back(confirm, packets);
            assertEquals(use < 0 ? "51.0" : use > 0 ? "47.0" : "46.0", text(confirm, R.id.tv_all_price));
            assertEquals(use > 0 ? "￥0.0" : "￥4.0", text(confirm, R.id.tv_send_price));
        }
        row(lines, 0).findViewById(R.id.ll_order_mark).performClick();
        OrderRemarksActivity remarks = (OrderRemarksActivity) next(confirm);
        type(remarks, R.id.et_remarks, "少放辣");
        // commit is called directly instead of through a click; the remark returns through back()
        // and shows on the confirm screen.
        remarks.commit(null);
        back(confirm, remarks);
        assertEquals("少放辣", text(confirm, R.id.tv_remarks));

        // Balancing creates the order on the server and then opens the pay screen with its id,
        // which opened() waits for.
        click(confirm, R.id.bt_balance);
        ChoosePayWaysActivity pay = (ChoosePayWaysActivity) opened(confirm);
        String id = pay.getIntent().getStringExtra("orderId");
        JsonObject stored = detail(id);
        // The stored order reflects the last choices: price 46, remark in t3, address 李四, two
        // goods lines and the chosen packet.
        assertEquals(46, stored.getAsJsonObject("order").get("oderPrice").getAsInt());
        assertEquals("少放辣", stored.getAsJsonObject("order").get("t3").getAsString());
        assertEquals("李四", stored.getAsJsonObject("ralatPeople").get("relPeName").getAsString());
        assertEquals(2, stored.getAsJsonArray("orderGoods").size());
        assertEquals("新人红包", stored.getAsJsonObject("redPacketDTO").get("batchName").getAsString());

        RadioGroup ways = (RadioGroup) pay.findViewById(R.id.rg_pay_ways);
        waitFor(() -> ways.getChildCount() == 2);
        assertEquals("支付宝", ((TextView) ways.getChildAt(0)).getText().toString());
        assertEquals("打卤面x1,炸酱面x2,", text(pay, R.id.tv_goods_des));
        // With AppRun.paid still false the payment does not finish: the toast reports the order
        // still awaits payment and its status stays 0.
        pay.pay(null);
        assertEquals("支付未完成，订单仍待支付", ShadowToast.getTextOfLatestToast());
        assertEquals(0, detail(id).get("orderStatus").getAsInt());

        // Once paid is true the same call succeeds, both pay and confirm screens finish and the
        // order reaches status 1.
        com.evvedex.o2o.AppRun.paid(true);
        pay.pay(null);
        waitFor(pay::isFinishing);
        assertEquals(1, detail(id).get("orderStatus").getAsInt());
        assertTrue(confirm.isFinishing());
        // The main screen's order list then shows the new order first, as paid, at 46.0.
        ListView orders = (ListView) main.findViewById(R.id.lv_order);
        shown(orders);
        assertEquals("已付款", text(orderRow(orders, 0), R.id.tv_status_text));
        assertEquals("￥46.0", text(orderRow(orders, 0), R.id.tv_price));
    }

    @Test
    public void myOrdersShowTheLoginPanelToAGuestThenTheUsersOrdersWithTheirButtons() throws Exception {
        String phone = account(false, "王五");
        // Thirteen paid orders of 203 bring the total to 16, one more than the 15 the first page
        // shows, so 查看更多 has one order left to load.
        for (int i = 0; i < 13; i++) order("203", "1", 1);
        order("201", "1", 5);
        // Created last, unpaid then delivering then the finished 201 order are the first three
        // rows, as the list is newest first.
        String delivering = order("202", "2", 4), unpaid = order("201,203", "1,2", 0);
        MainActivity main = start(MainActivity.class, null);
        ListView orders = orderTab(main);
        // Before login the order tab shows the login panel instead of orders.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_no_login).getVisibility());
        click(main, R.id.bt_login_register);
        LoginActivity login = (LoginActivity) next(main);
        type(login, R.id.et_username, phone);
        type(login, R.id.et_password, "123456");
        // Logging in from the panel reloads the order list behind it.
        login.login(null);
        shown(orders);
        assertEquals(View.GONE, main.findViewById(R.id.ll_no_login).getVisibility());
        // Each entry: status text, action button text (null for the paid order, which shows no
        // button bar) and price.
        String[][] rows = {{"待付款", "去支付", "37.0"}, {"配送中", "确认收货", "45.0"}, {"已完成", "去评价", "25.0"}, {"已付款", null, "9.0"}};
        for (int i = 0; i < rows.length; i++) {
            View r = orderRow(orders, i);
            assertEquals(rows[i][0], text(r, R.id.tv_status_text));
            assertEquals("￥" + rows[i][2], text(r, R.id.tv_price));
            assertEquals(rows[i][1] == null ? View.GONE : View.VISIBLE, r.findViewById(R.id.ll_bottom).getVisibility());
            if (rows[i][1] != null) assertEquals(rows[i][1], text(r, R.id.bt_go));
        }
        // 15 orders plus the two extra rows of the list.
        assertEquals(15 + 2, orders.getAdapter().getCount());

        // Scrolling near the end lays out the 查看更多 row so byText can find it among the list's
        // children.
        row(orders, orders.getCount() - 2);
        View more = byText(orders, "查看更多");
        more.performClick();
        // One more order arrives: 16 + 2.
        waitFor(() -> orders.getAdapter().getCount() == 16 + 2);

        // The unpaid order's 去支付 opens payment for that order, identified by its order number.
        orderRow(orders, 0).findViewById(R.id.bt_go).performClick();
        ChoosePayWaysActivity pay = (ChoosePayWaysActivity) next(main);
        assertEquals("订单号：" + detail(unpaid).getAsJsonObject("order").get("orderSn").getAsString(), text(pay, R.id.tv_order_sn));
        waitFor(() -> ((RadioGroup) pay.findViewById(R.id.rg_pay_ways)).getChildCount() == 2);
        com.evvedex.o2o.AppRun.paid(true);
        pay.pay(null);
        waitFor(() -> pay.isFinishing() && orders.getVisibility() == View.VISIBLE && text(orderRow(orders, 0), R.id.tv_status_text).equals("已付款"));
        assertEquals(1, detail(unpaid).get("orderStatus").getAsInt());

        // Lets the reload finish so orderRow(orders, 1) is the delivering order's current view.
        settle();
        // 确认收货 asks for confirmation; once accepted the order reaches status 5 and its row offers
        // 去评价.
        orderRow(orders, 1).findViewById(R.id.bt_go).performClick();
        positive();
        waitFor(() -> orders.getVisibility() == View.VISIBLE && text(orderRow(orders, 1), R.id.tv_status_text).equals("已完成"));
        assertEquals("已确认送达", ShadowToast.getTextOfLatestToast());
        assertEquals("去评价", text(orderRow(orders, 1), R.id.bt_go));
        assertEquals(5, detail(delivering).get("orderStatus").getAsInt());

        // The status changes on the server only, so nothing on screen shows it until a refresh.
        server().setOrderStatus(Integer.parseInt(unpaid), 3);
        // Scrolls to the very top, where the downward drag below acts as a pull to refresh.
        orders.scrollListBy(-10000);
        waitFor(() -> true);
        pull(orders, 50, 60, 100, 200, 300, 400, 500);
        waitFor(() -> text(orderRow(orders, 0), R.id.tv_status_text).equals("商家已接单"));
        // The refresh reloads from the first page, so the count drops back from 16 + 2 to 15 + 2.
        assertEquals(15 + 2, orders.getAdapter().getCount());
    }

    @Test
    public void orderDetailShowsTheOrderThenCancelsPaysConfirmsReceiptCallsAndOpensItsShop() throws Exception {
        String phone = account(false, "赵六");
        // Created in this order, so the list shows cancelling first, paying second and receiving
        // third; cancelling holds 101 x2 and 104 x1.
        String receiving = order("101", "1", 3), paying = order("102", "1", 0), cancelling = order("101,104", "2,1", 0);
        login(phone, "123456");
        MainActivity main = start(MainActivity.class, null);
        ListView orders = orderTab(main);
        shown(orders);
        orderRow(orders, 0).findViewById(R.id.ll_container).performClick();
        Activity d = next(main);
        ListView lv = (ListView) d.findViewById(R.id.lv_detail);
        // Four rows are the header, both goods lines and the footer.
        waitFor(() -> lv.getVisibility() == View.VISIBLE && lv.getAdapter().getCount() == 4);
        assertEquals("老北京炸酱面馆", text(d, R.id.tv_title));
        assertEquals("等待支付", text(row(lv, 0), R.id.tv_order_status));
        assertEquals("炸酱面", text(row(lv, 1), R.id.tv_name));
        assertEquals("x2", text(row(lv, 1), R.id.tv_number));
        assertEquals("￥36.0", text(row(lv, 1), R.id.tv_price));
        View foot = row(lv, 3);
        assertEquals("合计￥45.0", text(foot, R.id.tv_all_price));
        assertEquals("赵六", text(foot, R.id.tv_person));
        assertEquals("赵六路1号楼", text(foot, R.id.tv_address));
        JsonObject stored = detail(cancelling).getAsJsonObject("order");
        // The creation time is compared after turning the server's slashes into dashes.
        assertEquals(stored.get("orderSn").getAsString(), text(foot, R.id.tv_sheet_number));
        assertEquals(stored.get("orderTime").getAsString().replace('/', '-'), text(foot, R.id.tv_createtime));

        // The phone icon opens a list dialog; choosing item 0 starts ACTION_CALL to the shop's
        // number.
        click(d, R.id.iv_store_phone);
        ListView items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        Intent call = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-65120001", call.getDataString());
        // The header row links to the order's shop, whose goods list then loads.
        row(lv, 0).findViewById(R.id.ll_goto_shop).performClick();
        Activity shop = next(d);
        assertTrue(shop instanceof ShopActivity);
        waitFor(() -> byText(shop.findViewById(R.id.lv_right), "炸酱面") != null);

        // Cancelling asks for confirmation; once accepted the detail screen closes, the server
        // holds status -1 and the reloaded list shows row 0 as cancelled.
        row(lv, 3).findViewById(R.id.bt_cancel_order).performClick();
        positive();
        waitFor(d::isFinishing);
        assertEquals(-1, detail(cancelling).get("orderStatus").getAsInt());
        waitFor(() -> orders.getVisibility() == View.VISIBLE && text(orderRow(orders, 0), R.id.tv_status_text).equals("已取消"));

        orderRow(orders, 1).findViewById(R.id.ll_container).performClick();
        Activity d2 = next(main);
        ListView lv2 = (ListView) d2.findViewById(R.id.lv_detail);
        // A one-goods order has three detail rows, so the footer with the pay button is row 2.
        waitFor(() -> lv2.getVisibility() == View.VISIBLE && lv2.getAdapter().getCount() == 3);
        row(lv2, 2).findViewById(R.id.bt_goto_pay).performClick();
        ChoosePayWaysActivity pay = (ChoosePayWaysActivity) next(d2);
        assertEquals("打卤面x1,", text(pay, R.id.tv_goods_des));
        waitFor(() -> ((RadioGroup) pay.findViewById(R.id.rg_pay_ways)).getChildCount() == 2);
        com.evvedex.o2o.AppRun.paid(true);
        pay.pay(null);
        waitFor(d2::isFinishing);
        assertEquals(1, detail(paying).get("orderStatus").getAsInt());

        waitFor(() -> orders.getVisibility() == View.VISIBLE && text(orderRow(orders, 1), R.id.tv_status_text).equals("已付款"));
        // Row 2 is the receiving order at status 3; its footer's confirm-receipt closes the screen
        // with no confirmation step and sets status 5.
        orderRow(orders, 2).findViewById(R.id.ll_container).performClick();
        Activity d3 = next(main);
        ListView lv3 = (ListView) d3.findViewById(R.id.lv_detail);
        waitFor(() -> lv3.getVisibility() == View.VISIBLE && lv3.getAdapter().getCount() == 3);
        assertEquals("商家已接单，正在备餐", text(row(lv3, 0), R.id.tv_order_status));
        row(lv3, 2).findViewById(R.id.bt_sure_receive).performClick();
        waitFor(d3::isFinishing);
        assertEquals("已确认送达", ShadowToast.getTextOfLatestToast());
        assertEquals(5, detail(receiving).get("orderStatus").getAsInt());
    }

    /** Picks the named pictures for a goods row through the image selector. */
    static void pick(Activity c, ListView lv, int pos, String... names) throws Exception {
        // The last grid cell is the add-picture cell; tapping it opens the image selector.
        ViewGroup grid = (ViewGroup) row(lv, pos).findViewById(R.id.gv_pic);
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_img).performClick();
        Activity sel = next(c);
        // The selector's list is the first child of the first child of its content view.
        ListView l = (ListView) ((ViewGroup) ((ViewGroup) sel.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Each name is clicked at every position whose item equals that plain file name.
        for (String n : names) for (int i = 0; i < l.getCount(); i++)
            if (l.getAdapter().getItem(i).equals(n)) l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
        // 完成 ends the selection, and back() delivers the chosen pictures to the comment screen.
        byText(sel.getWindow().getDecorView(), "完成").performClick();
        back(c, sel);
    }

    @Test
    public void reviewAnOrderWithStarsTextAndPicturesPerGoodsAnonymously() throws Exception {
        String phone = account(false, "钱七");
        String id = order("101,103", "1,1", 5);
        login(phone, "123456");
        // Mounted storage and a second App.onCreate let the app make its folders; three 40 x 30
        // PNGs are then written to the public pictures directory for the selector to list.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        App.getInstance().onCreate(); // as on a phone with storage: the app makes its picture folders
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (String n : new String[]{"a.png", "b.png", "c.png"}) ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(dir, n));
        MainActivity main = start(MainActivity.class, null);
        ListView orders = orderTab(main);
        shown(orders);
        // The finished order's 去评价 opens the comment screen for it.
        orderRow(orders, 0).findViewById(R.id.bt_go).performClick();
        CommentOrderActivity c = (CommentOrderActivity) next(main);
        ListView lv = (ListView) c.findViewById(R.id.lv_goods);
        // Three rows: row 0 holds the anonymous checkbox, rows 1 and 2 one goods each.
        waitFor(() -> lv.getVisibility() == View.VISIBLE && lv.getAdapter().getCount() == 3);
        assertEquals("10", text(c, R.id.tv_get_integral));
        // Committing with no text and then with only the first goods commented fails with two
        // different toasts.
        click(c, R.id.bt_commit);
        assertEquals("请先去评论", ShadowToast.getTextOfLatestToast());
        ((TextView) row(lv, 1).findViewById(R.id.et_comment)).setText("面很筋道" + phone);
        settle();
        click(c, R.id.bt_commit);
        assertEquals("每件商品都必须评论", ShadowToast.getTextOfLatestToast());
        ((RatingBar) row(lv, 2).findViewById(R.id.rt_score)).setRating(3);
        ((TextView) row(lv, 2).findViewById(R.id.et_comment)).setText("卤煮一般" + phone);
        ((CheckBox) row(lv, 0).findViewById(R.id.cb_no_name)).setChecked(true);
        // Goods 101 gets a.png and b.png, goods 103 gets c.png.
        pick(c, lv, 1, "a.png", "b.png");
        pick(c, lv, 2, "c.png");
        settle();
        // Offline, the picture upload fails with a toast and the progress dialog is no longer
        // showing afterwards.
        com.evvedex.o2o.AppRun.offline(() -> {
            click(c, R.id.bt_commit);
            waitFor(() -> "上传图片失败".equals(ShadowToast.getTextOfLatestToast()));
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // At status 4 the server refuses the review; at 5 it is accepted and the screen finishes.
        server().setOrderStatus(Integer.parseInt(id), 4);
        click(c, R.id.bt_commit);
        waitFor(() -> "该订单暂不能评价".equals(ShadowToast.getTextOfLatestToast()));
        server().setOrderStatus(Integer.parseInt(id), 5);
        click(c, R.id.bt_commit);
        waitFor(c::isFinishing);

        // Per goods: id, comment prefix, stars and picture count; 101 keeps 5 stars since only
        // 103's bar was set, to 3.
        String[][] want = {{"101", "面很筋道", "5", "2"}, {"103", "卤煮一般", "3", "1"}};
        for (String[] w : want) {
            JsonObject got = null;
            // rows 100 asks for enough comments to include this one; if none matches, got stays
            // null and the next line fails.
            for (com.google.gson.JsonElement e : json("module/findAllComment_goods.action", "goodsId", w[0], "rows", "100").getAsJsonArray("contentList"))
                if (e.getAsJsonObject().get("commentContent").getAsString().equals(w[1] + phone)) got = e.getAsJsonObject();
            assertEquals("匿名用户", got.get("fullName").getAsString());
            assertEquals(w[2], got.get("t1").getAsString());
            // pictureUrls is comma-separated; each entry must sit under upload/ and return a
            // non-empty body.
            String[] urls = got.get("pictureUrls").getAsString().split(",");
            assertEquals(Integer.parseInt(w[3]), urls.length);
            for (String u : urls) assertTrue(u.startsWith("upload/") && http(u).length() > 0);
        }
        // t4 equals the 10 points the comment screen offered.
        assertEquals("10", json("app_common/getUserInfo.action").get("t4").getAsString());
        // Once reviewed, the order row loses its button bar and the server reports isComm 1.
        waitFor(() -> orders.getVisibility() == View.VISIBLE && orderRow(orders, 0).findViewById(R.id.ll_bottom).getVisibility() == View.GONE);
        assertEquals(1, json("shop/getUserOrderList.action").getAsJsonArray("rows").get(0).getAsJsonObject().get("isComm").getAsInt());
    }

    @Test
    public void confirmRefusesAnOrderWithoutAddressAndAMemberPaysNoDelivery() throws Exception {
        // Shop and cart are built directly: 101 twice at 18 and 102 once at 16 make 52, with start
        // price 20 and delivery 4.
        Shop shop = new Gson().fromJson("{shopId:1,shopName:'老北京炸酱面馆',startPrice:20,sendPrice:4}", Shop.class);
        for (String g : new String[]{"101,18", "101,18", "102,16"})
            OperateGoodsDataBase.getInstance().addOneGoods(new Gson().fromJson("{shopId:1,catId:1,goodsId:" + g.split(",")[0] + ",price:" + g.split(",")[1] + "}", GoodsSecond.class));
        Intent intent = new Intent().putExtra("shop", shop);
        // account with no names leaves the user without an address.
        login(account(false), "123456");
        Activity confirm = start(ConfirmOrderActivity.class, intent);
        waitFor(() -> confirm.findViewById(R.id.progress_wheel).getVisibility() == View.GONE);
        // The choose-address prompt is visible, and balancing only toasts and starts nothing.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.tv_please_choose).getVisibility());
        click(confirm, R.id.bt_balance);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(confirm).getNextStartedActivity());
        confirm.findViewById(R.id.rl_address).performClick();
        ReceivingAddressActivity none = (ReceivingAddressActivity) next(confirm);
        waitFor(() -> none.findViewById(R.id.progress_wheel).getVisibility() == View.GONE);
        // Leaving an empty address list still returns RESULT_OK, with isAddressNull true for the
        // confirm screen.
        none.back(null);
        assertEquals(Activity.RESULT_OK, shadowOf(none).getResultCode());
        assertTrue(shadowOf(none).getResultIntent().getBooleanExtra("isAddressNull", false));
        // Offline, a freshly started confirm screen still shows its order list.
        com.evvedex.o2o.AppRun.offline(() -> assertEquals(View.VISIBLE, start(ConfirmOrderActivity.class, intent).findViewById(R.id.lv_order).getVisibility()));

        // For a member with an address, delivery is free, so the total is 52 − 5 = 47 and the
        // stored order has sendPrice 0 and price 47.
        login(account(true, "孙八"), "123456");
        Activity vip = start(ConfirmOrderActivity.class, intent);
        waitFor(() -> vip.findViewById(R.id.progress_wheel).getVisibility() == View.GONE);
        assertEquals("配送费(会员免费)", text(vip, R.id.tv_vip_free_sendprice));
        assertEquals("￥0", text(vip, R.id.tv_send_price));
        assertEquals("47.0", text(vip, R.id.tv_all_price));
        click(vip, R.id.bt_balance);
        JsonObject stored = detail(opened(vip).getIntent().getStringExtra("orderId")).getAsJsonObject("order");
        assertEquals(0, stored.get("sendPrice").getAsInt());
        assertEquals(47, stored.get("oderPrice").getAsInt());
    }

    /** Screens left before their reply: the reply that comes later finds their views unbound and changes nothing there. */
    @Test
    public void screensLeftBeforeTheirReplyLetItPass() throws Exception {
        login(account(false, "周九"), "123456");
        // Status 5 lets the comment screen load the order, and the cart gets one goods for the
        // confirm screen.
        String id = order("101", "2", 5);
        OperateGoodsDataBase.getInstance().addOneGoods(new Gson().fromJson("{shopId:1,catId:1,goodsId:101,price:36}", GoodsSecond.class));
        Application app = RuntimeEnvironment.getApplication();
        // leaveEarly gets each intent with a callback that does nothing; both screens are built
        // only from the extras given.
        com.evvedex.o2o.AppRun.leaveEarly(new Intent(app, ConfirmOrderActivity.class).putExtra("shop", new Gson().fromJson("{shopId:1,sendPrice:4}", Shop.class)), a -> {});
        com.evvedex.o2o.AppRun.leaveEarly(new Intent(app, CommentOrderActivity.class).putExtra("order", new Gson().fromJson("{orderId:" + id + "}", MyOrder.class)), a -> {});
    }
}
