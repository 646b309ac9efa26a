/*
 * Lists the pay ways from Global.getPayWayList as radio buttons. The pay button runs
 * PayStandIn.pay for the checked way, and only when that returns true asks
 * Global.shop_payOrderStatus to settle orderId. The loading dialog covers only that second
 * request. Every exit goes through finish, including the one after a successful payment, so
 * ChoosePayWaysEvent is posted each time the screen closes.
 */
package com.evvedex.o2o.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evvedex.o2o.R;
import com.evvedex.o2o.bean.LyRess;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.dialog.LoadingDialog;
import com.evvedex.o2o.eventbus_bean.ChoosePayWaysEvent;
import com.evvedex.o2o.eventbus_bean.PayOrderEvent;
import com.evvedex.o2o.pay.PayStandIn;
import com.evvedex.o2o.util.T;
import com.google.gson.Gson;
import com.welvidor.net.util.BaseClient;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Pays the order "orderId" ("orderSn" and "paygoodsDes" are optional) with a pay way from
 * Global.getPayWayList. A paid order is reported to the backend and PayOrderEvent is posted;
 * leaving posts ChoosePayWaysEvent, which closes the order screens.
 */
public class ChoosePayWaysActivity extends Activity {

    /**
     * Read once in onCreate; sent as the orderId parameter and built into the text passed to
     * PayStandIn.pay.
     */
    String orderId;
    RadioGroup rg_pay_ways;
    LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_pay_ways);
        ((TextView) findViewById(R.id.tv_title)).setText("选择支付方式");
        orderId = getIntent().getStringExtra("orderId");
        // When no orderSn extra is given, the order id is shown in its place.
        String orderSn = getIntent().getStringExtra("orderSn");
        ((TextView) findViewById(R.id.tv_order_sn)).setText("订单号：" + (orderSn == null ? orderId : orderSn));
        ((TextView) findViewById(R.id.tv_goods_des)).setText(getIntent().getStringExtra("paygoodsDes"));
        rg_pay_ways = (RadioGroup) findViewById(R.id.rg_pay_ways);
        dialog = new LoadingDialog(this);
        // Called only here; each call appends buttons rather than replacing them.
        getPayWays();
    }

    private void getPayWays() {
        BaseClient.get(Global.getPayWayList, null, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        // The buttons get no id of their own; RadioGroup gives a child added
                        // without an id a generated one, and check and getCheckedRadioButtonId
                        // work with that id.
                        RadioButton rb = new RadioButton(ChoosePayWaysActivity.this);
                        rb.setText(array.getJSONObject(i).getString("payWayName"));
                        rg_pay_ways.addView(rb);
                    }
                    // Preselects the first way so pay works without a tap; with an empty array
                    // nothing is checked and pay asks the user to choose.
                    if (array.length() > 0) {
                        rg_pay_ways.check(rg_pay_ways.getChildAt(0).getId());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String response, Throwable error) {
                T.show("获取支付方式失败");
            }
        });
    }

    public void pay(View v) {
        // getCheckedRadioButtonId is -1 when nothing is checked, and findViewById(-1) returns
        // null, so way is null until a button is checked.
        RadioButton way = (RadioButton) findViewById(rg_pay_ways.getCheckedRadioButtonId());
        if (way == null) {
            T.show("请选择支付方式");
            return;
        }
        // The text is the way's label, a space, 订单 and the id, e.g. label X and order 12 give "X
        // 订单12".
        if (!PayStandIn.pay(way.getText() + " 订单" + orderId)) {
            // The order stays awaiting payment.
            T.show("支付未完成，订单仍待支付");
            return;
        }
        // Shown only after payment returns true, and dismissed in both callbacks.
        dialog.show();
        String[][] params = {{"orderId", orderId}};
        BaseClient.get(Global.shop_payOrderStatus, params, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String response) {
                dialog.dismiss();
                LyRess ress = new Gson().fromJson(response, LyRess.class);
                // Only res_type "success" counts; any other reply shows the backend's message and
                // keeps the screen open.
                if ("success".equals(ress.getRes_type())) {
                    // Posted before finish, so listeners get PayOrderEvent ahead of the
                    // ChoosePayWaysEvent that finish posts.
                    EventBus.getDefault().post(new PayOrderEvent());
                    T.show("支付成功");
                    finish();
                } else {
                    T.show(ress.getLyrss_msg());
                }
            }

            @Override
            public void onFailure(int statusCode, String response, Throwable error) {
                dialog.dismiss();
                T.show("请检查网络连接");
            }
        });
    }

    @Override
    public void finish() {
        // Posted on every close: after success, from the back button, and from the back key, whose
        // default handling calls finish.
        EventBus.getDefault().post(new ChoosePayWaysEvent());
        super.finish();
    }

    public void back(View view) {
        finish();
    }
}
