package com.evvedex.o2o.wallet;

import static com.evvedex.o2o.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evvedex.o2o.R;
import com.evvedex.o2o.activity.MainActivity;
import com.evvedex.o2o.activity.MyReMainderActivity;
import com.evvedex.o2o.activity.RechargeActivity;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.fragment.MyFragment;
import com.evvedex.o2o.fragment.FindFragment;
import com.evvedex.o2o.bean.IntegralGoods;
import com.evvedex.o2o.pay.PayStandIn;
import com.welvidor.net.util.BaseClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /** Sends one request through the app's own client (and session) and returns the reply. */
    static String call(String url, String... kv) {
        String[][] p = new String[kv.length / 2][];
        for (int i = 0; i < p.length; i++) p[i] = new String[]{kv[2 * i], kv[2 * i + 1]};
        final String[] out = {null};
        BaseClient.get(url, p, new BaseClient.StringHandler() {
            public void onSuccess(String s) { out[0] = s; }
            public void onFailure(int c, String s, Throwable e) { out[0] = "FAIL " + c; }
        });
        waitFor(() -> out[0] != null);
        return out[0];
    }

    /** Registers a fresh user and logs in as a person would. */
    static String newUser() {
        server();
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        call(Global.sendCode, "phone", phone);
        call(Global.register, "phone", phone, "password", "pw1234", "passRepeat", "pw1234", "code", server().lastCode(phone));
        login(phone, "pw1234");
        return phone;
    }

    /** Opens the My tab; returns its view once the user has loaded. */
    static View myTab(MainActivity main) {
        click(main, R.id.ll_my);
        waitFor(() -> tab(main, MyFragment.class) != null && tab(main, MyFragment.class).findViewById(R.id.scroll_view).getVisibility() == View.VISIBLE);
        return tab(main, MyFragment.class);
    }

    static View tab(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        return null;
    }

    static String text(Activity a, int id) { return text(a.getWindow().getDecorView(), id); }

    static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    @After
    public void unpaid() { PayStandIn.setPaid(false); }

    @Test
    public void balanceRecordsAndRecharge() throws Exception {
        newUser();
        MainActivity main = start(MainActivity.class, null);
        View my = myTab(main);
        assertEquals("0", text(my, R.id.tv_current_remainder));
        my.findViewById(R.id.ll_my_remainder).performClick();
        Activity remain = next(main);
        waitFor(() -> remain.findViewById(R.id.progress_wheel).getVisibility() == View.GONE);
        System.out.println("REMAIN " + text(remain, R.id.tv_current_remainder) + " " + ((ListView) remain.findViewById(R.id.lv_remain)).getAdapter().getCount());
        ((MyReMainderActivity) remain).recharge(null);
        RechargeActivity re = (RechargeActivity) next(remain);
        type(re, R.id.et_money, "");
        re.recharge(null);
        System.out.println("T1 " + ShadowToast.getTextOfLatestToast());
        type(re, R.id.et_money, "12.5");
        re.recharge(null);
        System.out.println("T2 " + ShadowToast.getTextOfLatestToast());
        PayStandIn.setPaid(true);
        re.recharge(null);
        waitFor(() -> re.isFinishing());
        waitFor(() -> remain.findViewById(R.id.progress_wheel).getVisibility() == View.GONE);
        System.out.println("T3 " + ShadowToast.getTextOfLatestToast());
        System.out.println("REMAIN " + text(remain, R.id.tv_current_remainder) + " " + ((ListView) remain.findViewById(R.id.lv_remain)).getAdapter().getCount());
        System.out.println("MY " + text(my, R.id.tv_current_remainder));
    }

    /** The RecyclerView item view showing the named goods (scrolling to it as a finger would). */
    static View goodsView(android.support.v7.widget.RecyclerView rv, String name) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            waitFor(() -> true);
            for (int c = 0; c < rv.getChildCount(); c++) {
                Object tag = rv.getChildAt(c).getTag();
                if (tag instanceof IntegralGoods && ((IntegralGoods) tag).getGoodsName().equals(name)) return rv.getChildAt(c);
            }
        }
        throw new AssertionError("no goods " + name);
    }

    @Test
    public void pointsMallExchange() throws Exception {
        login("13800138000", "123456");
        System.out.println("ADDR " + call(Global.add_address, "relatPeople.relPeName", "王五", "relatPeople.relPePhone", "13700000000", "relatPeople.relPeArea", "1号", "relatPeople.relPeAddr", "东城区"));
        MainActivity main = start(MainActivity.class, null);
        View my = myTab(main);
        String p0 = text(my, R.id.tv_current_integral);
        System.out.println("P0 " + p0);
        click(main, R.id.ll_find);
        waitFor(() -> tab(main, FindFragment.class) != null);
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) tab(main, FindFragment.class).findViewById(R.id.recyclerview);
        waitFor(() -> rv.getAdapter().getItemCount() > 3);
        System.out.println("FIND count " + rv.getAdapter().getItemCount());
        goodsView(rv, "保温杯").performClick();
        Activity big = next(main);
        waitFor(() -> big.findViewById(R.id.ll_container).getVisibility() == View.VISIBLE);
        System.out.println("BIG " + text(big, R.id.tv_integral) + " btn " + big.findViewById(R.id.bt_exchange).getVisibility() + " no " + big.findViewById(R.id.tv_no_integral).getVisibility());
        goodsView(rv, "扑克牌").performClick();
        Activity d = next(main);
        waitFor(() -> d.findViewById(R.id.ll_container).getVisibility() == View.VISIBLE);
        System.out.println("D " + text(d, R.id.tv_name) + " " + text(d, R.id.tv_integral) + " btn " + d.findViewById(R.id.bt_exchange).getVisibility() + " " + text(d, R.id.bt_exchange));
        click(d, R.id.bt_exchange);
        Intent pick = shadowOf(d).peekNextStartedActivity();
        Activity picker = next(d);
        ListView lv = (ListView) picker.findViewById(R.id.lv_address);
        waitFor(() -> lv.getAdapter().getCount() > 0);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        assertTrue(picker.isFinishing());
        shadowOf(d).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> d.isFinishing());
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        System.out.println("MY " + text(my, R.id.tv_current_integral));
        System.out.println("USER " + call(Global.GET_USER_INFO));
    }

    @Test
    public void memberCard() throws Exception {
        newUser();
        MainActivity main = start(MainActivity.class, null);
        View my = myTab(main);
        System.out.println("VIP0 " + my.findViewById(R.id.iv_vip).getVisibility());
        my.findViewById(R.id.ll_member_card).performClick();
        Activity card = next(main);
        ListView lv = (ListView) card.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() > 0);
        View row = lv.getAdapter().getView(1, null, lv);
        System.out.println("ROW " + text(row, R.id.tv_name) + " " + text(row, R.id.tv_type) + " " + text(row, R.id.tv_expiry) + " " + text(row, R.id.tv_price));
        row.findViewById(R.id.bt_buy).performClick();
        System.out.println("T1 " + ShadowToast.getTextOfLatestToast());
        PayStandIn.setPaid(true);
        row.findViewById(R.id.bt_buy).performClick();
        waitFor(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> true);
        Thread.sleep(500);
        waitFor(() -> true);
        System.out.println("VIP1 " + my.findViewById(R.id.iv_vip).getVisibility() + " QQ " + com.evvedex.o2o.shap.ShapUser.getString(com.evvedex.o2o.shap.ShapUser.KEY_USER_QQ));
        com.evvedex.o2o.bean.Shop shop = new com.evvedex.o2o.bean.Shop();
        shop.setShopId(1);
        shop.setSendPrice(4);
        android.os.Bundle b = new android.os.Bundle();
        b.putSerializable("shop", shop);
        Activity co = start(com.evvedex.o2o.activity.ConfirmOrderActivity.class, new Intent().putExtras(b));
        System.out.println("CO " + text(co, R.id.tv_vip_free_sendprice));
        click(card, R.id.ll_my_vipinfo);
        Activity rec = next(card);
        ListView rl = (ListView) rec.findViewById(R.id.lv);
        waitFor(() -> rl.getAdapter().getCount() > 2);
        View r = rl.getAdapter().getView(1, null, rl);
        System.out.println("REC " + text(r, R.id.tv_name) + " " + text(r, R.id.tv_price) + " " + text(r, R.id.tv_pay_time) + " " + text(r, R.id.tv_expiry));
        click(card, R.id.ll_vip);
        Activity vc = next(card);
        System.out.println("VC " + text(vc, R.id.tv_title) + " " + shadowOf((android.webkit.WebView) vc.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
