/*
 * Takes the amount as typed and runs PayStandIn.pay for it. Only when that returns true is the
 * amount sent to Global.userRecharge, with the loading dialog showing. On a success reply the same
 * string goes out in ReChargeMoneyEvent and the screen closes. Any other reply, or a network
 * failure, leaves the screen open with a message.
 */
package com.evvedex.o2o.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvedex.o2o.R;
import com.evvedex.o2o.bean.LyRess;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.dialog.LoadingDialog;
import com.evvedex.o2o.eventbus_bean.ReChargeMoneyEvent;
import com.evvedex.o2o.pay.PayStandIn;
import com.evvedex.o2o.util.T;
import com.google.gson.Gson;
import com.welvidor.net.util.BaseClient;

import de.greenrobot.event.EventBus;

/**
 * Recharges the balance: the amount is paid first, then credited by Global.userRecharge, and
 * ReChargeMoneyEvent carries it to the balance screens.
 */
public class RechargeActivity extends Activity {

    EditText et_money;
    LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge);
        ((TextView) findViewById(R.id.tv_title)).setText("充值");
        et_money = (EditText) findViewById(R.id.et_money);
        dialog = new LoadingDialog(this);
    }

    public void recharge(View v) {
        // Kept as the raw text, which is sent and posted without parsing; final so the callback
        // can post it.
        final String money = et_money.getText().toString();
        // Only an empty amount is rejected here; this class neither parses nor range-checks the
        // text.
        if (T.isNullorEmpty(money)) {
            T.show("请输入充值金额");
            return;
        }
        // The text is 充值, a space and the amount, e.g. "充值 50" for 50.
        if (!PayStandIn.pay("充值 " + money)) {
            T.show("支付未完成，未充值");
            return;
        }
        dialog.show();
        String[][] params = {{"money", money}};
        BaseClient.get(Global.userRecharge, params, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String response) {
                dialog.dismiss();
                LyRess ress = new Gson().fromJson(response, LyRess.class);
                // Success is judged by res_type alone; the dialog has already been dismissed on
                // either branch.
                if ("success".equals(ress.getRes_type())) {
                    EventBus.getDefault().post(new ReChargeMoneyEvent(money));
                    T.show("充值成功");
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

    public void back(View view) {
        finish();
    }
}
