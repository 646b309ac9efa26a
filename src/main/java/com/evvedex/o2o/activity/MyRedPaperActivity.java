/*
 * Shows the user's unused red packets in a pull-to-refresh list that is fetched from the server
 * page by page. init sets up the list and starts the first fetch. onRefresh resets page to 1 and
 * onLoadMore advances it, and both then call getRedPaperInfo. Its callback fills or appends to the
 * adapter and switches panels through setMainUiVisible, which leaves only one of the list,
 * progress wheel, empty panel and no-network panel visible. The page field is shared state: it
 * changes before each request and is stepped back after a failed load-more.
 */
package com.evvedex.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvedex.o2o.R;
import com.evvedex.o2o.adapter.MyRedPaperAdapter;
import com.evvedex.o2o.bean.MyRedPaper;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.widget.XListView;
import com.evvedex.o2o.widget.XListView.IXListViewListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.welvidor.net.util.BaseClient;
import com.welvidor.net.util.BaseClient.StringHandler;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyRedPaperActivity extends Activity implements IXListViewListener {
    @Bind(R.id.lv_redpaper) XListView lv_redpaper;
    @Bind(R.id.progress_wheel) ProgressWheel progress_wheel;
    @Bind(R.id.ll_no_network) LinearLayout ll_no_network;
    @Bind(R.id.ll_no_use_redpaper) LinearLayout ll_no_use_redpaper;
    @Bind(R.id.tv_look_histroy) TextView tv_look_histroy;

    MyRedPaperAdapter adapter;
    List<MyRedPaper> redPapers;
    Gson gson;
    /**
     * page counts from 1 and is sent with each request; rows is the page size sent with it.
     */
    int page = 1;
    int rows = 15;

    @OnClick(R.id.tv_look_histroy)
    void tv_look_histroy(){
        Intent intent = new Intent(this, MyHistroyRedPaperActivity.class);
        startActivity(intent);
    }
    @OnClick(R.id.bt_re_load)
    void bt_re_load(){//点击重新加载
        // Unlike a pull-down refresh, the reload does not reset page before fetching.
        setMainUiVisible(progress_wheel);
        getRedPaperInfo(false);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_red_paper);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tv_look_histroy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//Paint.UNDERLINE_TEXT_FLAG 下划线标记
        tv_look_histroy.getPaint().setAntiAlias(true);//抗锯齿

        gson = new Gson();
        // redPapers is still null at this point; rows reach the adapter later through setData or
        // addData.
        adapter = new MyRedPaperAdapter(this, redPapers);
        // Pull-up loading stays off until a reply holds more than four rows.
        lv_redpaper.setPullLoadEnable(false);
        lv_redpaper.setPullRefreshEnable(true);
        lv_redpaper.setAdapter(adapter);
        lv_redpaper.setXListViewListener(this);
        getRedPaperInfo(false);
    }

    private void getRedPaperInfo(final boolean isLoadMore) {//获取红包信息

        String[][] params = {{"page",page+""},{"rows",rows+""},{"useState","0"}};//0:未用的

        BaseClient.get(Global.getMyRedPacketList, params, new StringHandler() {
            @Override
            public void onSuccess(String str) {
                // onDestroy's unbind makes lv_redpaper null, so a reply that arrives after the
                // screen has closed is dropped.
                if(lv_redpaper!=null){
                    try {
                        JSONObject json = new JSONObject(str);
                        JSONArray array = json.getJSONArray("rows");//当第一次进入或者上拉刷新
                        // An empty first load or refresh shows the empty panel in place of the list;
                        // an empty load-more keeps the list shown.
                        if(array.length()==0){//没有数据
                            lv_redpaper.stopLoadMore();
                            lv_redpaper.stopRefresh();
                            if(!isLoadMore)
                                setMainUiVisible(ll_no_use_redpaper);
                        }else{
                            Type type = new TypeToken<List<MyRedPaper>>(){}.getType();
                            // Gson maps each object in the rows array to a MyRedPaper by field
                            // name, and redPapers then holds only this page.
                            redPapers = gson.fromJson(array.toString(), type);
                            if(isLoadMore){//加载更多
                                adapter.addData(redPapers);
                                lv_redpaper.stopLoadMore();
                            }else{
                                adapter.setData(redPapers);
                            }
                            // Both branches clear the pull-down indicator and then show the list,
                            // so a load-more that finds rows also brings the list back if it was
                            // hidden.
                            lv_redpaper.stopRefresh();
                            adapter.notifyDataSetChanged();
                            setMainUiVisible(lv_redpaper);
                        }
                        // This only ever turns pull-up loading on. A page of 5 or more rows
                        // enables it, and a later short page leaves it enabled.
                        if(array.length()>4){
                            lv_redpaper.setPullLoadEnable(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String str, Throwable error) {
                if(lv_redpaper==null)
                    return;
                // A failed load-more or refresh keeps the loaded list; the page of a failed
                // load-more is asked again next time.
                if(isLoadMore)
                    page--;
                lv_redpaper.stopLoadMore();
                lv_redpaper.stopRefresh();
                // When the list is hidden, as after a failed first load behind the progress wheel,
                // the no-network panel with its reload button takes its place.
                if(lv_redpaper.getVisibility()!=View.VISIBLE)
                    setMainUiVisible(ll_no_network);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
    public void back(View v){
        finish();
    }

    @Override
    public void onRefresh() {//下拉刷新
        page = 1;
        getRedPaperInfo(false);//下拉刷新,
    }

    @Override
    public void onLoadMore() {//上拉加载更多
        // page moves before the request so the call asks for the next page; onFailure steps it
        // back.
        page++;
        getRedPaperInfo(true);//true代表是上拉加载更多
    }

    /**
     * All four panels are hidden before v is shown. The null checks cover calls made after unbind,
     * and passing null hides everything.
     */
    private void setMainUiVisible(View v){
        if(lv_redpaper!=null)
            lv_redpaper.setVisibility(View.GONE);
        if(progress_wheel!=null)
            progress_wheel.setVisibility(View.GONE);
        if(ll_no_network!=null)
            ll_no_network.setVisibility(View.GONE);
        if(ll_no_use_redpaper!=null)
            ll_no_use_redpaper.setVisibility(View.GONE);
        if(v!=null)
            v.setVisibility(View.VISIBLE);
    }
}
