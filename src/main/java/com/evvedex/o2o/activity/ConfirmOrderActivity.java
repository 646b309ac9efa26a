/*
 * Order-confirmation screen: reads the cart lines of the Shop passed in the "shop" extra from the
 * local goods database and lists them with a header (address, payment, remarks, red packet) and a
 * footer (delivery fee, store offer, packet discount). When a phone number is stored, it requests
 * the saved addresses and the store offer in parallel and keeps the progress wheel up until both
 * have answered. reSetUiPriceInfo computes subtotal and fee, the no-argument judgePreferScheme
 * applies the store offer, and a chosen packet goes through reSetUi before the three-argument
 * judgePreferScheme. Submitting calls saveOrderGoods; on success it posts ConfirmOrderEvent and
 * opens ChoosePayWaysActivity, and a later ChoosePayWaysEvent closes this screen.
 */
package com.evvedex.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvedex.o2o.R;
import com.evvedex.o2o.adapter.ConFirmOrderAdapter;
import com.evvedex.o2o.bean.Address;
import com.evvedex.o2o.bean.LyRess;
import com.evvedex.o2o.bean.Shop;
import com.evvedex.o2o.bean.StoreActivity;
import com.evvedex.o2o.bean.UsedRedPaper;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.database.GoodsDataBaseInterface;
import com.evvedex.o2o.database.OperateGoodsDataBase;
import com.evvedex.o2o.dialog.LoadingDialog;
import com.evvedex.o2o.eventbus_bean.AddAddressSuccessEvent;
import com.evvedex.o2o.eventbus_bean.ChoosePayWaysEvent;
import com.evvedex.o2o.eventbus_bean.ConfirmOrderEvent;
import com.evvedex.o2o.greendao.ShopGoods;
import com.evvedex.o2o.shap.ShapUser;
import com.evvedex.o2o.util.T;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.welvidor.net.util.BaseClient;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 确认订单
 */
public class ConfirmOrderActivity extends Activity
{

    /**
     * Injected by the generated binder in onCreate and set back to null by ButterKnife.unbind in
     * onDestroy, so code that can run after destruction checks these for null.
     */
    @Bind(R.id.tv_all_price)
    TextView             tv_all_price;
    @Bind(R.id.lv_order)
    ListView             lv_order;

    @Bind(R.id.progress_wheel)
    ProgressWheel progress_wheel;
    GoodsDataBaseInterface goodsInterface = null;

    Shop                    shop;
    /**
     * Cart lines for this shop, read once in init; the adapter, the price sums and the order
     * request all use this same list.
     */
    List<ShopGoods>         shop_goodses;
    /**
     * Goods subtotal built by reSetUiPriceInfo; a store offer with prefer scheme 2 subtracts its
     * value from it in place.
     */
    float                   all_price         = 0;
    /**
     * Summed quantity of all lines; reSetUiPriceInfo adds to this and all_price, so both must be
     * zero before each call.
     */
    int                     all_number        = 0;

    /**
     * Request codes that onActivityResult uses to tell which child screen returned.
     */
    public static final int REQ_LOGIN        = 202;
    public static final int REQ_CHOOSE_ADDRESS = 203;
    public static final int REQ_INPUT_REMARKS= 204;
    public static final int REQ_CHOOSE_RED_PAPRER= 229;
    /**
     * Header children, looked up by hand in init from the inflated header; the generated binder
     * does not touch them.
     */
    View                    headView;
    ImageView               iv_pay_online;
    TextView                tv_remarks;
    TextView                tv_name;
    TextView                tv_sex;
    TextView                tv_phone;
    TextView                tv_address_tag;
    TextView                tv_address;
    TextView                tv_please_choose;
    TextView                tv_use_redpaper;
    LinearLayout            ll_address_01;
    LinearLayout            ll_address_02;
    LinearLayout            ll_use_redpaper;


    View                    footView;
    TextView                tv_send_price;
    TextView                tv_vip_free_sendprice;
    TextView                tv_pay_store_activity;
    LinearLayout            ll_pay_store_activity;
    LinearLayout            ll_pay_redpaper;
    TextView                tv_preferValue;

