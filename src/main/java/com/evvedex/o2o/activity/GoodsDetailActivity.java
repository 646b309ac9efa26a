/*
 * Shows one product of a shop with its rating, monthly sales, price and comments, and lets the
 * user add or remove that product in a locally stored cart. Launch extras supply the shop and the
 * product; the local goods database supplies the cart contents, from which the bottom bar's item
 * count and total price are rebuilt on start. Plus and minus taps, and the same taps inside the
 * cart list, change the database first, then adjust the running count and total with BigDecimal
 * arithmetic, then refresh the bottom bar. Comments load over the network, and one of a progress
 * wheel, the main content or a no-network view is shown at a time.
 */
package com.evvedex.o2o.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.evvedex.o2o.R;
import com.evvedex.o2o.adapter.GoodsDetailCommentRecycleAdapter;
import com.evvedex.o2o.adapter.ShopCarPopupAdapter;
import com.evvedex.o2o.animation.GoodsAnimUtil;
import com.evvedex.o2o.animation.JianAnimationUtil;
import com.evvedex.o2o.animation.ShopCarDetailUtil;
import com.evvedex.o2o.bean.CommentList;
import com.evvedex.o2o.bean.GoodesDetailBean;
import com.evvedex.o2o.bean.GoodsSecond;
import com.evvedex.o2o.bean.Shop;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.database.GoodsDataBaseInterface;
import com.evvedex.o2o.database.OperateGoodsDataBase;
import com.evvedex.o2o.eventbus_bean.ChoosePayWaysEvent;
import com.evvedex.o2o.greendao.ShopGoods;
import com.evvedex.o2o.util.T;
import com.evvedex.o2o.widget.MyLinearLayoutManager;
import com.google.gson.Gson;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.welvidor.net.util.BaseClient;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailActivity extends AppCompatActivity {

    /**
     * The product being shown, read from the launch extras; its id, shop id, price, name and
     * rating drive both the display and every cart change.
     */
    GoodsSecond goods_second;

    @Bind(R.id.backdrop)
    ImageView backdrop;
    @Bind(R.id.ns_detail)
    NestedScrollView ns_detail;
    @Bind(R.id.rl_shopcar)
    RelativeLayout rl_shopcar;
    @Bind(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @Bind(R.id.iv_shopcar)
    ImageView iv_shopcar;
    @Bind(R.id.tv_shopcar_number)
    TextView tv_shopcar_number;
    @Bind(R.id.tv_send_price_tips)
    TextView tv_send_price_tips;
    @Bind(R.id.tv_start_price_tips)
    TextView tv_start_price_tips;
    @Bind(R.id.bt_balance)
    Button bt_balance;
    @Bind(R.id.rc_listview)
    RecyclerView rc_listview;
    @Bind(R.id.iv_jia)
    ImageView iv_jia;
    @Bind(R.id.iv_jian)
    ImageView iv_jian;
    @Bind(R.id.tv_item_buy_number)
    TextView tv_item_buy_number;
    @Bind(R.id.tv_all_price)
    TextView tv_all_price;

    @Bind(R.id.rt_score)
    RatingBar rt_score;
    @Bind(R.id.tv_score)
    TextView tv_score;
    @Bind(R.id.tv_sale_counts)
    TextView tv_sale_counts;
    @Bind(R.id.tv_sale_price)
    TextView tv_sale_price;
    @Bind(R.id.tv_comment_num)
    TextView tv_comment_num;
    @Bind(R.id.tv_good_name)
    TextView tv_good_name;

    @Bind(R.id.ll_black)
    LinearLayout ll_black;
    @Bind(R.id.lv_shopcar)
    ListView lv_shopcar;
    @Bind(R.id.ll_poppup)
    LinearLayout ll_poppup;

    @Bind(R.id.progress_wheel)
    ProgressWheel progress_wheel;//加载动画
    @Bind(R.id.main_content)
    CoordinatorLayout main_content;//主内容

    @Bind(R.id.ll_no_network)
    LinearLayout ll_no_network;//无网络

    ShopCarPopupAdapter shopcar_adapter;

    GoodsDataBaseInterface goodsInterface;

    GoodesDetailBean detailBean;
    /**
     * Static, so it is shared by every instance of this screen; the plus and minus handlers clear
     * it on their first tap and the clear-cart dialog also sets it false.
     */
    public static boolean isFirsClickJiaJian = true;

    /**
     * Cart rows of the current shop, reloaded by initUiNumber and summed into the two running
     * totals below.
     */
    List<ShopGoods> shopgoodses;//用于计算购物车当前总价

    int shopcar_goods_numbers;//购物车商品总数
    /**
     * Kept as a float but updated through BigDecimal built from Float.toString, so repeated
     * additions like 12.5 plus 3.3 give 15.8 rather than carrying binary rounding error.
     */
    float shopcar_goods_price;//购物车商品总价

    GoodsDetailCommentRecycleAdapter rc_adapter;

    List<CommentList> commentLists;

    /**
     * Paging parameters sent with the comment request; bt_re_load resets page to 1 before
     * refetching.
     */
    int page = 1;
    int rows = 100;

    /**
     * Toggles the cart list: when hidden it opens only if the database holds any goods, otherwise
     * it shows a toast; when visible it hides it. A GONE list matches neither branch and nothing
     * happens.
     */
    @OnClick(R.id.rl_shopcar)
    void rl_shopcar() {
        if (ll_poppup.getVisibility() == View.INVISIBLE) {//设置popuwindow可见
            //检测有没有商品
            if (goodsInterface.selectAll().size() == 0)
                T.show("购物车里空空如也");
            else {
                // A new adapter is built on every opening, scoped to this shop's id, so the list
                // reflects the database at the moment it opens.
                shopcar_adapter = new ShopCarPopupAdapter(this, shop.getShopId());
                lv_shopcar.setAdapter(shopcar_adapter);
                ShopCarDetailUtil.show(ll_poppup, rl_bottom, ll_black);
                /**
                 * popuwindow的加减事件
                 */
                shopcar_adapter.setOnJiaJianClickListener(new ShopCarPopupAdapter.ShopCarJiaJianClickListener() {

                    // Removing one item from a cart row: the database returns the new count for
                    // that row, then the running total and price are reduced by one unit price,
                    // e.g. 15.8 minus 3.3 gives 12.5.
                    @Override
                    public void OnJianClick(View v, int position, final ShopGoods shopgoods) {
                        final ShopCarPopupAdapter.ShopCarViewHolder shopcar_vh = (ShopCarPopupAdapter.ShopCarViewHolder) v.getTag();
                        int shop_numbers = goodsInterface.decreaseOneGoods(shopgoods);
                        shopcar_vh.tv_item_buy_number.setText(shop_numbers + "");
                        //除去减去一件后其他的UI
                        shopcar_goods_numbers--;
                        BigDecimal b2 = new BigDecimal(Float.toString(shopcar_goods_price));
                        BigDecimal b1 = new BigDecimal(Float.toString(shopgoods.getPrice()));
                        shopcar_goods_price = b2.subtract(b1).floatValue();
                        // Refreshes the adapter's rows from the database before redrawing so a row
                        // that reached zero drops out of the list.
                        shopcar_adapter.refreshAdapter();
                        shopcar_adapter.notifyDataSetChanged();
                        setAll();
                        // The row changed in the list may be this same product, so the main
                        // counter is re-read from the database to stay in step.
                        queryTv_number();
                    }

                    // Mirror of OnJianClick for adding one unit: the database count is shown on
                    // the row, the totals grow by one unit price and the bottom bar and main
                    // counter are refreshed.
                    @Override
                    public void OnJiaClick(View v, int position, ShopGoods shopgoods) {
                        final ShopCarPopupAdapter.ShopCarViewHolder shopcar_vh = (ShopCarPopupAdapter.ShopCarViewHolder) v.getTag();
                        int shop_numbers = goodsInterface.addOneGoods(shopgoods);
                        shopcar_vh.tv_item_buy_number.setText(shop_numbers + "");
                        //除去加上一件后其他的UI
                        shopcar_goods_numbers++;
                        BigDecimal b2 = new BigDecimal(Float.toString(shopcar_goods_price));
                        BigDecimal b1 = new BigDecimal(Float.toString(shopgoods.getPrice()));
                        shopcar_goods_price = b2.add(b1).floatValue();
                        setAll();
                        shopcar_adapter.refreshAdapter();
                        shopcar_adapter.notifyDataSetChanged();
                        queryTv_number();
                    }
                });
            }
        } else if (ll_poppup.getVisibility() == View.VISIBLE)//设置popuwindow不可见
            ShopCarDetailUtil.hidden(ll_poppup, rl_bottom, ll_black);
    }

    /**
     * Opens the order confirmation screen, passing the current shop as a serialized extra under
     * the key "shop".
     */
    @OnClick(R.id.bt_balance)
    void bt_balance() {
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("shop", shop);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Closes the cart list when the dimmed backdrop is tapped; a tap when the list is not visible
     * does nothing.
     */
    @OnClick(R.id.ll_black)
    void ll_black() {
        if (ll_poppup.getVisibility() == View.VISIBLE)
            ShopCarDetailUtil.hidden(ll_poppup, rl_bottom, ll_black);
    }

    /**
     * Asks for confirmation before emptying the cart; only the positive button acts, the negative
     * branch leaves everything unchanged.
     */
    @OnClick(R.id.ll_clear_shopcar)
    void ll_clear_shopcar() {
        new MaterialDialog.Builder(this)
                .content(R.string.shopcar_is_clear_shopcar)
                .positiveText(R.string.shopcar_is_clear_shopcar_ok)
                .negativeText(R.string.shopcar_is_clear_shopcar_cancel)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            //清空本地购物车数据
                            goodsInterface.deleteAllGoods();
                            ShopCarDetailUtil.hidden(ll_poppup, rl_bottom, ll_black);
                            iv_jian.setVisibility(View.INVISIBLE);
                            tv_item_buy_number.setText("0");
                            tv_item_buy_number.setVisibility(View.INVISIBLE);
                            shopcar_goods_numbers = 0;
                            shopcar_goods_price = 0;
                            setAll();
                            isFirsClickJiaJian = false;
                        } else if (which == DialogAction.NEGATIVE) {

                        }
                    }
                })
                .show();
    }
    /**
     * Retries the comment request from the first page and shows the progress wheel; the request's
     * callback later switches to the content or no-network view.
     */
    @OnClick(R.id.bt_re_load)
    void bt_re_load(){
        page = 1;
        getGoodsInfo();
        setMainUiVisible(progress_wheel);
    }
    Shop shop;

    /**
     * Binding must come before init because init reads the bound views; the EventBus registration
     * is undone in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        init();
    }

    /**
     * Reads the shop and product from the launch extras, so both keys must be present. Then it
     * rebuilds the cart totals, restores this product's counter from the database, fills the
     * header and stats, wires the plus and minus taps and starts the comment request.
     */
    @SuppressLint("NewApi")
    private void init() {

        goodsInterface = OperateGoodsDataBase.getInstance();

        shop = (Shop) getIntent().getExtras().getSerializable("shop");
        goods_second = (GoodsSecond) getIntent().getExtras().getSerializable("GoodsSecond");

        // The stored cart row for this product, looked up by goods id; its name is used below to
        // tell whether the product is already in the cart.
        shop_goods = goodsInterface.selectGoodsByGoodsId(goods_second.getGoodsId());

        initUiNumber();

        // Shows the counter and minus button only when a stored row with a non-empty name exists,
        // e.g. a product already added twice shows 2 on entry.
        if (!T.isNullorEmpty(shop_goods.getGoodsName())) {
            tv_item_buy_number.setVisibility(View.VISIBLE);
            iv_jian.setVisibility(View.VISIBLE);
            tv_item_buy_number.setText(shop_goods.getNumbers() + "");
        }
        // Called after initUiNumber so the checkout button and the shortfall tip reflect the total
        // just rebuilt from the database.
        setBtIsVisible();
        tv_send_price_tips.setText("|另需配送费￥" + shop.getSendPrice());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(goods_second.getGoodsName());
        tv_good_name.setText(goods_second.getGoodsName());
        collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.myfragment_login_text));

        // Vertical layout manager for the comment list; nested scrolling is turned off further
        // down so the outer scroll view scrolls the page.
        rc_listview.setLayoutManager(new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        rc_listview.setItemAnimator(new DefaultItemAnimator());
        //添加加减监听
        iv_jia.setOnClickListener(new View.OnClickListener() {

            // Adding one unit starts the fly-to-cart animation; the bottom bar is refreshed by
            // onEndAnim when the animation finishes rather than here.
            @Override
            public void onClick(View v) {
                if (isFirsClickJiaJian)
                    isFirsClickJiaJian = false;
                /** 设置加入购物车的动画 */
                GoodsAnimUtil.setAnim(GoodsDetailActivity.this, iv_jia, iv_shopcar);
                GoodsAnimUtil.setOnEndAnimListener(new onEndAnim());
                //加一件商品
                int shop_numbers = goodsInterface.addOneGoods(goods_second);
                tv_item_buy_number.setText(shop_numbers + "");
                //计算购物车商品总数和总价
                shopcar_goods_numbers++;
                BigDecimal b2 = new BigDecimal(Float.toString(shopcar_goods_price));
                BigDecimal b1 = new BigDecimal(Float.toString(goods_second.getPrice()));
                shopcar_goods_price = b2.add(b1).floatValue();
                // The minus button appears when the count first reaches 1, or when it is still
                // hidden at a higher count, so it is shown whenever the product is in the cart.
                if (shop_numbers == 1) JianAnimationUtil.appearJian(iv_jia, iv_jian, tv_item_buy_number);
                if (shop_numbers > 1 && iv_jian.getVisibility() == View.INVISIBLE)
                    JianAnimationUtil.appearJian(iv_jia, iv_jian, tv_item_buy_number);
            }
        });
        iv_jian.setOnClickListener(new View.OnClickListener() {

            // Reads the current count from the counter text; when it shows 1 the minus button is
            // hidden before the decrement brings the count to 0. The text must hold an integer for
            // parseInt to succeed.
            @Override
            public void onClick(View v) {
                if (isFirsClickJiaJian)
                    isFirsClickJiaJian = false;
                if (Integer.parseInt(tv_item_buy_number.getText().toString()) == 1) {
                    JianAnimationUtil.disappearJian(iv_jia, iv_jian, tv_item_buy_number);
                }
                int shop_numbers = goodsInterface.decreaseOneGoods(goods_second);
                tv_item_buy_number.setText(shop_numbers + "");
                //计算购物车商品总数和总价
                shopcar_goods_numbers--;
                // Subtracts one unit price from the total through BigDecimal, e.g. 12.5 minus 3.3
                // gives 9.2, then refreshes the bottom bar at once since no animation runs on
                // removal.
                BigDecimal b2 = new BigDecimal(Float.toString(shopcar_goods_price));
                BigDecimal b1 = new BigDecimal(Float.toString(goods_second.getPrice()));
                shopcar_goods_price = b2.subtract(b1).floatValue();
                setAll();
            }
        });

        float score = goods_second.getStar();
        rt_score.setRating(score);
        tv_score.setText(score + "");
        tv_sale_counts.setText("月售" + goods_second.getOrderNum() + "份");
        tv_sale_price.setText(goods_second.getPrice() + "");
        // With nested scrolling off, the comment list does not scroll on its own, so the page
        // scrolls as one piece inside ns_detail.
        rc_listview.setNestedScrollingEnabled(false);
        rc_adapter = new GoodsDetailCommentRecycleAdapter(this, commentLists);
        rc_listview.setAdapter(rc_adapter);

        // Posted so the scroll runs after the view is laid out; a negative offset scrolls toward
        // the top.
        ns_detail.post(new Runnable() {
            @Override
            public void run() {
                ns_detail.setSmoothScrollingEnabled(true);
                ns_detail.smoothScrollBy(0, -500);
            }
        });
        getGoodsInfo();
        T.log("该商品的ID：" +goods_second.getGoodsId());
    }

    //得到商品信息
    private void getGoodsInfo(){
        //获得商品的评论
        String[][] params = {{"goodsId", goods_second.getGoodsId() + ""}, {"page", page + ""}, {"rows", rows + ""}};
        // Requests this product's comments with goods id, page and rows sent as name and value
        // pairs.
        BaseClient.get(Global.findAllComment_goods, params, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String result) {
                T.log("商品评价:" + result);
                // The fields are null once unbind has run, so a reply that arrives after the
                // screen is destroyed is skipped.
                if(rc_listview != null){//防止闪退
                    Gson gson = new Gson();
                    try {
                        // Parsing as a JSONObject first rejects a reply that is not a JSON object;
                        // the JSONException is caught and printed, and the view showing before is
                        // left in place.
                        new JSONObject(result);
                        detailBean = gson.fromJson(result, GoodesDetailBean.class);
                        // The header image load is wrapped in runOnUiThread and rechecks backdrop,
                        // which may have been cleared by the time the runnable runs.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (backdrop !=null)
                                    Glide.with(getApplicationContext()).load(Global.evvedexURL + detailBean.getGoods().getGoodsThumb()).into(backdrop);
                            }
                        });
                        // The comment count shown is the size of the list returned for this page,
                        // and the adapter receives that same list.
                        tv_comment_num.setText(detailBean.getContentList().size() + "");
                        rc_adapter.setData(detailBean.getContentList());
                        rc_adapter.notifyDataSetChanged();
                        setMainUiVisible(main_content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            // Any request failure switches the screen to the no-network view, from which
            // bt_re_load can retry.
            @Override
            public void onFailure(int statusCode, String str, Throwable error) {
                setMainUiVisible(ll_no_network);
            }
        });
    }

    /** 把底部购物车UI的全款改变了 */
    public void setAll() {
        tv_shopcar_number.setText(shopcar_goods_numbers + "");
        tv_all_price.setText("￥" + shopcar_goods_price + "");
        setBtIsVisible();
    }

    /** 动画结束，设置底部购物车UI改变 */
    class onEndAnim implements GoodsAnimUtil.OnEndAnimListener {
        @Override
        public void onEndAnim() {
            setAll();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handler for ChoosePayWaysEvent, which EventBus delivers on the main thread because of the
     * method name; it closes this screen.
     */
    public void onEventMainThread(ChoosePayWaysEvent event) {
        finish();
    }

    ShopGoods shop_goods;

    /** 初始化ui后台值 */
    private void initUiNumber() {
        if (shopgoodses != null) {
            shopgoodses.clear();
            shopcar_goods_numbers = 0;
            shopcar_goods_price = 0;
        }
        shopgoodses = goodsInterface.selectGoodsByShopId(goods_second.getShopId());
        for (int i = 0; i < shopgoodses.size(); i++) {
            ShopGoods g = shopgoodses.get(i);
            shopcar_goods_numbers += g.getNumbers();
            /** 计算购物车总价 */
            BigDecimal b1 = new BigDecimal(Float.toString(shopcar_goods_price));
            // Each row adds count times unit price; Float.toString of the count turns e.g. 3 into
            // "3.0", and 3.0 times 2.5 adds 7.5 to the total.
            BigDecimal b2 = new BigDecimal(Float.toString(g.getNumbers()));
            BigDecimal b3 = new BigDecimal(Float.toString(g.getPrice()));
            float b4 = b2.multiply(b3).floatValue();
            BigDecimal b5 = new BigDecimal(Float.toString(b4));
            shopcar_goods_price = b1.add(b5).floatValue();
        }
        tv_shopcar_number.setText(shopcar_goods_numbers + "");
        tv_all_price.setText("￥" + shopcar_goods_price + "");
    }

    /** 查询本地数据库中的商品,设置GoodsItem是否可见 */
    private void queryTv_number() {
        int num = goodsInterface.selectEachItemBuyNumbers(goods_second.getGoodsId());
        tv_item_buy_number.setText(num + "");
        if (num == 0) {
            tv_item_buy_number.setVisibility(View.INVISIBLE);
            iv_jian.setVisibility(View.INVISIBLE);
        }
    }

    /** 根据购物车总价设置按钮是否可见（立即支付按钮）如果购物车不够起送，立即支付不可见 */
    private void setBtIsVisible() {
        if (shop.getStartPrice() - shopcar_goods_price <= 0) {
            tv_start_price_tips.setVisibility(View.GONE);
            bt_balance.setVisibility(View.VISIBLE);
        } else {
            tv_start_price_tips.setVisibility(View.VISIBLE);
            bt_balance.setVisibility(View.GONE);
            tv_start_price_tips.setText("还差￥" + (shop.getStartPrice() - shopcar_goods_price) + "起送");
        }
    }

    /** 隐藏加载动画、主内容和无网络提示，只显示传入的View */
    private void setMainUiVisible(View v) {
        if (progress_wheel != null)progress_wheel.setVisibility(View.GONE);
        if (main_content != null)main_content.setVisibility(View.GONE);
        if (ll_no_network != null)ll_no_network.setVisibility(View.GONE);
        if(v != null)v.setVisibility(View.VISIBLE);
    }
}
