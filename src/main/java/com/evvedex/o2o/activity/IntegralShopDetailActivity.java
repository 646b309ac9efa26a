/*
 * Shows one points-store item passed in the starting intent and lets the user exchange points for
 * it. init fills the views and, for a signed-in user, fetches the user's balance. The exchange
 * button then leads to login or to address selection, the chosen address returns through
 * onActivityResult, and sendToServer submits the order. On success a BuyIntegralGoodsEvent carries
 * the cost to other screens and this screen closes. The field user is shared by the fetch
 * callback, the UserEvent handler and the click handler.
 */
package com.evvedex.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evvedex.o2o.R;
import com.evvedex.o2o.bean.Address;
import com.evvedex.o2o.bean.IntegralGoods;
import com.evvedex.o2o.bean.LyRess;
import com.evvedex.o2o.bean.User;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.dialog.LoadingDialog;
import com.evvedex.o2o.eventbus_bean.BuyIntegralGoodsEvent;
import com.evvedex.o2o.eventbus_bean.UserEvent;
import com.evvedex.o2o.shap.ShapUser;
import com.evvedex.o2o.util.T;
import com.google.gson.Gson;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.welvidor.net.util.BaseClient;

import de.greenrobot.event.EventBus;

/**
 * 积分商品详情页
 *
 */
