/*
 * Lists points-store goods in a two-column staggered grid with pull-to-refresh and paging, under a
 * header with the signed-in user's points balance and a button that opens ExchangeRecodeActivity.
 * getStorerInfo fetches pages into the adapter, getUserInfo fills the balance, and
 * setMainUiWidgetVisible switches between the progress, list, empty and no-network views. Tapping
 * an item opens IntegralShopDetailActivity, and a BuyIntegralGoodsEvent from a finished exchange
 * makes this screen reload the balance. The field page is shared by the refresh, load-more and
 * reload paths and by the request callbacks.
 */
package com.evvedex.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvedex.o2o.R;
import com.evvedex.o2o.adapter.FindFragmentRecyclerAdapter;
import com.evvedex.o2o.adapter.IntegralStoreGridViewAdapter;
import com.evvedex.o2o.bean.IntegralGoods;
import com.evvedex.o2o.bean.User;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.eventbus_bean.BuyIntegralGoodsEvent;
import com.evvedex.o2o.shap.ShapUser;
import com.evvedex.o2o.util.T;
import com.evvedex.o2o.widget.NoScrollGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.welvidor.net.util.BaseClient;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分商城
 */
public class IntegralStoreActivity extends Activity {
    /**
     * Header views are found by hand from headView in init, so ButterKnife neither sets nor clears
     * them.
     */
    View headView;
    LinearLayout ll_my_integral;
    TextView tv_my_integral;
    @Bind(R.id.ll_no_network)
    LinearLayout ll_no_network;
    @Bind(R.id.ll_no_info)
    LinearLayout ll_no_info;
    @Bind(R.id.progress_wheel)
    ProgressWheel progress_wheel;
    Button bt_recoder;
    IntegralStoreGridViewAdapter gv_adapter;
    NoScrollGridView gv;
    @Bind(R.id.recyclerview)
    XRecyclerView mRecyclerView;
    FindFragmentRecyclerAdapter adapter;
    List<IntegralGoods> goods;
    /**
     * page is 1-based and is the page asked for next; rows is the page size sent with each
     * request.
     */
    int page = 1;
    int rows = 15;
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integral_store_activity);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {
        headView = getLayoutInflater().inflate(R.layout.integral_store_headview, null);
        ll_my_integral = (LinearLayout) headView.findViewById(R.id.ll_my_integral);
        tv_my_integral = (TextView) headView.findViewById(R.id.tv_my_integral);
        bt_recoder = (Button) headView.findViewById(R.id.bt_recoder);
        gv = (NoScrollGridView) headView.findViewById(R.id.gv);
        bt_recoder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntegralStoreActivity.this, ExchangeRecodeActivity.class);
                startActivity(intent);
            }
        });
        gv_adapter = new IntegralStoreGridViewAdapter(IntegralStoreActivity.this, gv);
        gv.setAdapter(gv_adapter);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // goods is still null when the adapter is made; the list is filled later through setData
        // and addData.
        adapter = new FindFragmentRecyclerAdapter(this, goods);
        mRecyclerView.addHeaderView(headView);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and replaces the list; load-more asks for the next
                // page and appends it.
                page = 1;
                getStorerInfo(false);
            }

            @Override
            public void onLoadMore() {
                page++;
                getStorerInfo(true);
            }
        });
        mRecyclerView.setAdapter(adapter);
        // Signed-out users get no balance header and no user fetch; the goods list loads either
        // way.
        String username = ShapUser.getString(ShapUser.KEY_USER_NAME);
        if (T.isNullorEmpty(username)) {
            ll_my_integral.setVisibility(View.GONE);
        } else {
            getUserInfo();
        }
        getStorerInfo(false);
        adapter.setOnItemClickListener(new FindFragmentRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, IntegralGoods good) {
                Intent intent = new Intent(IntegralStoreActivity.this, IntegralShopDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen reads only "goods" from this bundle; user may still be null
                // here.
                bundle.putSerializable("user",user);
                bundle.putSerializable("goods",good);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
    public void onEventMainThread(BuyIntegralGoodsEvent event) {
        // The wheel covers the list until getUserInfo succeeds, which shows the list again with
        // the new balance; if that fetch fails, the wheel stays.
        setMainUiWidgetVisible(progress_wheel);
        getUserInfo();
    }

    public void back(View v) {
        finish();
    }

    @OnClick(R.id.bt_re_load)
    void bt_re_load() {
        // Goes back to the first page, which replaces rather than appends, and shows the wheel
        // until the reply switches views.
        page = 1;
        getStorerInfo(false);
        setMainUiWidgetVisible(progress_wheel);
    }

    private void getStorerInfo(final boolean isLoadMore) {
        // goodsTypeId and goodsBar are sent unchanged on every request; page and rows pick the
        // slice.
        String[][] params = {{"goodsTypeId", "11"}, {"goodsBar", "-1"}, {"page", "" + page}, {"rows", "" + rows}};
        BaseClient.get(Global.listGoodsPage_user, params, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String str) {
                // onDestroy's unbind nulls the views, so a reply that arrives after the screen
                // closed is ignored.
                if (mRecyclerView == null) return;
                T.log(str);
                setMainUiWidgetVisible(mRecyclerView);
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    int responePage = jsonObject.getJSONObject("page").getInt("currentPage");
                    JSONArray json_content = jsonObject.getJSONArray("goodsList");
                    // A reply counts only when its currentPage equals the page asked for. Example:
                    // after a load-more moves page from 2 to 3, a reply with currentPage 3 is
                    // appended; a reply with currentPage 2 skips this block, and the check below
                    // ends loading with the no-more-data toast.
                    if (responePage == page) {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<IntegralGoods>>() {
                        }.getType();
                        goods = gson.fromJson(json_content.toString(), listType);
                        if (isLoadMore) {
                            adapter.addData(goods);
                            adapter.notifyDataSetChanged();
                            mRecyclerView.loadMoreComplete();
                        } else {
                            adapter.setData(goods);
                            adapter.notifyDataSetChanged();
                        }
                        if (mRecyclerView != null) {
                            mRecyclerView.refreshComplete();
                        }
                    }
                    // A currentPage of 0 shows the empty-state panel instead of the list.
                    if (responePage == 0) {
                        setMainUiWidgetVisible(ll_no_info);
                    }
                    if (page - responePage > 0 && responePage != 0) {
                        mRecyclerView.loadMoreComplete();
                        mRecyclerView.refreshComplete();
                        T.show("没有更多数据");
                    }
                } catch (JSONException e) {
                    // A malformed reply is only printed; the list was already made visible above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String str, Throwable error) {
                if (mRecyclerView == null) return;
                // A failed load-more or refresh keeps the loaded goods, and the page of a failed
                // load-more is asked again next time. Otherwise the no-network panel shows, whose
                // bt_re_load retries.
                if (isLoadMore)
                    page--;
                mRecyclerView.loadMoreComplete();
                mRecyclerView.refreshComplete();
                if (mRecyclerView.getVisibility() != View.VISIBLE)
                    setMainUiWidgetVisible(ll_no_network);
            }
        });
    }

    private void getUserInfo() {
        String[][] params = {};
        BaseClient.get(Global.GET_USER_INFO, params, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String str) {
                // Shows the balance from getT4() as given and switches to the list, which also
                // ends the wheel shown by onEventMainThread.
                if (ll_my_integral != null) {
                    ll_my_integral.setVisibility(View.VISIBLE);
                }
                Gson gson = new Gson();
                user = gson.fromJson(str, User.class);
                tv_my_integral.setText(user.getT4());
                setMainUiWidgetVisible(mRecyclerView);
            }

            @Override
            public void onFailure(int statusCode, String str, Throwable error) {
                T.log(str);
                T.show("获取个人信息失败,请重试");
            }
        });
    }

    /**
     * Hides all four state views, then shows the one passed in, so only that one of the four stays
     * visible. The null checks cover calls after unbind has cleared the fields.
     */
    private void setMainUiWidgetVisible(View v) {
        if (ll_no_network != null) {
            ll_no_network.setVisibility(View.GONE);
        }
        if (progress_wheel != null) {
            progress_wheel.setVisibility(View.GONE);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.GONE);
        }
        if (ll_no_info != null) {
            ll_no_info.setVisibility(View.GONE);
        }
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }
}
