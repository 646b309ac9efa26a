/*
 * Shows nearby group-purchase stores for one navigation category. onCreate binds the views and
 * runs init, which splits the nav_url extra into a query key and value, sets up the sticky-header
 * list and starts the store request. That request sends the stored location plus the category
 * pair, and its callbacks either fill the adapter or swap in the empty or network-error panel.
 * setMainUiWidgetVisible leaves at most one of the progress wheel, list and two panels visible,
 * and the reload button repeats the request.
 */
package com.evvedex.o2o.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvedex.o2o.R;
import com.evvedex.o2o.adapter.NearGroupPurchaseAdapter;
import com.evvedex.o2o.adapter.NearPurchaseGridViewAdapter;
import com.evvedex.o2o.bean.NearPurchaseFirst;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.shap.Shap;
import com.evvedex.o2o.util.T;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.welvidor.net.util.BaseClient;

import java.lang.reflect.Type;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 附近团购导航分类详情列表页
 */
public class NearGpPcNavDetailActivity extends Activity {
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
    String nav_url;
    String nav_key="";
    String nav_value = "";


    /**
     * Starts the store request again and puts the progress wheel in place of the error panel until
     * a callback picks another view.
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
        nav_url = getIntent().getStringExtra("nav_url");
        // Splits at the last '=': "type=5" gives key "type" and value "5", and "a=b=c" gives "a=b"
        // and "c"; with no '=' the index is -1 and substring(0, -1) throws, as does a missing
        // extra.
        int tag_int = nav_url.lastIndexOf("=");
        nav_key  = nav_url.substring(0,tag_int);
        nav_value  = nav_url.substring(tag_int+1,nav_url.length());
        gson = new Gson();

        // 初始化列表
        adapter = new NearGroupPurchaseAdapter(this,nearPurchaseFirsts);
        // The adapter was built while nearPurchaseFirsts is still null, so rows only arrive later
        // through setData; items are not drawn beneath the pinned header and fast scroll stays
        // off.
        lv_store.setDrawingListUnderStickyHeader(false);
        lv_store.setAreHeadersSticky(true);
        lv_store.setFastScrollEnabled(false);
        lv_store.setFastScrollAlwaysVisible(false);
        lv_store.setAdapter(adapter);

        // 设置门店数据
        getStorerInfo();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields, which is why setMainUiWidgetVisible checks each one before
        // use.
        ButterKnife.unbind(this);
    }

    /**
     * Public with one View parameter, the signature an android:onClick layout attribute needs.
     */
    public void back(View v){
        finish();
    }

    /**
     * 获取门店信息
     */
    private void getStorerInfo() {
        // Same endpoint as the unfiltered list in NearGroupPurchaseActivity, with the category
        // pair taken from nav_url as the third parameter.
        String paras[][] = new String[][]{
                {"longitude", Shap.getString(Shap.KEY_LOCATION_LNG)},// 经度
                {"dimesion", Shap.getString(Shap.KEY_LOCATION_LAT)},// 纬度
                {nav_key, nav_value},// 分类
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
     * ProgressBar 和 网络错误界面 只允许显示其一
     */
    private void setMainUiWidgetVisible(View visibleView) {
        // Every view is hidden first so that only the argument ends up visible; passing null hides
        // all four.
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
