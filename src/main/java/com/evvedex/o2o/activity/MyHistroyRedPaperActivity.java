/*
 * Lists the user's red packets, requested with useState 1, in a pull-to-refresh list paged fifteen
 * rows at a time. init sets up the adapter and asks for page 1. onRefresh, onLoadMore and the
 * reload button each change the shared page counter and call getRedPaperInfo, whose callback
 * either replaces the rows or appends to them. Four setMainUi helpers each set a fixed mix of the
 * list, progress, no-network and no-packet views.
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
import com.evvedex.o2o.adapter.MyHistroyRedPaperAdapter;
import com.evvedex.o2o.bean.MyRedPaper;
import com.evvedex.o2o.constant.Global;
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

public class MyHistroyRedPaperActivity extends Activity implements XListView.IXListViewListener {
    @Bind(R.id.lv_redpaper)
    XListView lv_redpaper;
    @Bind(R.id.ll_no_use_redpaper)
    LinearLayout ll_no_use_redpaper;
    @Bind(R.id.progress_wheel)
    ProgressWheel progress_wheel;
    @Bind(R.id.ll_no_network)
    LinearLayout ll_no_network;
    MyHistroyRedPaperAdapter adapter;
    List<MyRedPaper> redPapers;
    /**
     * A single Gson instance, made in init, is reused for every reply.
     */
    Gson gson;
    int page = 1;
    int rows = 15;

    @OnClick(R.id.bt_re_load)
    void bt_re_load() {
        // A reload starts again from the first page, which replaces the list.
        page = 1;
        setMainUiToLoadData();
        getRedPaperInfo(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_histroy_red_paper);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        gson = new Gson();
        adapter = new MyHistroyRedPaperAdapter(this, redPapers);
        // Load-more starts off and is turned on once a reply brings more than four rows.
        lv_redpaper.setPullLoadEnable(false);
        lv_redpaper.setPullRefreshEnable(true);
        lv_redpaper.setAdapter(adapter);
        lv_redpaper.setXListViewListener(this);
        getRedPaperInfo(false);
    }

    private void getRedPaperInfo(final boolean isLoadMore) {
        // useState is sent as the fixed value 1 with every request.
        String[][] params = {{"page", page + ""}, {"rows", rows + ""}, {"useState", 1 + ""}};
        BaseClient.get(Global.getMyRedPacketList, params, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String response) {
                if (lv_redpaper == null) return; // the screen was closed before the reply
                try {
                    JSONArray array = new JSONObject(response).getJSONArray("rows");
                    // The returned page is not checked. An empty load-more keeps the list and
                    // asks for the same page next time; an empty first page shows no packets.
                    if (array.length() == 0 && isLoadMore) {
                        page--;
                        lv_redpaper.stopLoadMore();
                    } else if (array.length() == 0) {
                        setMainUiNoUsePaper();
                    } else {
                        Type t = new TypeToken<List<MyRedPaper>>() {
                        }.getType();
                        // redPapers holds only this reply's rows: addData appends them for a
                        // load-more, and setData replaces the list for a refresh.
                        redPapers = gson.fromJson(array.toString(), t);
                        if (isLoadMore) {
                            adapter.addData(redPapers);
                            lv_redpaper.stopLoadMore();
                        } else {
                            adapter.setData(redPapers);
                        }
                        // stopRefresh runs in both branches, so it is also called after a
                        // load-more.
                        lv_redpaper.stopRefresh();
                        adapter.notifyDataSetChanged();
                        setMainUiLoadDataEnd();
                    }
                    // Checked after every parse, empty replies included. For example, a page of 15
                    // rows turns load-more on, while an empty page leaves the setting unchanged.
                    if (array.length() > 4) {
                        lv_redpaper.setPullLoadEnable(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String response, Throwable error) {
                if (lv_redpaper == null) return;
                lv_redpaper.stopLoadMore();
                // The no-network view takes the list's place even when rows were already loaded.
                setMainUiLoadDataFailed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public void back(View v) {
        finish();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getRedPaperInfo(false);
    }

    @Override
    public void onLoadMore() {
        page++;
        getRedPaperInfo(true);
    }
    /**
     * None of the first three helpers touch ll_no_use_redpaper; only setMainUiNoUsePaper changes
     * its visibility.
     */
    private void setMainUiToLoadData() {
        lv_redpaper.setVisibility(View.GONE);
        progress_wheel.setVisibility(View.VISIBLE);
        ll_no_network.setVisibility(View.GONE);
    }
    private void setMainUiLoadDataEnd() {
        lv_redpaper.setVisibility(View.VISIBLE);
        progress_wheel.setVisibility(View.GONE);
        ll_no_network.setVisibility(View.GONE);
    }
    private void setMainUiLoadDataFailed() {
        lv_redpaper.setVisibility(View.GONE);
        progress_wheel.setVisibility(View.GONE);
        ll_no_network.setVisibility(View.VISIBLE);
    }
    private void setMainUiNoUsePaper() {
        ll_no_use_redpaper.setVisibility(View.VISIBLE);
        lv_redpaper.setVisibility(View.GONE);
        progress_wheel.setVisibility(View.GONE);
        ll_no_network.setVisibility(View.GONE);
    }
}
