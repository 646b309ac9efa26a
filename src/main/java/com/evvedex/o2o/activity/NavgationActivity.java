/*
 * Shows a paged list of shops for the longitude and latitude passed in by the starting Intent,
 * filtered by one extra query pair whose key and value also come from the Intent. init reads the
 * extras and fetches page 1. onRefresh, onLoadMore and the reload button each move the shared page
 * field and call getNavInfo. Its callback compares the reply's currentPage with page before it
 * fills the list. setMainUiWidgetVisible switches between the list, progress wheel, empty panel
 * and no-network panel, leaving one visible.
 */
package com.evvedex.o2o.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvedex.o2o.R;
import com.evvedex.o2o.adapter.NavgationActivityAdapter;
import com.evvedex.o2o.bean.Shop;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.util.T;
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

public class NavgationActivity extends Activity implements IXListViewListener {
    @Bind(R.id.ll_no_network) LinearLayout ll_no_network;
    @Bind(R.id.progress_wheel) ProgressWheel progress_wheel;
    @Bind(R.id.lv_nav) XListView lv_nav;
    @Bind(R.id.ll_no_info) LinearLayout ll_no_info;
    @Bind(R.id.tv_nav_name) TextView tv_nav_name;

    int page = 1;
    int rows = 15;
    NavgationActivityAdapter adapter;
    String latitude;//纬度
    String longitude;//经度
    String nav_key;//当前项目启动界面的的键值对
    String nav_value;
    /**
     * nav_name is used only as the title text.
     */
    String nav_name;

    /**
     * shops is the accumulated list: a page-1 reply replaces it, a load-more extends it, and the
     * whole list is then handed back to the adapter.
     */
    List<Shop> shops;

    @OnClick(R.id.bt_re_load)
    void bt_re_load(){//点击重新加载页面
        // Unlike a pull-down refresh, this also shows the progress wheel first, which hides the
        // no-network panel until the reply arrives.
        page = 1;
        setMainUiWidgetVisible(progress_wheel);//显示进度条
        getNavInfo(false);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navgation_activity);
        ButterKnife.bind(this);
        init();
    }
    private void init() {//初始化界面控件
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        nav_key = getIntent().getStringExtra("nav_key");
        nav_value = getIntent().getStringExtra("nav_value");
        nav_name = getIntent().getStringExtra("nav_name");
        tv_nav_name.setText(nav_name);

        // shops is null until the first successful reply assigns it.
        adapter = new NavgationActivityAdapter(this, shops);
        lv_nav.setPullLoadEnable(false);
        lv_nav.setAdapter(adapter);
        lv_nav.setXListViewListener(this);
        getNavInfo(false);
    }

    private void getNavInfo(final boolean isLoadMore) {//获取数据,用isLoadMore区分上啦还是下拉
        // latitude is sent under the key dimesion. The last pair comes from the nav_key and
        // nav_value extras, so the filter depends on the screen that opened this one.
        String[][] params = {{"longitude", longitude}, {"dimesion", latitude},{"page",page+""},{"rows",rows+""},{nav_key,nav_value}};
        BaseClient.get(Global.GET_SHOP_LIST_TO_USER, params, new StringHandler() {
            @Override
            public void onSuccess(String str) {
                // onDestroy's unbind nulls the views, so a reply that arrives after the screen
                // closed is ignored.
                if (lv_nav == null) return;
                T.log(str);
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    JSONArray array = jsonObject.getJSONArray("rows");
                    // currentPage comes from a nested page object. It decides below whether the
                    // reply is applied, whether the empty panel is shown, or whether paging ends.
                    int response_page = jsonObject.getJSONObject("page").getInt("currentPage");
                    if (page == response_page) {//请求的页码和返回的页码相等,才刷新页面,
                        // The list is shown first, and an empty first page then swaps it for the
                        // empty panel.
                        setMainUiWidgetVisible(lv_nav);
                        Type type = new TypeToken<List<Shop>>() {}.getType();
                        if (array.length() == 0) {//无更多数据,或者第一次加载就无数据
                            // An empty load-more keeps the list shown.
                            lv_nav.stopLoadMore();
                            lv_nav.stopRefresh();
                            if (!isLoadMore)
                                setMainUiWidgetVisible(ll_no_info);
                        } else {//有数据
                            // With rows at 15, a page of 6 to 15 shops turns pull-up loading on;
                            // nothing here turns it off again.
                            if (array.length() > 5) {//有数据,并且大于5,代表有更多数据,支持上拉加载
                                lv_nav.setPullLoadEnable(true);
                            }
                            if (isLoadMore) {//如果是加载更多,加到就数据,刷新ui,清空上拉加载
                                List<Shop> loadmore_shops = gson.fromJson(array.toString(), type);
                                // A load-more appends to shops and hands the same list back to the
                                // adapter, so shops must already hold an earlier page.
                                shops.addAll(loadmore_shops);
                                adapter.setData(shops);
                                adapter.notifyDataSetChanged();
                                lv_nav.stopLoadMore();
                            } else {
                                shops = gson.fromJson(array.toString(), type);
                                adapter.setData(shops);
                                adapter.notifyDataSetChanged();
                                if(lv_nav!=null)
                                    lv_nav.setSelection(0);/// 保证新数据的第一行在listview的第一行
                                lv_nav.stopRefresh();
                            }
                        }
                    }
                    // A reply with currentPage 0 ends on the empty panel in place of the list,
                    // whether it was a first load or a load-more.
                    if (response_page == 0)//如果返回的数值为0，代表之前的上啦刷新已经加载了最后一页，或者本次为首次加载
                    {
                        setMainUiWidgetVisible(ll_no_info);
                    }
                    // Example: a load-more asks for page 3 and the reply says currentPage 2. Since
                    // 3 is not 2, the update above is skipped; 3 minus 2 is positive, so only the
                    // load-more indicator is stopped and a toast is shown, and page stays at 3.
                    if(page-response_page>0&&response_page!=0){//此次返回的数据的页面不为零,并却比这次请求的页面小,代表没有更多数据了,提示没有更多数据了
                        T.show("没有更多数据了");
                        lv_nav.stopLoadMore();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, String str,Throwable error) {
                if (lv_nav == null) return;
                // A failed load-more or refresh keeps the loaded list; the page of a failed
                // load-more is asked again next time.
                if (isLoadMore)
                    page--;
                lv_nav.stopLoadMore();
                lv_nav.stopRefresh();
                // After a failed first load or reload, the list is still hidden behind the
                // progress wheel, so the no-network panel with its reload button is shown instead.
                if (lv_nav.getVisibility() != View.VISIBLE)
                    setMainUiWidgetVisible(ll_no_network);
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

    /**
     * There are no null checks here, so this must run only while the views are bound; after
     * unbind, both callbacks return before they reach it.
     */
    private void setMainUiWidgetVisible(View v) {
        ll_no_network.setVisibility(View.GONE);
        progress_wheel.setVisibility(View.GONE);
        lv_nav.setVisibility(View.GONE);
        ll_no_info.setVisibility(View.GONE);
        v.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // A refresh starts again at page 1. When the reply's page matches, it replaces shops and
        // scrolls to the top.
        page = 1;
        getNavInfo(false);
    }

    @Override
    public void onLoadMore() {
        // page moves first so the request asks for the next page. A failure steps it back, while a
        // reply with a lower currentPage leaves it advanced.
        page = page + 1;
        getNavInfo(true);
    }
}