    //记下配送费
    float        all_send_price; // 配送费
    float        all_caculate_price;//计算后的总价(开了各种优惠以后的总价格)
    /**
     * Address the order is sent to; set from the first fetched address or from the address
     * screen's result.
     */
    Address      address;
    ConFirmOrderAdapter adapter;

    LoadingDialog      loadingDialog;

    String order_remarks=null;
    /**
     * Red packet picked on the packet screen, or null; its id becomes the second half of the t2
     * parameter.
     */
    UsedRedPaper redPaper=null;

    //记录是否有订单备注
    boolean hasRemarks=false;
    /**
     * Full list from the address request; only its first element is shown.
     */
    List<Address> addresses;



    /**
     * Completion flags of the two start-up requests, read by ifShowMainUi.
     */
    boolean isCatchAddressInfoEnd=false;
    boolean isCatchActivityInfoEnd=false;

    /**
     * Goods summary built in sendOrderToServer and passed to the payment screen.
     */
    String paygoodsDes=null;

    @OnClick(R.id.bt_balance)
    void bt_balance()
    {
        sendOrderToServer();
    }

    /**
     * Offer returned for this shop, or null when none was received; reSetUi applies it again after
     * prices are rebuilt.
     */
    StoreActivity store_activity; // 商家活动

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_order);
        // Binding must come before init, which uses lv_order, tv_all_price and progress_wheel.
        ButterKnife.bind(this);
        // Registers the onEventMainThread handlers below; onDestroy unregisters them.
        EventBus.getDefault().register(this);

        init();
    }


    private void init()
    {
        loadingDialog = new LoadingDialog(this);

        // Requires a serialized Shop under the "shop" extra; everything below reads shop.
        Bundle bundle = getIntent().getExtras();
        shop = (Shop) bundle.getSerializable("shop");
        // 把该商家对应的在数据库中的商品拿出来
        goodsInterface = OperateGoodsDataBase.getInstance();
        shop_goodses = goodsInterface.selectGoodsByShopId(shop.getShopId());
        headView = getLayoutInflater().inflate(
                R.layout.confirm_order_listview_headview, null);
        iv_pay_online = (ImageView)headView.findViewById(R.id.iv_pay_online);
        tv_remarks=(TextView)headView.findViewById(R.id.tv_remarks);
        tv_name = (TextView)headView.findViewById(R.id.tv_name);
        tv_sex = (TextView) headView.findViewById(R.id.tv_sex);
        tv_phone = (TextView)headView.findViewById(R.id.tv_phone);
        tv_address_tag = (TextView)headView.findViewById(R.id.tv_address_tag);
        tv_address = (TextView)headView.findViewById(R.id.tv_address);
        ll_address_01 = (LinearLayout)headView.findViewById(R.id.ll_address_01);
        ll_address_02 = (LinearLayout)headView.findViewById(R.id.ll_address_02);
        tv_please_choose=(TextView)headView.findViewById(R.id.tv_please_choose);
        tv_use_redpaper=(TextView)headView.findViewById(R.id.tv_use_redpaper);
        ll_use_redpaper=(LinearLayout)headView.findViewById(R.id.ll_use_redpaper);
        ll_use_redpaper.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // An empty stored phone is treated as logged out: login opens first, and its
                // RESULT_OK reloads address and offer data.
                if(T.isNullorEmpty(ShapUser.getString(ShapUser.KEY_USER_PHONE)))
                {
                    Intent intent=new Intent(ConfirmOrderActivity.this, LoginActivity.class);
                    intent.putExtra("isFromConfirmOrderActivity",true);
                    startActivityForResult(intent,REQ_LOGIN);
                }else
                {
                    Intent intent=new Intent(ConfirmOrderActivity.this,UsedRedPaperActivity.class);
                    // Quantity and prices go as strings built from the current sums, so the packet
                    // screen sees all_price as it stands, after any store discount.
                    intent.putExtra("goodsNum",""+all_number);
                    intent.putExtra("orderPrice",""+all_price);
                    intent.putExtra("sendPrice",""+shop.getSendPrice());
                    startActivityForResult(intent,REQ_CHOOSE_RED_PAPRER);
                }
            }
        });
        footView = getLayoutInflater().inflate(
                R.layout.confirm_order_listview_footview, null);
        ll_pay_store_activity=(LinearLayout)footView.findViewById(R.id.ll_pay_store_activity);
        tv_pay_store_activity=(TextView)footView.findViewById(R.id.tv_pay_store_activity);
        tv_send_price=(TextView)footView.findViewById(R.id.tv_send_price);
        tv_vip_free_sendprice=(TextView)footView.findViewById(R.id.tv_vip_free_sendprice);
        ll_pay_redpaper=(LinearLayout)footView.findViewById(R.id.ll_pay_redpaper);
        tv_preferValue=(TextView)footView.findViewById(R.id.tv_preferValue);
        // all_send_price is still 0 at this point; reSetUiPriceInfo below sets it from the shop
        // and redraws these two views.
        if(isFreeForSendPrice())
        {
            tv_vip_free_sendprice.setText("配送费(会员免费)");
            tv_send_price.setText("￥0");
        }else
        {
            tv_vip_free_sendprice.setText("配送费");
            tv_send_price.setText("￥" + all_send_price);
        }


        headView.findViewById(R.id.rl_address).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(T.isNullorEmpty(ShapUser.getString(ShapUser.KEY_USER_PHONE)))
                {
                    Intent intent=new Intent(ConfirmOrderActivity.this, LoginActivity.class);
                    intent.putExtra("isFromConfirmOrderActivity",true);
                    startActivityForResult(intent,REQ_LOGIN);
                }else
                {
                    Intent intent=new Intent(ConfirmOrderActivity.this, ReceivingAddressActivity.class);
                    intent.putExtra("confirm_order", "confirm_order");
                    startActivityForResult(intent, REQ_CHOOSE_ADDRESS);
                }
            }
        });

        headView.findViewById(R.id.ll_pay_online).
                setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                        // A tap only shows the ticked image; nothing records the choice or sends
                        // it with the order.
                        iv_pay_online.setImageResource(R.drawable.checkbox_pay_ok);
            }
        });

        headView.findViewById(R.id.ll_order_mark).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent=new Intent(ConfirmOrderActivity.this, OrderRemarksActivity.class);
                startActivityForResult(intent,REQ_INPUT_REMARKS);
            }
        });
        // Header and footer are added before setAdapter, which older ListView versions require.
        lv_order.addHeaderView(headView);
        lv_order.addFooterView(footView);
        adapter = new ConFirmOrderAdapter(ConfirmOrderActivity.this, shop_goodses);
        lv_order.setAdapter(adapter);
        // Fills all_number and all_price, which the offer request below sends as parameters, so it
        // must run first.
        reSetUiPriceInfo();

        // Logged out means nothing to fetch, so the list is shown at once; otherwise both requests
        // run and the list appears when the second finishes.
        if(T.isNullorEmpty(ShapUser.getString(ShapUser.KEY_USER_PHONE)))
        {
            setMainUiLoadDataEnd();
        }else
        {
            getAddressInfo();
            getActivityForStoreInfo();
        }

    }

    /**
     * Only the message "isRemainOne" is acted on: it hides the address rows and shows the choose
     * prompt.
     */
    public void onEventMainThread(AddAddressSuccessEvent event) {
        if(event.getMessage().equals("isRemainOne"))
        {
            setAddressHidden();
        }

    }

    /**
     * Any ChoosePayWaysEvent closes this screen; EventBus delivers it on the main thread.
     */
    public void onEventMainThread(ChoosePayWaysEvent event) {

        finish();


    }

    /**
     * 请求地址的信息
     */
    private void getAddressInfo() {

        // Empty parameter array: the request carries no query values.
        String[][] params = new String[0][];

        BaseClient.get(Global.select_address, params, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String str) {

                T.log(str);
                // A reply of two characters or fewer, such as an empty JSON array, counts as no
                // saved address; otherwise the first address in the array is preselected.
                if (str.length() > 2) {
                    Gson gson = new Gson();
                    Type t = new TypeToken<List<Address>>(){}.getType();
                    addresses = gson.fromJson(str, t);
                    address=addresses.get(0);

                    setUiAddressInfo(address);
                    setAddressShow();
                } else {
                    // 显示点击添加地址
                   setAddressHidden();
                }
                // Each request sets its own flag, and ifShowMainUi shows the list only after both
                // flags are set, whether the requests succeeded or failed.
                isCatchAddressInfoEnd=true;
                ifShowMainUi();
            }

            @Override
            public void onFailure(int statusCode, String str, Throwable error) {
                isCatchAddressInfoEnd=true;
                ifShowMainUi();
            }
        });


    }

    /**
     * 请求商家活动
     */
    private void getActivityForStoreInfo() {
        // proRulType is sent as the fixed value 2 together with the current quantity, subtotal and
        // shop delivery fee.
        String[][] params = {{"shopId", "" + shop.getShopId()}, {"proRulType", "2"},
                {"goodsNum", ""+all_number},{"orderPrice",""+all_price},
                {"sendPrice",""+shop.getSendPrice()}};
        BaseClient.get(Global.selectActivePriForStore, params, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String str) {
                if (tv_all_price == null) return; // the screen was closed before the reply
                // A reply of exactly two characters is taken as no offer, leaving store_activity
                // and the offer row unchanged.
                if (str.length() != 2) {
                    Gson gson = new Gson();
                    store_activity = gson.fromJson(str, StoreActivity.class);
                    setLLStoreActivityVisible();
                }
                isCatchActivityInfoEnd=true;
                ifShowMainUi();
            }

            @Override
            public void onFailure(int statusCode, String str, Throwable error) {
                isCatchActivityInfoEnd=true;
                ifShowMainUi();
            }
        });
    }

    /**
     * 同时开启活动状态和设置活动金额
     */
    private void setLLStoreActivityVisible()
    {
        ll_pay_store_activity.setVisibility(View.VISIBLE);
        // If either text is empty the row says there is no activity, yet the offer is still
        // applied below.
        if(T.isNullorEmpty(store_activity.getConditionsText())||T.isNullorEmpty(store_activity.getPreferText()))
        {
            tv_pay_store_activity.setText("暂无活动");
        }else
        {
            tv_pay_store_activity.setText(store_activity.getConditionsText()+
                    store_activity.getPreferText());
        }
        // Conditions 1 to 4 all lead to the same scheme handling; any other value shows the row
        // without changing prices.
        int conditions=store_activity.getConditions();
        switch (conditions)
        {
            case 1:
                judgePreferScheme();

                break;
            case 2:
                judgePreferScheme();
                break;
            case 3:
                judgePreferScheme();
                break;
            case 4:
                judgePreferScheme();
                break;
        }

    }

    /**
     * 判断优惠方案和进行数据处理
     */
    private void judgePreferScheme() {
        // Scheme 1 waives delivery, 2 subtracts preferValue from all_price itself, 3 and 4 only
        // log. Example: subtotal 30, value 5, fee 4 gives all_price 25 and a shown total of 29.
        int preferScheme=store_activity.getPreferScheme();
        switch (preferScheme)
        {
            case 1:
                 all_send_price=0;
                break;
            case 2:

                // preferValue must parse as a float, otherwise parseFloat throws
                // NumberFormatException.
                all_price=all_price-Float.parseFloat(store_activity.getPreferValue());
                break;
            case 3:
                T.log("商家活动 送红包");
                break;
            case 4:
                T.log("商家活动 送赠品");
                break;
        }
        // 免费时
        if(isFreeForSendPrice())
        {
            // Membership overrides the scheme result: the fee is forced to 0 even when the shop
            // charges one.
            tv_vip_free_sendprice.setText("配送费(会员免费)");
            tv_send_price.setText("￥0");
            all_send_price=0;
        }else
        {
            tv_vip_free_sendprice.setText("配送费");
            tv_send_price.setText("￥" + all_send_price);
        }

        ll_pay_store_activity.setVisibility(View.VISIBLE);

        // The shown total is all_price plus fee; all_caculate_price is not updated here.
        tv_all_price.setText(""+(all_price+all_send_price));

    }

    /**
     * 可以显示界面
     */
    private void ifShowMainUi()
    {
        if(isCatchAddressInfoEnd&&isCatchActivityInfoEnd)
        {
            setMainUiLoadDataEnd();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any result other than RESULT_OK leaves the screen unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        // 从选择地址返回,先要判断 是新添加地址还是选择地址
        if (resultCode == RESULT_OK)
       {
           switch (requestCode)
           {
               case REQ_LOGIN:
                   // After login the list is hidden again and both requests run to fetch the
                   // user's address and the offer.
                   setMainUiToLoadData();
                   getAddressInfo();
                   getActivityForStoreInfo();

                   break;
               case REQ_CHOOSE_ADDRESS:

                   T.log("执行到了选择地址onactivityresult");
                    // The address screen must return extras; the "address" entry itself may be
                    // null.
                    address = (Address) data.getExtras().getSerializable("address");
                   if(address!=null)
                   {
                        setUiAddressInfo(address);
                        setAddressShow();
                   }else
                   {
                       T.log("address为空");
                   }
                   // 有个标记，从getaddress开始的，他返回会多一个数据,表示地址为空
                   boolean isAddressNull = data.getBooleanExtra("isAddressNull", false);
                   // Checked after the address, so this flag hides the rows even when an address
                   // was also returned.
                   if (isAddressNull)
                   {
                       T.log("isAddressNull;"+isAddressNull);
                       setAddressHidden();
                   }
                   break;
               case REQ_INPUT_REMARKS:// 从订单备注界面返回 有值
                   // An empty remark restores the default hint and clears hasRemarks, so t3 is
                   // sent empty.
                   if(T.isNullorEmpty(data.getStringExtra("order_remarks")))
                   {
                       hasRemarks=false;
                       tv_remarks.setText(getResources().getString(R.string.confirm_order_mark_define));

                   }else
                   {
                       tv_remarks.setText(data.getStringExtra("order_remarks"));
                       hasRemarks=true;

                   }
                   break;
               case REQ_CHOOSE_RED_PAPRER:// 从使用红包界面返回

                   // A null packet means the choice was cleared, so every price is rebuilt without
                   // one.
                   redPaper=(UsedRedPaper)data.getExtras().getSerializable("redPaper");
                   if(redPaper==null)
                   {
                       reSetUi();

                   }else
                   {
                       dealMainUiInfoAfterChooseRp(redPaper);

                   }
                   break;



           }

        }

    }

    /**
     * 恢复啥操作都没有要经的状态
     */
    private void reSetUi()
    {
        ll_pay_redpaper.setVisibility(View.GONE);

        all_number=0;
        all_price=0;
        reSetUiPriceInfo();
        if(isFreeForSendPrice())
        {
            tv_vip_free_sendprice.setText("配送费(会员免费)");
            tv_send_price.setText("￥0");
            all_send_price=0;
        }else
        {
            tv_vip_free_sendprice.setText("配送费");
            tv_send_price.setText("￥" + all_send_price);
        }
        tv_send_price.setText("￥" + all_send_price);
        // Shows subtotal plus fee before any store offer; setLLStoreActivityVisible below then
        // overwrites the text with the discounted total.
        tv_all_price.setText(""+all_caculate_price);

        tv_use_redpaper.setText(getResources().getString(
                R.string.confirm_order_please_check_redpaper));
        if(store_activity!=null)
        {
            setLLStoreActivityVisible();
        }

    }

    /**
     * 选择红包后对主界面的数据处理
     */
    private void dealMainUiInfoAfterChooseRp(UsedRedPaper usedRedPaper)
    {
        reSetUi(); // the packet applies to the prices without one
        tv_use_redpaper.setText(getResources().getString(
                R.string.confirm_order_already_check_redpaper));

        ll_pay_redpaper.setVisibility(View.VISIBLE);
        // Favor conditions 1 to 4 all go to the same scheme handling; other values show the packet
        // row with no price change.
        int condition=usedRedPaper.getFavorConditions();
        usedRedPaper.getConditionsValue();
        int preferScheme=usedRedPaper.getPreferScheme();
        String preferValue=usedRedPaper.getPreferValue();
        switch (condition)
        {
            case 1:
                judgePreferScheme(preferScheme,preferValue,usedRedPaper);
                break;
            case 2:
                judgePreferScheme(preferScheme,preferValue,usedRedPaper);
                break;
            case 3:
                judgePreferScheme(preferScheme,preferValue,usedRedPaper);

                break;
            case 4:
                judgePreferScheme(preferScheme,preferValue,usedRedPaper);
                break;

        }
    }

    /**
     * 根据不同的优惠方案进行数据处理
     * @param preferScheme
     * @param preferValue
     * @param usedRedPaper
     */
    private void judgePreferScheme(int preferScheme, String preferValue,UsedRedPaper usedRedPaper) {
        // Works on prices left by reSetUi, including any store offer. Scheme 1 waives the fee;
        // scheme 2 subtracts preferValue from subtotal plus fee, e.g. 30 + 5 - 10 = 25; schemes 3
        // and 4 only log.
        switch (preferScheme)
        {
            case 1:
                tv_preferValue.setText(getResources().getString(
                        R.string.confirm_order_do_not_pay_sendprice));

                all_send_price=0;
                tv_send_price.setText("￥" + all_send_price);
                all_caculate_price=all_price+all_send_price;
                tv_all_price.setText(""+all_caculate_price);
                break;
            case 2:
                tv_preferValue.setText("-￥"+preferValue);
                tv_send_price.setText("￥" + all_send_price);
                // preferValue must parse as a float; the result is stored in all_caculate_price as
                // well as shown.
                all_caculate_price=all_price+all_send_price-Float.parseFloat(preferValue);
                tv_all_price.setText(""+all_caculate_price);
                break;
            case 3:
                T.log("红包方案 送红包");
                break;
            case 4:
                T.log("红包方案 送赠品");
                break;
        }
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Sets the bound fields to null; network callbacks still pending can run afterwards, which
        // is why some of them test for null.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Public with a View parameter, the form a layout onClick attribute needs.
     */
    public void back( View v )
    {
        finish();
    }
    /**
     * 控制主布局的显示
     */
    private void setMainUiToLoadData()
    {
        // Both checks guard against calls after onDestroy has nulled the bound views.
        if (lv_order != null&&progress_wheel!=null)
        {
            lv_order.setVisibility(View.GONE);
            progress_wheel.setVisibility(View.VISIBLE);
        }
    }

    private void setMainUiLoadDataEnd()
    {
        if (lv_order != null&&progress_wheel!=null)
        {
            lv_order.setVisibility(View.VISIBLE);
            progress_wheel.setVisibility(View.GONE);
        }
    }

    /**
     * 设置地址的存在和不存在
     */
    private void setAddressShow() {
        ll_address_01.setVisibility(View.VISIBLE);
        ll_address_02.setVisibility(View.VISIBLE);
        tv_please_choose.setVisibility(View.GONE);
    }

    private void setAddressHidden()
    {

        ll_address_01.setVisibility(View.GONE);
        ll_address_02.setVisibility(View.GONE);
        tv_please_choose.setVisibility(View.VISIBLE);
    }

    /**
     * 判断是否存在地址
     */
    private boolean isChooseAddress() {
        // Address presence is read from view state; setAddressShow and setAddressHidden are the
        // only places that change it.
        return ll_address_01.getVisibility() == View.VISIBLE ? true : false;
    }

    /**
     * 设置ui的值
     */
    private void setUiAddressInfo(Address ad) {
        tv_name.setText(ad.getRelPeName());
        tv_sex.setText(ad.getRelPeSex());
        // The second number is appended after a comma only when present.
        if (!T.isNullorEmpty(ad.getRelPeTel())) {
            tv_phone.setText(ad.getRelPePhone() + "," + ad.getRelPeTel());
        } else {
            tv_phone.setText(ad.getRelPePhone());
        }

        String addressTag = ad.getRelPeNote();
        int p = getAddressTag(addressTag);

        // Tag 0, which also covers any unknown note, clears the text and background but leaves the
        // tag's visibility as it was.
        switch (p) {
            case 0:
                tv_address_tag.setText("");
                tv_address_tag.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 1:
                tv_address_tag.setVisibility(View.VISIBLE);
                tv_address_tag.setText(getResources().getString(R.string.address_tag_home));
                tv_address_tag.setBackgroundColor(Color.RED);
                break;
            case 2:
                tv_address_tag.setVisibility(View.VISIBLE);
                tv_address_tag.setText(getResources().getString(R.string.address_tag_company));
                tv_address_tag.setBackgroundColor(Color.BLUE);
                break;
            case 3:
                tv_address_tag.setVisibility(View.VISIBLE);
                tv_address_tag.setText(getResources().getString(R.string.address_tag_school));
                tv_address_tag.setBackgroundColor(getResources().getColor(R.color.login_bt_unpress));
                break;
        }

        // Street text and area are joined with no separator.
        tv_address.setText(ad.getRelPeAddr() + ad.getRelPeArea());
    }

    /**
     * Compares the note with the localized tag strings; no match returns 0, the same as the
     * explicit none tag.
     */
    private int getAddressTag(String str) {
        int i = 0;
        if (getResources().getString(R.string.address_tag_none).equals(str)) {
            return 0;
        } else if (getResources().getString(R.string.address_tag_home).equals(str)) {
            return 1;

        } else if (getResources().getString(R.string.address_tag_company).equals(str)) {
            return 2;
        } else if (getResources().getString(R.string.address_tag_school).equals(str)) {
            return 3;
        }
        return i;
    }

    /**
     * 发送订单给后台
     */
    private void sendOrderToServer() {
        // Blocks submission until the address rows are visible.
        if (!isChooseAddress()) {
            // 未选择地址
            T.show("请选择收货地址");
        } else {
            // 挂起dialog
            loadingDialog.setNOCancelable();
            loadingDialog.show();
            StringBuffer sb_id = new StringBuffer("");
            StringBuffer sb_number = new StringBuffer("");
            paygoodsDes="";
            // Builds "name x count," entries for the payment summary and a comma-separated id list
            // without a trailing comma; ids 3 and 8 give "3,8".
            for(int i=0;i<shop_goodses.size();i++)
            {
                ShopGoods sg=shop_goodses.get(i);
                paygoodsDes+=sg.getGoodsName()+"x"+sg.getNumbers()+",";

                if(i==shop_goodses.size()-1)
                {
                    sb_id.append(sg.getGoodsId());

                }else
                {
                    sb_id.append(sg.getGoodsId()).append(",");

                }

            }
            // Quantities follow the same order as the ids, so the two lists pair by position, e.g.
            // "2,1".
            for(int j=0;j<shop_goodses.size();j++)
            {
                ShopGoods sg=shop_goodses.get(j);

                if(j==shop_goodses.size()-1)
                {
                    sb_number.append(sg.getNumbers());
                }else
                {
                    sb_number.append(sg.getNumbers()).append(",");
                }

            }

            // A summary longer than 124 characters keeps its first 125 and gains ".."; a
            // 130-character summary becomes 127 characters.
            if(paygoodsDes.length()>124)
            {
                paygoodsDes=paygoodsDes.substring(0,125);
                paygoodsDes+="..";
            }

            T.log("sb_id.toString():"+sb_id.toString());
            T.log("sb_number.toString():"+sb_number.toString());
            // goodsIds(商品ID 以“，”隔开)
            // goodsNumbers(商品数量 以“，”隔开)
            // relatPeopleId(关联人ID)
            // t3(订单备注)
            // t2(优惠和红包参数以“，”隔开 前者优惠 后者红包)
            String[][] params = new String[][]{
                    {"goodsIds",sb_id.toString()},
                    {"goodsNumbers",sb_number.toString()},
                    {"relatPeopleId", "" + address.getRelatPeopleId()},
                    {"t3",hasRemarks==true?tv_remarks.getText().toString():""},
                    {"t2",new StringBuilder().append(store_activity==null?0:
                            store_activity.getProRulId()).append(",")
                            .append(redPaper!=null?redPaper.getRedPacketId():0).toString()}
            };

            // t2 carries the offer rule id and the packet id, 0 for whichever is absent; no offer
            // with packet 7 gives "0,7".
            BaseClient.get(Global.saveOrderGoods, params, new BaseClient.StringHandler() {
                @Override
                public void onSuccess(String str) {

                    T.log(str);
                    loadingDialog.dismiss();
                    Gson gson = new Gson();
                    // The reply must parse as LyRess; on success its message carries the order id
                    // passed to the payment screen.
                    LyRess ress = gson.fromJson(str, LyRess.class);
                    if ("success".equals(ress.getRes_type()))
                    {
                        T.log("返回的消息:" + ress.getLyrss_msg());
                        // ConfirmOrderEvent reaches other subscribers before the payment screen
                        // opens; this screen stays until a ChoosePayWaysEvent arrives.
                        EventBus.getDefault().post(new ConfirmOrderEvent("success"));
                        Intent intent=new Intent(ConfirmOrderActivity.this, ChoosePayWaysActivity.class);
                        intent.putExtra("orderId",ress.getLyrss_msg());
                        intent.putExtra("paygoodsDes",paygoodsDes);
                        startActivity(intent);
                    }else
                    {
                        T.show(ress.getLyrss_msg());
                    }
                }

                @Override
                public void onFailure(int statusCode, String str, Throwable error) {
                    // A failed request only dismisses the dialog and logs; no message is shown to
                    // the user.
                    loadingDialog.dismiss();
                    T.log("statusCode" + statusCode + " str" + str + " error" + error.toString());
                }
            });
        }
    }

    /**
     * 设置相关的价格
     */
    private void reSetUiPriceInfo() {
        // Adds to all_number and all_price without clearing them. Each line is multiplied and
        // summed through BigDecimal built from Float.toString, so 2.3 × 3 gives exactly 6.9 before
        // converting back to float.
        for(int i=0;i<shop_goodses.size();i++)
        {
            ShopGoods sg=shop_goodses.get(i);
            all_number+=sg.getNumbers();
            //处理精度计算价格
            BigDecimal b1 = new BigDecimal(Float.toString(all_price));
            BigDecimal b2 = new BigDecimal(Float.toString(sg.getPrice()));
           BigDecimal  b3= new BigDecimal(Float.toString(sg.getNumbers()));
            float b4 =b2.multiply(b3).floatValue();
            BigDecimal b5= new BigDecimal(Float.toString(b4));
            all_price=b1.add(b5).floatValue();
        }
        // The fee starts from the shop's value and is zeroed for members.
        all_send_price=shop.getSendPrice();
        if(isFreeForSendPrice())
        {
            tv_vip_free_sendprice.setText("配送费(会员免费)");
            tv_send_price.setText("￥0");
            all_send_price=0;
        }else
        {
            tv_vip_free_sendprice.setText("配送费");
            tv_send_price.setText("￥" + all_send_price);
        }

        BigDecimal b6 = new BigDecimal(Float.toString(all_price));
        BigDecimal b7 = new BigDecimal(Float.toString(all_send_price));
        // all_caculate_price is subtotal plus fee, e.g. 20 + 5 = 25, before any offer or packet.
        all_caculate_price=b6.add(b7).floatValue();
        tv_all_price.setText(""+all_caculate_price);
        tv_send_price.setText("￥"+all_send_price);
    }
    /**
     * 是否免运费
     */
    private boolean isFreeForSendPrice()
    {
        // Returns false when no expiry is stored, when it has passed, or when it cannot be parsed.
        boolean isFree=false;
        T.log("会员信息:"+ShapUser.getString(ShapUser.KEY_USER_QQ));

        // The value under KEY_USER_QQ is read as the membership expiry in yyyy-MM-dd HH:mm:ss
        // form; a user counts as a member while that time is still ahead of now.
        String expireTime=ShapUser.getString(ShapUser.KEY_USER_QQ);
        if(!T.isNullorEmpty(expireTime))
        {

            Date date=new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try
            {
                Date expireDate =sdf.parse(expireTime);
                if(date.before(expireDate))// 是会员
                {
                    isFree=true;
                    T.log("是会员");

                }else {
                    isFree=false;
                    T.log("不是会员");

                }
            } catch (ParseException e)
            {
                e.printStackTrace();
                T.log("服务器返回的会员过期时间格式有问题");
            }

        }
        return isFree;
    }

}
