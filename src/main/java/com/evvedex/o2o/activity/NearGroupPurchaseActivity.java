/*
 * Nearby group-purchase screen: a store list topped by a header grid of navigation entries. init
 * inflates the header, wires grid taps to open NearGpPcNavDetailActivity with the tapped entry's
 * nav_url, attaches header and adapter to the sticky list, then starts two independent requests,
 * one for the location-based store list and one for the navigation entries. Store callbacks drive
 * setMainUiWidgetVisible, which leaves at most one of the progress wheel, list and two panels
 * visible, while navigation callbacks only refill the grid. The reload button repeats just the
 * store request.
 */
package com.evvedex.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvedex.o2o.R;
import com.evvedex.o2o.adapter.NearGroupPurchaseAdapter;
import com.evvedex.o2o.adapter.NearPurchaseGridViewAdapter;
import com.evvedex.o2o.bean.HomePageNav;
import com.evvedex.o2o.bean.NearPurchaseFirst;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.shap.Shap;
import com.evvedex.o2o.util.T;
import com.evvedex.o2o.widget.NoScrollGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.welvidor.net.util.BaseClient;

import java.lang.reflect.Type;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * "附近团购"
 */
public class NearGroupPurchaseActivity extends Activity {
    @Bind(R.id.progress_wheel)
    ProgressWheel progress_wheel;
    @Bind(R.id.ll_no_network)
    LinearLayout ll_no_network;
    @Bind(R.id.ll_no_info)
    LinearLayout ll_no_info;
    @Bind(R.id.lv_store)
    StickyListHeadersListView lv_store;

    Gson gson;
    NearGroupPurchaseAdapter adapter;
    List<NearPurchaseFirst> nearPurchaseFirsts;
    NearPurchaseGridViewAdapter grid_adapter;
    /**
     * Null until the navigation request succeeds; the grid tap handler reads it at tap time, so it
     * must hold the same list last given to grid_adapter for positions to line up.
     */
    List<HomePageNav> navigations;
    NoScrollGridView gv;
    View headView;


    /**
     * Starts the store request again and puts the progress wheel in place of the error panel until
     * a callback picks another view; the navigation grid is not reloaded.
     */
    @OnClick(R.id.bt_re_load) void bt_re_load(){
        getStorerInfo();
        setMainUiWidgetVisible(progress_wheel);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.near_group_purchase_activity);
        // Must follow setContentView so the bound ids exist, and come before init, which uses
        // lv_store.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        gson = new Gson();

        // 初始化HeadView
        headView = getLayoutInflater().inflate(R.layout.near_group_purchase_headview,null);
        // The grid sits inside a header view that is added to the store list, so it scrolls with
        // the stores.
        gv = (NoScrollGridView)headView.findViewById(R.id.gv);
        // navigations is still null here; entries arrive later through setData.
        grid_adapter = new NearPurchaseGridViewAdapter(this,gv,navigations);
        gv.setAdapter(grid_adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NearGroupPurchaseActivity.this,NearGpPcNavDetailActivity.class);
                // The detail screen splits this value at its last '=' into the extra query
                // parameter it sends.
                intent.putExtra("nav_url",navigations.get(position).getNavUrl());
                startActivity(intent);
            }
        });


        // 初始化列表
        adapter = new NearGroupPurchaseAdapter(this,nearPurchaseFirsts);
        lv_store.setDrawingListUnderStickyHeader(false);
        lv_store.setAreHeadersSticky(true);
        lv_store.setFastScrollEnabled(false);
        lv_store.setFastScrollAlwaysVisible(false);
        // The header is added before setAdapter and sits above every store row.
        lv_store.addHeaderView(headView);
        lv_store.setAdapter(adapter);

        // 设置门店数据
        getStorerInfo();
        // Runs alongside the store request; neither waits for the other, and a navigation failure
        // leaves the store views untouched.
        getNavigationInfo();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public void back(View v){
        finish();
    }

    /**
     * 获取门店信息
     */
    private void getStorerInfo() {
        // Longitude and latitude are read from Shap under the location keys; no category pair is
        // sent, unlike the detail screen.
        String paras[][] = new String[][]{
                {"longitude", Shap.getString(Shap.KEY_LOCATION_LNG)},// 经度
                {"dimesion", Shap.getString(Shap.KEY_LOCATION_LAT)},// 纬度
        };

        BaseClient.get(Global.selectFjTgGoodsList, paras, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String response) {
                T.log(response);
                // A two-character body such as "[]" counts as no results and shows the empty
                // panel.
                if(response.length()==2){// 请求到的内容为空
                    setMainUiWidgetVisible(ll_no_info);
                }else {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<NearPurchaseFirst>>() {}.getType();
                    // The parsed list replaces the field and goes to the adapter before the list
                    // is made visible.
                    nearPurchaseFirsts = gson.fromJson(response, type);
                    adapter.setData(nearPurchaseFirsts);
                    adapter.notifyDataSetChanged();
                    setMainUiWidgetVisible(lv_store);
                }

            }

            @Override
            public void onFailure(int statusCode, String str, Throwable error) {
                // 加载失败
                setMainUiWidgetVisible(ll_no_network);
            }
        });
    }

    /**
     * 获得导航的信息
     */
    private void getNavigationInfo() {
        String[][] paras = new String[][]{
                {"navPos", "3"},

        };
        BaseClient.get(Global.GET_NAV_INFO, paras, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String response) {
                T.log("GET_NAV_INFO" + response);
                // Only bodies longer than two characters are parsed, so "[]" leaves both the grid
                // and the navigations field as they were.
                if (response.length() > 2) {
                    Type type = new TypeToken<List<HomePageNav>>() {
                    }.getType();
                    // Uses the gson field, which init creates before this request is started.
                    navigations = gson.fromJson(response, type);
                    T.log("navigations size:" + navigations.size());
                    grid_adapter.setData(navigations);
                    grid_adapter.notifyDataSetChanged();
                } else {
                    T.log("首页导航无数据");
                }
            }

            @Override
            public void onFailure(int statusCode, String str, Throwable error) {
                T.log("获取首页导航信息失败");
                T.log("statusCode:" + statusCode + " str:" + str + " error:" + error.toString());
            }
        });

    }

    /**
     * ProgressBar 和 网络错误界面 只允许显示其一
     */
    private void setMainUiWidgetVisible(View visibleView) {
        // The fields are null after unbind in onDestroy, so each is checked; every view is hidden
        // first, and passing null hides all four.
        if (ll_no_network != null) {
            ll_no_network.setVisibility(View.GONE);
        }
        if (progress_wheel != null) {
            progress_wheel.setVisibility(View.GONE);
        }
        if (lv_store != null) {
            lv_store.setVisibility(View.GONE);
        }
        if (ll_no_info != null) {
            ll_no_info.setVisibility(View.GONE);
        }

        if (visibleView != null) {
            visibleView.setVisibility(View.VISIBLE);
        }
    }
}
