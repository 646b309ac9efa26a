/*
 * Shows a paged two-column grid of goods from the listGoodsPage_user endpoint, under a header with
 * two shortcut entries. The page field drives paging. Pull-to-refresh and the reload button reset
 * it to 1 and replace the adapter's data, while load-more increments it and appends. A reply is
 * accepted only if its currentPage matches the value of page when the reply arrives.
 * setMainUiWidgetVisible switches between the list, progress, no-network and no-info panels.
 */
package com.evvedex.o2o.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvedex.o2o.R;
import com.evvedex.o2o.activity.IntegralShopDetailActivity;
import com.evvedex.o2o.activity.IntegralStoreActivity;
import com.evvedex.o2o.activity.NearGroupPurchaseActivity;
import com.evvedex.o2o.adapter.FindFragmentRecyclerAdapter;
import com.evvedex.o2o.bean.IntegralGoods;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.util.T;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.welvidor.net.util.BaseClient;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindFragment extends Fragment {

    @Bind(R.id.recyclerview)
    XRecyclerView mRecyclerView;
    /**
     * The 1-based page number sent with every request. Refresh, load-more and reload all share it,
     * and it is compared against the server's currentPage.
     */
    int page = 1;
    /**
     * The page size, sent as rows on each request.
     */
    int rows = 15;
    View headView;
    @Bind(R.id.progress_wheel)
    ProgressWheel progress_wheel;
    @Bind(R.id.ll_no_network)
    LinearLayout ll_no_network;
    @Bind(R.id.ll_no_info)
    LinearLayout ll_no_info;
    LinearLayout ll_store;
    LinearLayout ll_together;
    FindFragmentRecyclerAdapter adapter;
    List<IntegralGoods> goods;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.find_fragment, null, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        // The header is inflated with no parent and added through addHeaderView, so its two
        // shortcuts scroll with the grid.
        headView = getActivity().getLayoutInflater().inflate(R.layout.findfragment_gv_headview,
                null);
        ll_store = (LinearLayout) headView.findViewById(R.id.ll_store);
        ll_together = (LinearLayout) headView.findViewById(R.id.ll_together);
        ll_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), IntegralStoreActivity.class);
                startActivity(intent);
            }
        });
        ll_together.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NearGroupPurchaseActivity.class);
                startActivity(intent);
            }
        });
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // goods is still null here. The adapter gets its rows later through setData and addData.
        adapter = new FindFragmentRecyclerAdapter(getActivity(), goods);
        mRecyclerView.addHeaderView(headView);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getStorerInfo(false);

            }

            @Override
            public void onLoadMore() {
                // Load-more advances page before the request, so the reply's currentPage can be
                // compared with the page just requested.
                page++;
                getStorerInfo(true);

            }
        });
        mRecyclerView.setAdapter(adapter);
        // Initial load of page 1, which replaces whatever the adapter holds.
        getStorerInfo(false);
        adapter.setOnItemClickListener(new FindFragmentRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, IntegralGoods good) {

                Intent intent = new Intent(getActivity(), IntegralShopDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("goods", good);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.bt_re_load)
    void bt_re_load() {
        page = 1;
        getStorerInfo(false);
        // Shows only the progress wheel until the reply switches to the list or to the no-network
        // panel.
        setMainUiWidgetVisible(progress_wheel);
    }

    private void getStorerInfo(final boolean isLoadMore) {

        String[][] params = {
                {"goodsTypeId", "11"},
                {"goodsBar", "-1"},
                {"page", page + ""},
                {"rows", rows + ""}
        };
        BaseClient.get(Global.listGoodsPage_user, params, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String str) {
                // A reply that lands after the view was unbound has nothing left to show.
                if (mRecyclerView == null) return;
                T.log(str);
                // Every reply first brings the list back into view, even one whose currentPage is
                // rejected below.
                setMainUiWidgetVisible(mRecyclerView);

                // 解析请求数据
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    int responePage = jsonObject.getJSONObject("page").getInt("currentPage");
                    JSONArray json_content = jsonObject.getJSONArray("goodsList");
                    // Example: a refresh sets page to 1, and then a late reply with currentPage 3
                    // arrives. It fails this test and also the no-more-data test below, because 1
                    // - 3 is negative, so it changes nothing.
                    if (responePage == page) {
                        Gson gson = new Gson();
                        Type t = new TypeToken<List<IntegralGoods>>() {
                        }.getType();
                        goods = gson.fromJson(json_content.toString(), t);
                        if (isLoadMore) {
                            adapter.addData(goods);
                            adapter.notifyDataSetChanged();
                            mRecyclerView.loadMoreComplete();
                        } else {
                            adapter.setData(goods);
                            adapter.notifyDataSetChanged();
                        }
                        mRecyclerView.refreshComplete();
                    }
                    // A currentPage of 0 is taken to mean there are no goods at all, and the list
                    // is replaced by the no-info panel.
                    if (responePage == 0) {
                        setMainUiWidgetVisible(ll_no_info);
                    }
                    // A reply for an earlier page than the one requested means the last page was
                    // passed. For example, page 4 is requested and currentPage 3 comes back: 4 - 3
                    // = 1, so both spinners stop and a no-more-data toast appears.
                    if (page - responePage > 0 && responePage != 0) {
                        mRecyclerView.loadMoreComplete();
                        mRecyclerView.refreshComplete();
                        T.show("没有更多数据");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, String str, Throwable error) {
                if (mRecyclerView == null) return;
                // On failure every panel is replaced by the no-network panel, whose reload button
                // starts again from page 1.
                setMainUiWidgetVisible(ll_no_network);
            }

        });


    }


    /**
     * 统一控制界面状态，只显示传入的view
     *
     * @param v 要显示的view
     */

    private void setMainUiWidgetVisible(View v) {
        // Hides all four state panels and then shows v, so when v is one of the four it is the
        // only one visible.
        ll_no_network.setVisibility(View.GONE);
        progress_wheel.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        ll_no_info.setVisibility(View.GONE);
        v.setVisibility(View.VISIBLE);

    }
}
