/*
 * Shows the user's followed stores in a pull-to-refresh list that pages through a server endpoint
 * fifteen rows at a time. onCreate binds the views and calls init, which sets up the adapter and
 * asks for page 1. onRefresh, onLoadMore and the reload button each change the shared page counter
 * and then call getNavInfo, whose callback parses the reply and updates the list.
 * setMainUiWidgetVisible keeps exactly one of four state views showing: the progress wheel, the
 * list, the no-data view or the no-network view.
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
import com.evvedex.o2o.adapter.NavgationActivityAdapter;
import com.evvedex.o2o.bean.Shop;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.shap.Shap;
import com.evvedex.o2o.util.T;
import com.evvedex.o2o.widget.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.welvidor.net.util.BaseClient;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectionActivity extends Activity implements XListView.IXListViewListener {
    @Bind(R.id.lv_collection)
    XListView lv_collection;
    @Bind(R.id.ll_no_network)
    LinearLayout ll_no_network;
    @Bind(R.id.progress_wheel)
    ProgressWheel progress_wheel;
    @Bind(R.id.ll_no_info)
    LinearLayout ll_no_info;
    /**
     * page is the page asked for last. It is advanced before a load-more and reset to 1 before a
     * refresh, and the reply's currentPage is compared with it to drop stale or overrun replies.
     */
    int page = 1;
    int rows = 15;
    NavgationActivityAdapter adapter;
    /**
     * shops holds the rows now shown: a first-page reply replaces it and a load-more appends to
     * it.
     */
    List<Shop> shops;

    @OnClick(R.id.bt_re_load)
    void bt_re_load() {
        page = 1;
        setMainUiWidgetVisible(progress_wheel);
        getNavInfo(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycollection);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        adapter = new NavgationActivityAdapter(this, shops);
        // Load-more stays off until a reply carries more than five rows.
        lv_collection.setPullLoadEnable(false);
        lv_collection.setAdapter(adapter);
        lv_collection.setXListViewListener(this);
        getNavInfo(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void getNavInfo(final boolean isLoadMore) {
        // The stored location is sent with each request, with the latitude under the key dimesion
        // as spelled.
        String[][] params = {
                {"page", page + ""},
                {"rows", rows + ""},
                {"longitude", Shap.getString(Shap.KEY_LOCATION_LNG)},
                {"dimesion", Shap.getString(Shap.KEY_LOCATION_LAT)}
        };
        BaseClient.get(Global.selectAttentionStoreByPageAll, params, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String response) {
                // onDestroy's unbind nulls the views, so a reply that arrives after the screen
                // closed is ignored.
                if (lv_collection == null) return;
                T.log(response);
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray array = jsonObject.getJSONArray("rows");
                    int response_page = jsonObject.getJSONObject("page").getInt("currentPage");
                    // Only a reply for the page wanted now updates the list. For example, if a
                    // refresh resets page to 1 while a page-3 load-more is still in flight, the
                    // page-3 reply fails this check.
                    if (page == response_page) {
                        setMainUiWidgetVisible(lv_collection);
                        Type t = new TypeToken<List<Shop>>() {
                        }.getType();
                        if (array.length() == 0) {
                            // An empty load-more keeps the list shown.
                            lv_collection.stopLoadMore();
                            lv_collection.stopRefresh();
                            if (!isLoadMore)
                                setMainUiWidgetVisible(ll_no_info);
                        } else {
                            // Example: a first page of 15 rows turns pull-to-load on, while a page
                            // of 3 rows leaves it as it was.
                            if (array.length() > 5) {
                                lv_collection.setPullLoadEnable(true);
                            }
                            if (isLoadMore) {
                                List<Shop> loadmore_shops = gson.fromJson(array.toString(), t);
                                shops.addAll(loadmore_shops);
                                adapter.setData(shops);
                                adapter.notifyDataSetChanged();
                                lv_collection.stopLoadMore();
                            } else {
                                shops = gson.fromJson(array.toString(), t);
                                adapter.setData(shops);
                                adapter.notifyDataSetChanged();
                                if (lv_collection != null) {
                                    lv_collection.setSelection(0);
                                }
                                lv_collection.stopRefresh();
                            }
                        }
                    }
                    // A currentPage of 0 shows the no-data view whatever the branch above did.
                    if (response_page == 0) {
                        setMainUiWidgetVisible(ll_no_info);
                    }
                    // 服务器返回的页码小于请求的页码，说明没有更多数据
                    if ((page - response_page) > 0) {
                        // Example: asking for page 3 and getting currentPage 2 gives 3 - 2 = 1 >
                        // 0, so the load-more footer is stopped. An answer of 0 is left to the
                        // branch above.
                        if (response_page != 0) {
                            T.show("没有更多数据了");
                            lv_collection.stopLoadMore();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, String response, Throwable error) {
                if (lv_collection == null) return;
                // A failed load-more or refresh keeps the loaded list; the page of a failed
                // load-more is asked again next time.
                if (isLoadMore)
                    page--;
                // Both are called so that whichever of refresh or load-more started this request
                // gets stopped.
                lv_collection.stopLoadMore();
                lv_collection.stopRefresh();
                // If the list was never shown, as when the first load fails, the no-network view
                // takes the place of the progress wheel; otherwise the rows already loaded stay on
                // screen.
                if (lv_collection.getVisibility() != View.VISIBLE)
                    setMainUiWidgetVisible(ll_no_network);
            }
        });
    }

    public void back(View v) {
        finish();
    }

    /**
     * Hides all four state views and then shows v, so callers pass one of them and no two states
     * ever show at once.
     */
    private void setMainUiWidgetVisible(View v) {
        ll_no_network.setVisibility(View.GONE);
        progress_wheel.setVisibility(View.GONE);
        lv_collection.setVisibility(View.GONE);
        ll_no_info.setVisibility(View.GONE);
        v.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getNavInfo(false);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request so that the reply's currentPage can be matched against it;
        // onFailure steps it back for a load-more.
        page++;
        getNavInfo(true);
    }
}
