/*
 * Loads paged VipHistroy records into a pull-to-refresh list, with a loading dialog over the first
 * fetch. init creates the dialog and adapter and starts getRecoder for page 1. onRefresh and
 * onLoadMore change the shared page field and call getRecoder. Its callback applies a reply only
 * when the reply's page matches the one requested. An empty reply, a mismatched page and a failure
 * are each reported by a toast, not by switching panels.
 */
package com.evvedex.o2o.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvedex.o2o.R;
import com.evvedex.o2o.adapter.VipHistroyAdapter;
import com.evvedex.o2o.bean.VipHistroy;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.dialog.LoadingDialog;
import com.evvedex.o2o.util.T;
import com.evvedex.o2o.widget.XListView;
import com.evvedex.o2o.widget.XListView.IXListViewListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvidor.net.util.BaseClient;
import com.welvidor.net.util.BaseClient.StringHandler;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyVipRecoderActivity extends Activity implements IXListViewListener {
    @Bind(R.id.lv) XListView lv;

    /**
     * vipHistroyList holds only the latest parsed page; the adapter receives it through setData or
     * addData.
     */
    VipHistroyAdapter adapter;
    LoadingDialog dialog;
    List<VipHistroy> vipHistroyList;
    int page = 1;
    int rows = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myvip_recoder_activity);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        dialog = new LoadingDialog(this);
        // Pull-up loading starts off and is enabled once a reply holds more than ten rows.
        lv.setPullLoadEnable(false);
        lv.setXListViewListener(this);
        adapter = new VipHistroyAdapter(this);//创建和初始化适配器和listview
        lv.setAdapter(adapter);
        // The dialog is dismissed in both onSuccess and onFailure, or when the screen closes. A
        // refresh or load-more calls dismiss on a dialog that is not showing.
        dialog.show();
        getRecoder(false);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dialog.dismiss();
        ButterKnife.unbind(this);
    }
    public void back(View view) {
        finish();
    }
    @Override
    public void onRefresh() {
        page = 1;
        getRecoder(false);
    }

    @Override
    public void onLoadMore() {
        page++;
        getRecoder(true);
    }
    private void getRecoder(final boolean isLoadMore) {
        // The requested page is kept in the shared field so the reply's page can be compared with
        // it below.
        String[][] params = {{"page",page+""},{"rows",rows+""}};
        BaseClient.get(Global.shop_listPayMemberMine, params, new StringHandler() {
            @Override
            public void onSuccess(String str) {
                // onDestroy dismisses the dialog and its unbind nulls the list, so a reply that
                // arrives after the screen closed is ignored.
                if (lv == null) return;
                dialog.dismiss();
                try {
                    JSONObject json = new JSONObject(str);
                    // A reply to an older request is treated like an empty result. For example, if
                    // page 1 arrives after onLoadMore has already moved page to 2, the 1 does not
                    // equal 2, so the list is only stopped and a toast is shown.
                    if(page==json.getInt("page")){//当前页页数和页面页数相同时加载数据

                        JSONArray array = json.getJSONArray("rows");
                        if(array.length()==0){//返回信息为空时
                            lv.stopLoadMore();
                            lv.stopRefresh();
                            // No panel changes here: the list keeps any rows it already shows, and
                            // only a toast reports the empty page.
                            T.show("暂时没有数据");
                        }else{
                            Type type = new TypeToken<List<VipHistroy>>(){}.getType();
                            Gson gson = new Gson();
                            vipHistroyList = gson.fromJson(array.toString(), type);

                            // With rows at 15, a page of 11 to 15 records turns pull-up loading
                            // on, and nothing in this class turns it off again after init.
                            if(vipHistroyList.size()>10)//当总共数据行数大于10时，显示上拉刷新
                                lv.setPullLoadEnable(true);
                            if(isLoadMore){//加载更多
                                adapter.addData(vipHistroyList);
                                lv.stopLoadMore();//更新数据
                            }else{
                                adapter.setData(vipHistroyList);
                                lv.stopRefresh();//加载最新
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        lv.stopLoadMore();
                        lv.stopRefresh();
                        T.show("暂时没有数据");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, String str,Throwable error) {
                if (lv == null) return;
                dialog.dismiss();
                // The page of a failed load-more is asked again next time.
                if (isLoadMore)
                    page--;
                lv.stopLoadMore();
                lv.stopRefresh();
                T.show("网络故障,查询失败");
            }
        });
    }
}