public class IntegralShopDetailActivity extends Activity{
    @Bind(R.id.iv_img)
    ImageView iv_img;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_integral)
    TextView tv_integral;
    @Bind(R.id.tv_desc)
    TextView tv_desc;
    @Bind(R.id.bt_exchange)
    Button bt_exchange;
    @Bind(R.id.ll_container)
    LinearLayout ll_container;
    @Bind(R.id.progress_wheel)
    ProgressWheel progress_wheel;
    @Bind(R.id.tv_no_integral)
    TextView tv_no_integral;
    /**
     * Null until the user-info fetch or a UserEvent sets it; while it is null, bt_exchange does
     * nothing for a signed-in user.
     */
    User user;
    public static final int REQ_CHOOSE_ADDRESS = 203;
    Address address;
    IntegralGoods good;
    LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integral_shop_detail_info);
        // Views must be bound before init writes to them.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {
        dialog = new LoadingDialog(this);
        // The starter must put an IntegralGoods under "goods"; without extras or that key, the
        // calls on good below fail.
        good = (IntegralGoods) getIntent().getExtras().getSerializable("goods");
        String username = ShapUser.getString(ShapUser.KEY_USER_NAME);
        Glide.with(this)
                .load(Global.evvedexURL + good.getGoodsThumb())
                .placeholder(R.drawable.goods_detail_placeholder)
                .into(iv_img);
        tv_name.setText(good.getGoodsName());
        tv_integral.setText(good.getGiveInte() + "");
        tv_desc.setText(good.getGoodsDesc());
        // A signed-out user gets the login-to-exchange label and the content at once, with no
        // network call; otherwise the content stays hidden until getUserInfo answers.
        if (T.isNullorEmpty(username)) {
            bt_exchange.setVisibility(View.VISIBLE);
            bt_exchange.setText(getResources().getString(R.string.integral_shop_detail_activity_login_exchange));
            tv_no_integral.setVisibility(View.GONE);
            setMainUiVisible(ll_container);
        } else {
            getUserInfo();
        }
    }

    /**
     * EventBus calls this on the main thread. The balance from getT4() is parsed as a float and
     * the item's cost is subtracted: a balance of 120 against a cost of 100 leaves 20, so the
     * button shows; against a cost of 150 it gives -30, so the not-enough notice shows and the
     * button hides.
     */
    public void onEventMainThread(UserEvent event) {
        user = event.getUser();
        if (Float.parseFloat(user.getT4()) - good.getGiveInte() >= 0) {
            bt_exchange.setVisibility(View.VISIBLE);
            bt_exchange.setText(getResources().getString(R.string.integral_shop_detail_activity_immediately_exchange));
        } else {
            tv_no_integral.setVisibility(View.VISIBLE);
            bt_exchange.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        BaseClient.cancelRequest();
    }

    public void back(View view) {
        finish();
    }

    @OnClick(R.id.bt_exchange)
    void bt_exchange() {
        String username = ShapUser.getString(ShapUser.KEY_USER_NAME);
        // Signed-out users go to login. Signed-in users go on only once user is loaded, opening
        // ReceivingAddressActivity with a confirm_order extra and waiting for the
        // REQ_CHOOSE_ADDRESS result.
        if (T.isNullorEmpty(username)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            if(user!=null){
                Intent intent = new Intent(this, ReceivingAddressActivity.class);
                intent.putExtra("confirm_order", "confirm_order");
                startActivityForResult(intent, REQ_CHOOSE_ADDRESS);
            }
        }
    }

    private void getUserInfo() {
        String[][] params = {};
        BaseClient.get(Global.GET_USER_INFO, params, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String str) {
                setMainUiVisible(ll_container);
                T.log("getUserInfo:" + str);
                Gson gson = new Gson();
                user = gson.fromJson(str, User.class);
                // Same check as in onEventMainThread: a balance minus cost of zero or more enables
                // exchange.
                if (Float.parseFloat(user.getT4()) - (good.getGiveInte()) >= 0) {
                    bt_exchange.setVisibility(View.VISIBLE);
                    bt_exchange.setText(getResources().getString(R.string.integral_shop_detail_activity_immediately_exchange));
                } else {
                    tv_no_integral.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int statusCode, String str, Throwable error) {
                T.show("获取个人信息失败");
                // The content shows even on failure, and user stays null, so the exchange button
                // stays inactive.
                setMainUiVisible(ll_container);
                T.log(str);
                T.show("获取个人信息失败,请重试");
            }
        });
    }

    /**
     * Hides the wheel and the container, then shows the given view; every caller passes
     * ll_container, so the content ends up shown. The null checks cover calls after unbind has
     * cleared the fields.
     */
    private void setMainUiVisible(View view) {
        if (progress_wheel != null) {
            progress_wheel.setVisibility(View.GONE);
        }
        if (ll_container != null) {
            ll_container.setVisibility(View.GONE);
        }
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to REQ_CHOOSE_ADDRESS is handled, and its data must carry extras.
        // The order goes out only when an Address came back under "address"; the isAddressNull
        // flag is only logged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_CHOOSE_ADDRESS:
                    address = (Address) data.getExtras().getSerializable("address");
                    if (address != null) {
                        sendToServer();
                    } else {
                        T.log("address为null");
                    }
                    boolean isAddressNull = data.getBooleanExtra("isAddressNull", false);
                    if (isAddressNull) {
                        T.log("address为null");
                    }
                    break;
            }
        }
    }
    private void sendToServer() { {
            dialog.show();
            // The item is named by goodsId and the chosen address by its relatPeopleId.
            String[][] params = {{"goodsId",""+good.getGoodsId()},{"relatPeopleId",""+address.getRelatPeopleId()}};
            BaseClient.get(Global.saveJfDhOrderGoods,params, new BaseClient.StringHandler() {
                @Override
                public void onSuccess(String str) {
                    Gson gson = new Gson();
                    LyRess ress =  gson.fromJson(str, LyRess.class);
                    // Only a res_type of "success" counts; any other reply shows the server's
                    // message and the screen stays open. The dialog is dismissed on every path.
                    if ("success".equals(ress.getRes_type())) {
                        dialog.dismiss();
                        T.show("兑换成功");
                        // IntegralStoreActivity reacts to this event by reloading the user's
                        // balance.
                        BuyIntegralGoodsEvent event = new BuyIntegralGoodsEvent(""+good.getGiveInte());
                        EventBus.getDefault().post(event);
                        finish();
                    } else {
                        dialog.dismiss();
                        T.show(ress.getLyrss_msg());
                    }
                }
                @Override
                public void onFailure(int statusCode, String str, Throwable error) {
                    dialog.dismiss();
                    T.log("statusCode:"+statusCode+" str:"+str+" error:"+error.toString());
                }
            });
        }
    }
}
