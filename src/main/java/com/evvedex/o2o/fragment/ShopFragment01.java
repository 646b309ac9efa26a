/*
 * Shows one shop's goods as two linked lists, categories on the left and a sticky-headed goods
 * list on the right, with a cart kept in a local database. onAttach reads shop from the activity's
 * intent; onCreateView binds views and init requests the goods. On success the categories feed
 * both adapters and are flattened into allGoods, and matching cart rows are updated from the
 * server data before initUiNumber computes totals. Plus and minus clicks in the goods list or the
 * cart popup change the database and the running count and price, and setAll redraws them.
 */
package com.evvedex.o2o.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evvedex.o2o.R;
import com.evvedex.o2o.activity.ConfirmOrderActivity;
import com.evvedex.o2o.activity.GoodsDetailActivity;
import com.evvedex.o2o.adapter.ShopCarPopupAdapter;
import com.evvedex.o2o.adapter.ShopGoodLeftAdapter;
import com.evvedex.o2o.adapter.ShopGoodRightAdapter;
import com.evvedex.o2o.animation.GoodsAnimUtil;
import com.evvedex.o2o.animation.JianAnimationUtil;
import com.evvedex.o2o.animation.ShopCarDetailUtil;
import com.evvedex.o2o.bean.GoodsFirst;
import com.evvedex.o2o.bean.GoodsSecond;
import com.evvedex.o2o.bean.Shop;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.database.GoodsDataBaseInterface;
import com.evvedex.o2o.database.OperateGoodsDataBase;
import com.evvedex.o2o.greendao.ShopGoods;
import com.evvedex.o2o.util.T;
import com.google.gson.Gson;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.welvidor.net.util.BaseClient;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ShopFragment01 extends Fragment implements
        ShopGoodRightAdapter.OnJiaJianClickListener,
        StickyListHeadersListView.OnStickyHeaderChangedListener,
        StickyListHeadersListView.OnStickyHeaderOffsetChangedListener {

    /**
     * 左边的ListView
     */
    @Bind(R.id.lv_left)
    ListView lv_left;

    /**
     * 右边的ListView
     */
    @Bind(R.id.lv_right)
    StickyListHeadersListView lv_right;

    /**
     * 视图***********************************************************************
     */
    /**
     * 购物车
     */
    @Bind(R.id.rl_shopcar)
    RelativeLayout rl_shopcar;

    /**
     * 购物车上方的框框
     */
    @Bind(R.id.rl_bottom)
    RelativeLayout rl_bottom;

    /**
     * 总价格
     */
    @Bind(R.id.tv_all_price)
    TextView tv_all_price;

    /**
     * Delivery-fee text, set once in init from shop.
     */
    @Bind(R.id.tv_send_price_tips)
    TextView tv_send_price_tips;

    /**
     * Shown instead of bt_balance while the cart total is below the shop's start price;
     * setBtIsVisible switches between the two.
     */
    @Bind(R.id.tv_start_price_tips)
    TextView tv_start_price_tips;

    /**
     * 结算按钮
     */
    @Bind(R.id.bt_balance)
    Button bt_balance;

    /**
     * 购物车图标
     */
    @Bind(R.id.iv_shopcar)
    ImageView iv_shopcar;

    /**
     * 购物车数量
     */
    @Bind(R.id.tv_shopcar_number)
    TextView tv_shopcar_number;

    /**
     * 购物车物品的listview
     */
    @Bind(R.id.lv_shopcar)
    ListView lv_shopcar;

    /**
     * 购物车弹窗
     */
    @Bind(R.id.ll_poppup)
    LinearLayout ll_poppup;

    /**
     * 购物车弹窗上方的半透明区域
     */
    @Bind(R.id.ll_black)
    LinearLayout ll_black;

    /**
     * 主界面内容视图
     */
    @Bind(R.id.list_container)
    LinearLayout list_container;

    /**
     * 主界面加载数据进度progress bar
     */
    @Bind(R.id.progress_wheel)
    ProgressWheel progress_wheel;

    /**
     * 没有网络的ui
     */
    @Bind(R.id.ll_no_network)
    LinearLayout ll_no_network;


    /**
     * 数据集合*****************************************************************
     */
    /**
     * 左边的item集合
     */
    List<GoodsFirst> goodsFirsts;


    /**
     * 适配器*******************************************************************
     */
    /**
     * 左边的ListView的适配器
     */
    ShopGoodLeftAdapter leftAdapter;

    /**
     * 右边的ListView的适配器
     */
    ShopGoodRightAdapter rightAdapter;

    /**
     * 购物车的ListView适配器
     */
    ShopCarPopupAdapter shopcar_adapter;

    /**
     * 默认显示的position
     */
    int default_head_item_position = 0;

    /**
     * 所有商品，用于点击右边ListView条目
     */
    List<GoodsSecond> allGoods;

    /**
     * 判断是否点击左边的Item
     */
    boolean isClickLeftItem = false;

    /**
     * 购物车商品集合
     */
    List<ShopGoods> shopgoodses;

    /**
     * 购物车里的商品数量 默认为0
     */
    int shopcar_goods_numbers;

    /**
     * 购物车里的商品的价格
     */
    float shopcar_goods_price;


    /**
     * 本地数据库存取购物车商品
     */
    GoodsDataBaseInterface goodsInterface = null;

    /**
     * 商家
     */
    Shop shop;

    /**
     * 数据解析
     */
    Gson gson;

    /**
     * ************************************************************************
     * 点击按钮************************************************************************
     */
    /**
     * 点击购物车
     */
    @OnClick(R.id.rl_shopcar)
    void rl_shopcar() {
        // 弹出购物车
        if (ll_poppup.getVisibility() == View.INVISIBLE) {
            // The popup opens only when the database holds at least one cart row; otherwise the
            // popup stays closed.
            List<ShopGoods> shopcar = goodsInterface.selectAll();
            if (shopcar.size() == 0) {
                T.show("购物车里空空如也");
            } else {
                // A fresh adapter, given the shop id, is built each time the popup opens.
                shopcar_adapter = new ShopCarPopupAdapter(getActivity(), shop.getShopId());
                lv_shopcar.setAdapter(shopcar_adapter);
                ShopCarDetailUtil.show(ll_poppup, rl_bottom, ll_black);
                // 监听购物车里面的加减号
                shopcar_adapter.setOnJiaJianClickListener(new ShopCarPopupAdapter.ShopCarJiaJianClickListener() {
                    // The popup's minus and plus do the same work as the fragment's own handlers:
                    // change the database row, show the returned count, move the running total by
                    // one unit price, then refresh the popup, the totals and the right list so its
                    // counts agree.
                    @Override
                    public void OnJianClick(View v, int position, ShopGoods shopgoods) {
                        ShopCarPopupAdapter.ShopCarViewHolder shopcar_vh = (ShopCarPopupAdapter.ShopCarViewHolder) v.getTag();
                        int shop_numbers = goodsInterface.decreaseOneGoods(shopgoods);
                        shopcar_vh.tv_item_buy_number.setText(shop_numbers + "");
                        shopcar_goods_numbers = shopcar_goods_numbers - 1;
                        // 一定不能直接减去，浮点数运算有这个问题，要用BigDecimal
                        BigDecimal b2 = new BigDecimal(Float.toString(shopcar_goods_price));
                        BigDecimal b1 = new BigDecimal(Float.toString(shopgoods.getPrice()));
                        shopcar_goods_price = b2.subtract(b1).floatValue();
                        shopcar_adapter.refreshAdapter();
                        shopcar_adapter.notifyDataSetChanged();
                        setAll();
                        rightAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void OnJiaClick(View v, int position, ShopGoods shopgoods) {
                        ShopCarPopupAdapter.ShopCarViewHolder shopcar_vh = (ShopCarPopupAdapter.ShopCarViewHolder) v.getTag();
                        int shop_numbers = goodsInterface.addOneGoods(shopgoods);
                        shopcar_vh.tv_item_buy_number.setText(shop_numbers + "");
                        shopcar_goods_numbers = shopcar_goods_numbers + 1;
                        // 一定不能直接相加，浮点数运算有这个问题，要用BigDecimal
                        BigDecimal b2 = new BigDecimal(Float.toString(shopcar_goods_price));
                        BigDecimal b1 = new BigDecimal(Float.toString(shopgoods.getPrice()));
                        shopcar_goods_price = b2.add(b1).floatValue();
                        setAll();
                        shopcar_adapter.refreshAdapter();
                        shopcar_adapter.notifyDataSetChanged();
                        rightAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
        // 隐藏
        else if (ll_poppup.getVisibility() == View.VISIBLE) {
            // A visibility other than VISIBLE or INVISIBLE, such as GONE, makes the click do
            // nothing.
            ShopCarDetailUtil.hidden(ll_poppup, rl_bottom, ll_black);
        }
    }

    /**
     * 点击结算
     */
    @OnClick(R.id.bt_balance)
    void bt_balance() {
        // Only the Shop object is put into the intent, under the key "shop"; the cart contents are
        // not passed.
        Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("shop", shop);
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * 点击弹窗标题，不做处理
     */
    @OnClick(R.id.ll_popup_title)
    void ll_popup_title() {
    }

    /**
     * 点击黑色区域隐藏购物车弹出物品列表
     */
    @OnClick(R.id.ll_black)
    void ll_black() {
        // Tapping the dimmed area closes an open popup; when the popup is already hidden, the tap
        // is ignored.
        if (ll_poppup.getVisibility() == View.VISIBLE) {
            ShopCarDetailUtil.hidden(ll_poppup, rl_bottom, ll_black);
        }
    }

    /**
     * 点击购物车的清空
     */
    @OnClick(R.id.ll_clear_shopcar)
    void ll_clear_shopcar() {
        new MaterialDialog.Builder(getActivity())
                .content(R.string.shopcar_is_clear_shopcar)
                .positiveText(R.string.shopcar_is_clear_shopcar_ok)
                .negativeText(R.string.shopcar_is_clear_shopcar_cancel)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // On confirm the database is emptied, the popup closes, the right list is
                        // refreshed, and the in-memory count and price are zeroed before setAll
                        // redraws them; the negative branch changes nothing.
                        if (which == DialogAction.POSITIVE) {
                            goodsInterface.deleteAllGoods();
                            ShopCarDetailUtil.hidden(ll_poppup, rl_bottom, ll_black);
                            rightAdapter.notifyDataSetChanged();
                            shopcar_goods_numbers = 0;
                            shopcar_goods_price = 0.0f;
                            setAll();
                        } else if (which == DialogAction.NEGATIVE) {

                        }
                    }
                })
                .show();
    }

    /**
     * 点击重新加载重新向服务器请求数据
     */
    @OnClick(R.id.bt_re_load)
    void bt_re_load() {
        // Switches to the progress view before repeating the request, so the reload looks like the
        // first load.
        setMainUiToLoadData();
        getGoodsInfo();
    }

    /**
     * ************************************************************************
     * 点击按钮结束************************************************************************
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before init, which uses the bound views immediately.
        View view = inflater.inflate(R.layout.shop_activity_fragment01, null, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * Both adapters receive the same goodsFirsts list, which stays empty until getGoodsInfo fills
     * it. shop must already be set, because the delivery-fee text and the request both read it;
     * onAttach runs before onCreateView, so it is.
     */
    private void init() {
        gson = new Gson();
        goodsFirsts = new ArrayList<>();
        goodsInterface = OperateGoodsDataBase.getInstance();
        leftAdapter = new ShopGoodLeftAdapter(getActivity(), goodsFirsts);
        rightAdapter = new ShopGoodRightAdapter(getActivity(), goodsFirsts);
        lv_left.setAdapter(leftAdapter);
        // Sticky headers are on and the fragment listens for header changes, which moves the left
        // list's selection in onStickyHeaderChanged.
        lv_right.setDrawingListUnderStickyHeader(false);
        lv_right.setAreHeadersSticky(true);
        lv_right.setOnStickyHeaderChangedListener(this);
        lv_right.setOnStickyHeaderOffsetChangedListener(this);
        lv_right.setFastScrollEnabled(false);
        lv_right.setFastScrollAlwaysVisible(false);
        lv_right.setAdapter(rightAdapter);
        lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps a category index to its first row in the right list by summing the sizes of
                // all earlier categories. With categories of 3 and 5 goods, clicking index 2 gives
                // num 8, the first row of the third category. selectIndex is static, so the
                // highlight is shared across adapter instances.
                isClickLeftItem = true;
                int num = 0;
                ShopGoodLeftAdapter.selectIndex = position;
                leftAdapter.notifyDataSetChanged();
                for (int i = 0; i < position; i++) {
                    GoodsFirst good_first = goodsFirsts.get(i);
                    num += good_first.getGoodsList().size();
                }
                lv_right.setSelection(num);
            }
        });
        lv_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is used as an index into allGoods, the flattened list built
                // after loading.
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("GoodsSecond", allGoods.get(position));
                b.putSerializable("shop", shop);
                intent.putExtras(b);
                startActivity(intent);
            }
        });
        // 监听右边列表的加减号
        rightAdapter.setOnJiaJianClickListener(this);
        // 设置商家信息
        tv_send_price_tips.setText("| 另需配送费￥" + shop.getSendPrice());
        // 加载商品数据
        getGoodsInfo();
    }

    private void getGoodsInfo() {
        // The request carries a single query pair, shopId.
        String data[][] = {{"shopId", shop.getShopId() + ""}};
        BaseClient.get(Global.GET_GOOD_LIST_BY_SHOPID, data, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String str) {
                // A reply that lands after the view was unbound has nothing left to fill.
                if (list_container == null) return;
                try {
                    // Each array element becomes one GoodsFirst appended to goodsFirsts, the list
                    // both adapters already hold; setData is then called with that same list.
                    JSONArray array = new JSONArray(str);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json01 = array.getJSONObject(i);
                        GoodsFirst goodsFirst = gson.fromJson(json01.toString(), GoodsFirst.class);
                        goodsFirsts.add(goodsFirst);
                    }
                    // 设置数据
                    leftAdapter.setData(goodsFirsts);
                    leftAdapter.notifyDataSetChanged();
                    rightAdapter.setData(goodsFirsts);
                    rightAdapter.notifyDataSetChanged();
                    // 填充商品信息到物品集合
                    allGoods = putAllGoodsIntoList(goodsFirsts);
                    // 同步本地数据库的数据和服务器数据，如果购物车中的商品在刚刚从服务器获得的商品中，
                    // 就更新本地数据库中的信息为服务器返回的最新数据
                    List<ShopGoods> allGoods_ShopCar = goodsInterface.selectAll();
                    // Every loaded good is compared by goodsId with every cart row, n goods times
                    // m rows. Each match has its stored row updated from the server copy, so the
                    // totals computed next use the server's current data.
                    for (int i = 0; i < allGoods.size(); i++) {
                        int all_goods_id = allGoods.get(i).getGoodsId();
                        for (int j = 0; j < allGoods_ShopCar.size(); j++) {
                            int goodsId = allGoods_ShopCar.get(j).getGoodsId();
                            if (all_goods_id == goodsId) {
                                goodsInterface.updateEachItemByGoodsId(allGoods.get(i), allGoods_ShopCar.get(j));
                                T.log("同步数据库");
                            }
                        }
                    }
                    // 初始化购物车数据
                    initUiNumber();
                    // The content is revealed only after the sync and the totals are done.
                    setMainUiLoadDataEnd();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String str, Throwable error) {
                // Like onSuccess, this does nothing once the view is unbound; otherwise it shows
                // the no-network view for any status code.
                if (list_container == null) return;
                T.log("获取商品信息失败");
                T.log("statusCode:" + statusCode + " str:" + str + " error:" + error.toString());
                setMainUiLoadDataFailed();
            }
        });
    }

    /**
     * 获得shop对象
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onCreateView, so init can read shop; the activity's intent must carry a
        // Serializable Shop under the key "shop".
        shop = (Shop) activity.getIntent().getExtras().getSerializable("shop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null, which the request callbacks test. The static
        // selectIndex is reset so the next view highlights the first category.
        ButterKnife.unbind(this);
        ShopGoodLeftAdapter.selectIndex = 0;
    }

    /**
     * 点击加按钮
     * 用来设置购物车里的商品数量和总价格
     */
    @Override
    public void OnJiaClick(View v, final int position) {
        // The row's ViewHolder comes from the clicked view's tag. The database, count and price
        // change at once, but setAll runs only when the animation from the plus icon to iv_shopcar
        // ends, through onEndAnim.
        final ShopGoodRightAdapter.ViewHolder vh = (ShopGoodRightAdapter.ViewHolder) v.getTag();
        GoodsAnimUtil.setAnim(getActivity(), vh.iv_jia, iv_shopcar);
        GoodsAnimUtil.setOnEndAnimListener(new onEndAnim());
        // 数据库相关
        int shop_numbers = goodsInterface.addOneGoods(allGoods.get(position));
        vh.tv_item_buy_number.setText(shop_numbers + "");
        shopcar_goods_numbers = shopcar_goods_numbers + 1;
        // 一定不能直接相加，浮点数运算有这个问题，要用BigDecimal
        BigDecimal b2 = new BigDecimal(Float.toString(shopcar_goods_price));
        BigDecimal b1 = new BigDecimal(Float.toString(allGoods.get(position).getPrice()));
        shopcar_goods_price = b2.add(b1).floatValue();
        // 控制-号的隐藏和出现
        if (shop_numbers == 1) {
            JianAnimationUtil.appearJian(vh.iv_jia, vh.iv_jian, vh.tv_item_buy_number);
        }
        if (shop_numbers > 1 && vh.iv_jian.getVisibility() == View.INVISIBLE) {
            JianAnimationUtil.appearJian(vh.iv_jia, vh.iv_jian, vh.tv_item_buy_number);
        }
    }

    /**
     * 点击减按钮
     * 用来设置购物车里商品的数量和总价格
     */
    @Override
    public void OnJianClick(View v, int position) {
        T.log("点击减号所在的position:" + position);
        ShopGoodRightAdapter.ViewHolder vh = (ShopGoodRightAdapter.ViewHolder) v.getTag();
        // The check reads the number shown before the decrement, so a row going from 1 to 0 hides
        // its minus control. Unlike OnJiaClick, setAll runs at once because there is no animation
        // to wait for.
        if (Integer.parseInt(vh.tv_item_buy_number.getText().toString()) == 1) {
            JianAnimationUtil.disappearJian(vh.iv_jia, vh.iv_jian, vh.tv_item_buy_number);
        }
        // 数据库相关
        int shop_numbers = goodsInterface.decreaseOneGoods(allGoods.get(position));
        vh.tv_item_buy_number.setText(shop_numbers + "");
        shopcar_goods_numbers = shopcar_goods_numbers - 1;
        // 一定不能直接相减，浮点数运算有这个问题，要用BigDecimal
        BigDecimal b2 = new BigDecimal(Float.toString(shopcar_goods_price));
        BigDecimal b1 = new BigDecimal(Float.toString(allGoods.get(position).getPrice()));
        shopcar_goods_price = b2.subtract(b1).floatValue();
        setAll();
    }


    /**
     * StickyListHeadersListView Listener
     */
    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset) {

    }


    /**
     * StickyListHeadersListView Listener
     * 这个方法监听上方品类item切换的时候，左边ListView的item也会响应改变
     */
    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
        // Acts only when the top item position changes. The header id is matched against each
        // category's catId, and the first match becomes the left selection and is scrolled into
        // view, so scrolling the right list keeps the left highlight in step.
        if (default_head_item_position != itemPosition) {
            default_head_item_position = itemPosition;
            for (int i = 0; i < goodsFirsts.size(); i++) {
                GoodsFirst good_first = goodsFirsts.get(i);
                if (good_first.getCatId() == headerId) {
                    ShopGoodLeftAdapter.selectIndex = i;
                    leftAdapter.notifyDataSetChanged();
                    lv_left.smoothScrollToPosition(i);
                    break;
                }
            }
        }
    }


    /**
     * 遍历所有分类的物品，填充所有的物品信息到一个物品list里面
     * 用于点击右边ListView条目的监听
     *
     * @param g 物品list
     * @return 所有的物品list
     */
    private List<GoodsSecond> putAllGoodsIntoList(List<GoodsFirst> g) {
        // A null argument gives an empty list. Goods are appended category by category: with
        // categories of 3 and 5 goods, indices 0 to 2 hold the first category's goods and 3 to 7
        // the second's.
        List<GoodsSecond> all = new ArrayList<>();
        if (g == null) {
            all.clear();
        } else {
            for (int i = 0; i < g.size(); i++) {
                GoodsFirst goods01 = g.get(i);
                List<GoodsSecond> all01 = goods01.getGoodsList();
                all.addAll(all01);
            }
        }
        return all;
    }

    /**
     * 加号动画结束时执行
     * 用来设置总价格和总数量
     */
    class onEndAnim implements GoodsAnimUtil.OnEndAnimListener {
        @Override
        public void onEndAnim() {
            // Updates the count and price text once the add animation has landed.
            setAll();
        }
    }

    /**
     * 初始化购物车数据和总商品数量和总价格
     * 初始化购物车图标，总共添加的商品数
     * 初始化总价
     * <p>
     * 数据来源：数据库
     */
    private void initUiNumber() {
        T.log("initUiNumber");
        // Totals restart from zero only when an earlier list exists; on the first call, the loop
        // adds onto the current field values.
        if (shopgoodses != null) {
            shopgoodses.clear();
            shopcar_goods_numbers = 0;
            shopcar_goods_price = 0.0f;
        }
        shopgoodses = goodsInterface.selectGoodsByShopId(shop.getShopId());
        // Each row adds its count to the total, and count times price to the price, both products
        // and sums done through BigDecimal. For example, 2 items at 3.5 add 7.0. Only rows for
        // this shop's id are counted.
        for (int i = 0; i < shopgoodses.size(); i++) {
            ShopGoods g = shopgoodses.get(i);
            shopcar_goods_numbers = shopcar_goods_numbers + g.getNumbers();
            // 一定不能直接相加，浮点数运算有这个问题，要用BigDecimal
            BigDecimal b1 = new BigDecimal(Float.toString(shopcar_goods_price));
            BigDecimal b2 = new BigDecimal(Float.toString(g.getNumbers()));
            BigDecimal b3 = new BigDecimal(Float.toString(g.getPrice()));
            float b4 = b2.multiply(b3).floatValue();
            BigDecimal b5 = new BigDecimal(Float.toString(b4));
            shopcar_goods_price = b1.add(b5).floatValue();
        }
        tv_shopcar_number.setText(shopcar_goods_numbers + "");
        tv_all_price.setText("￥" + shopcar_goods_price);
        setBtIsVisible();
    }

    /**
     * 设置总数，总价格，结算按钮是否可见
     */
    public void setAll() {
        tv_shopcar_number.setText(shopcar_goods_numbers + "");
        tv_all_price.setText("￥" + shopcar_goods_price);
        setBtIsVisible();
    }

    /**
     * 控制结算和起送按钮是否可见
     */
    private void setBtIsVisible() {
        /*
         * 结算
         */
        if ((shop.getStartPrice() - shopcar_goods_price) <= 0.0f) {
            // The difference is start price minus total. With a start price of 20 and a total of
            // 20 it is 0, so the tip hides and checkout shows.
            tv_start_price_tips.setVisibility(View.GONE);
            bt_balance.setVisibility(View.VISIBLE);
        }
        /*
         * 起送
         */
        else {
            // With a start price of 20 and a total of 15.5, the shortfall of 4.5 is shown in the
            // tip and the checkout button is hidden.
            tv_start_price_tips.setVisibility(View.VISIBLE);
            bt_balance.setVisibility(View.GONE);
            tv_start_price_tips.setText("还差￥" + (shop.getStartPrice() - shopcar_goods_price) + "起送");
        }
    }


    /**
     * 主界面重新加载数据
     */
    private void setMainUiToLoadData() {
        /*
         * 主界面的内容不可见
         */
        list_container.setVisibility(View.GONE);
        /*
         * 主界面加载数据的progress bar 可见
         */
        progress_wheel.setVisibility(View.VISIBLE);
        /*
         * 手机没有网络时候UI隐藏
         */
        ll_no_network.setVisibility(View.GONE);
    }

    /**
     * 主界面加载数据完成
     */
    private void setMainUiLoadDataEnd() {
        /*
         * 主界面的内容可见
         */
        list_container.setVisibility(View.VISIBLE);
        /*
         * 主界面加载数据的progress bar 不可见
         */
        progress_wheel.setVisibility(View.GONE);
        /*
         * 手机没有网络时候UI隐藏
         */
        ll_no_network.setVisibility(View.GONE);
    }

    /**
     * ui显示没有网络的ui
     */
    private void setMainUiLoadDataFailed() {
        // Failure view: the content and the progress wheel are hidden and only the no-network
        // panel is shown.
        list_container.setVisibility(View.GONE);
        progress_wheel.setVisibility(View.GONE);
        ll_no_network.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This and the remaining lifecycle overrides other than onResume only call super and log
        // through T.
        T.log("shop fragment01 onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        T.log("shop fragment01 onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        /*
         * 商品详情页修改过购物车时，重新初始化购物车数据
         */
        if (!GoodsDetailActivity.isFirsClickJiaJian) {
            // GoodsDetailActivity's static flag is false after the detail page changed the cart.
            // It is set back first so the rebuild happens once per change; then the totals are
            // recomputed from the database and the right list is redrawn.
            GoodsDetailActivity.isFirsClickJiaJian = true;
            initUiNumber();
            rightAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        T.log("shop fragment01 onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        T.log("shop fragment01 onStop");
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        T.log("shop fragment01 onViewStateRestored");
    }
}
