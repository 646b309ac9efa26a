/*
 * Shows one category's goods, named by the catId extra, in a two-column staggered list that loads
 * rows items per page from the server, with pull-to-refresh and load-more. Every load goes through
 * getStorerInfo. It sends the current page and, on reply, either replaces or appends the adapter's
 * data. The page field is the shared cursor: refresh, the reload button and the purchase event
 * reset it to 1, and load-more advances it. setMainUiWidgetVisible switches among four views so
 * that one of them shows at a time: the progress wheel, the list, the no-network panel and the
 * empty panel. Tapping an item opens IntegralShopDetailActivity with that item and user.
 */
package com.evvedex.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvedex.o2o.R;
import com.evvedex.o2o.adapter.FindFragmentRecyclerAdapter;
import com.evvedex.o2o.bean.IntegralGoods;
import com.evvedex.o2o.bean.User;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.eventbus_bean.BuyIntegralGoodsEvent;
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

public class IntegralStoreNavDetailActivity extends Activity {

    /**
     * Holds only the goods parsed from the latest reply; the adapter keeps the accumulated list.
     */
    List<IntegralGoods> goods;
    /**
     * One-based number of the page to request next; it is incremented before a load-more and
     * stepped back if that load fails.
     */
    int page = 1;
    int rows = 15; //每页的数量

    FindFragmentRecyclerAdapter adapter;
    @Bind(R.id.recyclerview)
    XRecyclerView mRecyclerView;
    @Bind(R.id.progress_wheel)
    ProgressWheel progress_wheel;
    @Bind(R.id.ll_no_network)
    LinearLayout ll_no_network;
    @Bind(R.id.ll_no_info)
    LinearLayout ll_no_info;

    User user;

    /**
     * Retry from the no-network panel: start over at page 1 and show the wheel until the reply
     * decides which view replaces it.
     */
    @OnClick(R.id.bt_re_load)
    void bt_re_load() {
        page = 1;
        getStorerInfo(false);
        setMainUiWidgetVisible(progress_wheel);
    }

    String catId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integral_store_activity);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {
        // Sent unchanged as the catId request parameter, and null if the launching intent has no
        // such extra.
        catId =  getIntent().getStringExtra("catId");
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        adapter = new FindFragmentRecyclerAdapter(this, goods);
        // Refresh restarts at page 1 and replaces the list; load-more bumps page first, so after
        // pages 1 and 2 are shown the request asks for page 3 and its goods are appended.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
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
        // The first page is requested only after the listener and adapter are set, so its reply
        // always finds an adapter to fill.
        getStorerInfo(false);
        adapter.setOnItemClickListener(new FindFragmentRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, IntegralGoods good) {
                Intent intent = new Intent(IntegralStoreNavDetailActivity.this, IntegralShopDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", user);
                bundle.putSerializable("goods", good);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Must pair with the register in onCreate; EventBus would otherwise keep delivering
        // purchase events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    //购买积分商品后,重新加载数据
    public void onEventMainThread(BuyIntegralGoodsEvent event) {
        setMainUiWidgetVisible(progress_wheel);
        page = 1;
        getStorerInfo(false);
    }

    public void back(View v) {
        finish();
    }

    /**
     * Requests page number page with rows items for catId; isLoadMore decides whether the reply is
     * appended or replaces the shown goods.
     */
    private void getStorerInfo(final boolean isLoadMore) {
        String[][] params = new String[][]{
                {"goodsTypeId", "11"},
                {"goodsBar", "-1"},
                {"page", page + ""},
                {"rows", rows + ""},
                {"catId", catId}

        };
        BaseClient.get(Global.listGoodsPage_user, params, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String response) {
                // onDestroy's unbind nulls the views, so a reply that arrives after the screen
                // closed is ignored.
                if (mRecyclerView == null) return;
                com.evvedex.o2o.util.T.log(response);
                // The list is shown before parsing; an empty reply switches to the empty panel
                // below.
                setMainUiWidgetVisible(mRecyclerView);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The server echoes the page it returned. Only a reply whose currentPage
                    // equals page is applied, so a reply for page 2 arriving after load-more has
                    // moved page to 3 is not shown.
                    int responePage = jsonObject.getJSONObject("page").getInt("currentPage");
                    JSONArray json_content = jsonObject.getJSONArray("goodsList");
                    if (responePage == page) {
                        Gson gson = new Gson();
                        Type t = new TypeToken<List<IntegralGoods>>() {
                        }.getType();
                        goods = gson.fromJson(json_content.toString(), t);
                        // Load-more appends and stops the footer spinner; a first load or refresh
                        // replaces the whole list.
                        if (isLoadMore) {
                            adapter.addData(goods);
                            adapter.notifyDataSetChanged();
                            mRecyclerView.loadMoreComplete();
                        } else {
                            adapter.setData(goods);
                            adapter.notifyDataSetChanged();
                        }
                        if (mRecyclerView != null)
                            mRecyclerView.refreshComplete();
                    }
                    // A currentPage of 0 is treated as no goods at all, and the empty panel
                    // replaces the list.
                    if (responePage == 0) {
                        setMainUiWidgetVisible(ll_no_info);
                    }
                    // A reply for an earlier page than asked for, such as page 3 when 4 was
                    // requested, is taken as the end of the data. Both spinners stop, a message is
                    // shown and the loaded goods stay.
                    if (page - responePage > 0 && responePage != 0) {
                        mRecyclerView.loadMoreComplete();
                        mRecyclerView.refreshComplete();
                        com.evvedex.o2o.util.T.show("没有更多数据");
                    }
                } catch (JSONException e) {
                    // A reply that is not the expected JSON is only logged; the list chosen at the
                    // top of onSuccess stays visible.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String response, Throwable error) {
                if (mRecyclerView == null) return;
                // A failed load-more or refresh keeps the loaded goods; the page of a failed
                // load-more is asked again next time.
                if (isLoadMore)
                    page--;
                mRecyclerView.loadMoreComplete();
                mRecyclerView.refreshComplete();
                // The no-network panel appears only when the list was not showing, such as on the
                // first load or a retry; otherwise the user keeps the goods already loaded.
                if (mRecyclerView.getVisibility() != View.VISIBLE)
                    setMainUiWidgetVisible(ll_no_network);
            }
        });
    }

    /**
     * Hides all four views and then shows v. The null checks let it run after unbind, and passing
     * null leaves every view hidden.
     */
    private void setMainUiWidgetVisible(View v) {
        if (ll_no_network != null)
            ll_no_network.setVisibility(View.GONE);
        if (progress_wheel != null)
            progress_wheel.setVisibility(View.GONE);
        if (mRecyclerView != null)
            mRecyclerView.setVisibility(View.GONE);
        if (ll_no_info != null)
            ll_no_info.setVisibility(View.GONE);
        if (v != null)
            v.setVisibility(View.VISIBLE);
    }
}
