/*
 * Runs the home screen: it takes one location fix, finds the city's id in a region tree, then asks
 * for ads, navigation entries and a paged shop list at once. init wires the pager, grid, list
 * header and footer, and the refresh and sort callbacks, then starts location updates. The first
 * successful fix starts the loading; every reply sets a success or failure flag. The list is shown
 * only when all three success flags are set, and any failure flag shows the error panel. Callbacks
 * that arrive after unbinding return early.
 */
package com.evvedex.o2o.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.evvedex.o2o.R;
import com.evvedex.o2o.activity.InputAddressActivity;
import com.evvedex.o2o.activity.SearchGoodsActivity;
import com.evvedex.o2o.adapter.HomePageGridViewAdapter;
import com.evvedex.o2o.adapter.HomePageStickyListAdapter;
import com.evvedex.o2o.adapter.HomePageViewPagerAdapter;
import com.evvedex.o2o.bean.ChinaAddress;
import com.evvedex.o2o.bean.ChinaAddressCity;
import com.evvedex.o2o.bean.ClassifySort;
import com.evvedex.o2o.bean.HomePageAdvertisement;
import com.evvedex.o2o.bean.Navagation;
import com.evvedex.o2o.bean.ProRul;
import com.evvedex.o2o.bean.Shop;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.shap.Shap;
import com.evvedex.o2o.util.DensityUtil;
import com.evvedex.o2o.util.T;
import com.evvedex.o2o.widget.RefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hb.views.PinnedSectionListView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.geolocation.TencentPoi;
import com.welvidor.net.util.BaseClient;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 首页的Fragment
 */
public class HomePageFragment extends Fragment implements TencentLocationListener {

    /**
     * Started in init and again by bt_re_load, stopped after a successful fix, on a load failure
     * and in onDestroy.
     */
    private TencentLocationManager mLocationManager;
    /**
     * Holds the city of the latest successful fix. It is passed to the address screen and compared
     * against region names to find currentCityId.
     */
    private String cityname = null;
    /**
     * Request code that onActivityResult matches to pick up the address chosen on
     * InputAddressActivity.
     */
    public static final int GET_LOCATION_CHOOSE = 1215;


    @Bind(R.id.tv_location) TextView tv_location;
    @Bind(R.id.iv_search)	ImageView iv_search;
    @Bind(R.id.iv_gps)	ImageView iv_gps;
    @Bind(R.id.pb_title)	ProgressBar pb_title;
    @Bind(R.id.progress_wheel)	ProgressWheel progress_wheel;
    /**
     * Besides holding the list, this field serves as the marker the network callbacks test to see
     * whether the views are still bound.
     */
    @Bind(R.id.swipe_container) RefreshLayout mRefreshLayout;
    @Bind(R.id.list)    PinnedSectionListView mListview;
    @Bind(R.id.homepage_container)    RelativeLayout homepage_container;
    @Bind(R.id.rl_title)    RelativeLayout rl_title;
    @Bind(R.id.ll_no_network) LinearLayout ll_no_network;



    //顶部轮播广告
    AutoScrollViewPager vp_view;
    HomePageViewPagerAdapter vp_adapter;
    LinearLayout ll_vp_point ;
    GridView grid_view;
    HomePageGridViewAdapter grid_adapter;
    HomePageStickyListAdapter sticky_adapter;
    View headView;
    /**
     * One page indicator per advertisement. It is rebuilt on each ad reply and indexed by the
     * pager's page-change listener.
     */
    ImageView[] points;
    private View footerLayout;
    private TextView textMore;
    private ProgressBar progressBar;

    //首页的标志
    public boolean isFirstLocation = true;
    /**
     * The three success flags are combined with AND in isLoadDataSuccess, and the three failure
     * flags with OR in isLoadDataFailed.
     */
    public boolean isGetAdvertisementSuccess = false;
    public boolean isGetAdvertisementFailed  = false;
    public boolean isGetNavigationSuccess = false;
    public boolean isGetNavigationFailed  = false;
    public boolean isGetShopInfoSuccess = false;
    public boolean isGetShopInfoFailed = false;
    /**
     * Cleared when a load-more reply comes back for a different page than the one asked for; a
     * full reload or a sort change sets it back to true.
     */
    public boolean isServerHaveMoreShopInfo = true;


    /**
     * Milliseconds between automatic page turns of the ad pager.
     */
    public final int View_Pager_AUTO_SCROLL_INTERVAL = 3000;

    //数据集合
    List<HomePageAdvertisement> advertisements;
    List<Navagation> navagationList;
    List<Shop> shops;
    Gson gson;

    /**
     * load_page counts from 1, matching the server's currentPage; load_rows is the page size sent
     * as rows.
     */
    int load_page = 1;
    int load_rows = 5;
    double longitude ;
    double latitude ;
    /**
     * Stays 0 until a region name matches cityname; it is sent as "shi" with every shop request.
     */
    private int currentCityId = 0;

    /**
     * When no sort or filter is chosen, these empty values and null objects make getShopInfo send
     * empty strings for those parameters.
     */
    String sort_order = "";
    String sort_orderType = "";
    ClassifySort classify_sort;
    ProRul proRul;

    @OnClick(R.id.tv_location)
    void tv_location() {
        // Passes the current city to the address screen; the chosen address comes back through
        // onActivityResult under GET_LOCATION_CHOOSE.
        Intent intent = new Intent(getActivity(), InputAddressActivity.class);
        intent.putExtra("cityname", cityname);
        startActivityForResult(intent,GET_LOCATION_CHOOSE);
    }
    @OnClick(R.id.iv_trangle)
    void iv_trangle() {
        Intent intent = new Intent(getActivity(), InputAddressActivity.class);
        intent.putExtra("cityname", cityname);
        startActivityForResult(intent,GET_LOCATION_CHOOSE);
    }

    @OnClick(R.id.iv_search)
    void iv_search() {
        Intent intent = new Intent(getActivity(), SearchGoodsActivity.class);


        startActivity(intent);
    }

    @OnClick(R.id.bt_re_load)
    void bt_re_load() {
        //如果网络出问题了，就要从新加载
        //1、终止掉所有网络请求、重置界面为默认状态
        BaseClient.cancelRequest();
        // Cancelling first keeps late replies from the old round from touching the freshly reset
        // screen. Resetting isFirstLocation makes the next fix reload all data.
        resetMainUiToLoadData();

        //2、从新启动定位
        setTitleBarToLocation();
        isFirstLocation = true;
        mLocationManager.requestLocationUpdates(tencent_request, this);
    }

    /**
     * Built once in init and reused when bt_re_load restarts updates.
     */
    TencentLocationRequest tencent_request;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.homepage_fragment, null, false);
        // Binding must come before init, because init reads the bound fields right away.
        ButterKnife.bind(this, view);

        init();
        return view;
    }

    private void init() {
        //1、初始化定位
        mLocationManager = TencentLocationManager.getInstance(getActivity());
        mLocationManager.setCoordinateType(1);
        // Asks for a fix every 5000 ms at POI level, so the location carries the POI list whose
        // first name becomes the title text.
        tencent_request = TencentLocationRequest.create()
                .setInterval(5000)
                .setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI);
        mLocationManager.requestLocationUpdates(tencent_request, this);

        //2、地址相关的按钮暂时不让点击
        tv_location.setClickable(false);
        iv_search.setClickable(false);

        //3、GSON初始化
        gson = new Gson();


        //ListView底部的加载更多布局
        footerLayout = getActivity().getLayoutInflater().inflate(R.layout.listview_footer, null);
        textMore = (TextView) footerLayout.findViewById(R.id.text_more);
        progressBar = (ProgressBar) footerLayout.findViewById(R.id.load_progress_bar);
        // Footer and header are added before setAdapter, which older Android list views require.
        mListview.addFooterView(footerLayout);
        mRefreshLayout.setChildView(mListview);

        //5、SwipeRefreshLayout初始化，ListView加头布局
        mRefreshLayout.setColorSchemeResources(R.color.google_blue,
                R.color.google_green, R.color.google_red,
                R.color.google_yellow);

        mRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull-to-refresh goes back to page 1, and getShopInfo(false) replaces
                        // the list rather than appending to it.
                        load_page = 1;
                        getShopInfo(false);
                    }
                });

        mRefreshLayout
                .setOnLoadListener(new RefreshLayout.OnLoadListener() {
                    @Override
                    public void onLoad() {
                        // The page is advanced before the request. The footer swaps its text for a
                        // spinner until setSwipeLayoutLoadingEnd or the first-page path restores
                        // it.
                        load_page++;
                        textMore.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        getShopInfo(true);
                    }
                });

        headView = getActivity().getLayoutInflater().inflate(R.layout.homepage_listview_headview, null);
        ll_vp_point = (LinearLayout)headView.findViewById(R.id.ll_vp_point);
        vp_view = (AutoScrollViewPager)headView.findViewById(R.id.vp);
        //拖动ViewPager的时候，失去拖动SwipeRefreshLayout的事件
        vp_view.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mRefreshLayout.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        mRefreshLayout.setEnabled(true);
                        break;
                }
                return false;
            }
        });
        grid_view = (GridView)headView.findViewById(R.id.gv);
        mListview.addHeaderView(headView);
        mListview.setShadowVisible(false);


        //6、顶部导航栏相关初始化
        grid_adapter = new HomePageGridViewAdapter(getActivity(),grid_view);
        grid_view.setAdapter(grid_adapter);
        // advertisements is still null here; the adapter gets real data through setData when the
        // ad reply arrives.
        vp_adapter = new HomePageViewPagerAdapter(getActivity(),advertisements);
        vp_view.setInterval(View_Pager_AUTO_SCROLL_INTERVAL);
        vp_view.setAdapter(vp_adapter);
        vp_view.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The modulo maps any page position onto the dots. With 5 ads, position 7 gives 7
                // % 5 = 2, so the third dot is lit and the rest are turned off.
                for (int i = 0; i < points.length; i++) {
                    if (position % points.length == i) {
                        points[i].setImageResource(R.drawable.vp_tag_on);
                    } else {
                        points[i].setImageResource(R.drawable.vp_tag_off);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        //7、ListView头布局相关设置
        sticky_adapter = new HomePageStickyListAdapter(getActivity(),mListview, homepage_container, rl_title, shops);
        mListview.setAdapter(sticky_adapter);
        // A new sort or filter stores the criteria, shows the loading wheel and reloads from page
        // 1 with the "more data" flag reset.
        sticky_adapter.setOnSortTypeListener(new HomePageStickyListAdapter.OnSortTypeListener() {
            @Override
            public void onSort(String order, String orderType,
                    ClassifySort classify_sort2, ProRul proRule) {
                sort_order = order;
                sort_orderType = orderType;
                classify_sort = classify_sort2;
                proRul = proRule;

                resetMainUiToLoadData();
                isServerHaveMoreShopInfo = true;
                load_page = 1;
                getShopInfo(false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind(this);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();

        // Location updates are stopped here rather than in onDestroyView, so a fix can still
        // arrive while unbound; the early return in onLocationChanged covers that case.
        mLocationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // A fix or reply that lands after the view was unbound has nothing left to show.
        if (tv_location == null) return;
        T.log("定位error:"+error+" reason:"+reason);
        String str = null;
        if(error==TencentLocation.ERROR_OK){
            //定位成功
            tv_location.setClickable(true);
            iv_search.setClickable(true);

            //设置地址
			cityname = location.getCity();

            T.log("city name:"+cityname);
            //设置经纬度
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            T.log("longitude:"+longitude+"latitude:"+latitude);
            // The grid adapter and, later, the shop adapter get the coordinates; Shap keeps them
            // as strings for other screens.
            grid_adapter.setLongLat(latitude,longitude);

            Shap.putString(Shap.KEY_LOCATION_LAT, latitude+"");
            Shap.putString(Shap.KEY_LOCATION_LNG, longitude+"");

            //用第一个POI的名称作为显示的地址
            List<TencentPoi> poilist = location.getPoiList();
            // Each pass reads index 0, so str ends as the first POI's name, or stays null when the
            // list is empty.
            int len = 3;
            for(int i = 0;i<len&&i<poilist.size();i++){
                str = poilist.get(0).getName();
			}

            //只在第一次定位的时候调用
            if (isFirstLocation) {
                //2、判断SharePreferences是否有地址信息
                if (Shap.isHaveAddressInfo()) {
                    //3、解析SharePreferences里的地址信息
                    Type type = new TypeToken<List<ChinaAddress>>() {}
                            .getType();
                    // The region tree saved by getChinaAddressInfo is parsed here, so the network
                    // request is skipped.
                    List<ChinaAddress> chinaAddressList = new Gson().fromJson(Shap.getCHinaAddressInfo(), type);
                    // A province whose name equals cityname stops the whole scan. A city match
                    // ends only the scan of that province's children.
                    for (int i = 0; i < chinaAddressList.size(); i++) {

                        ChinaAddress chinaAddress = chinaAddressList.get(i);
                        if (chinaAddress.getText().equals(cityname)) {
                            //如果这个是省，直接判断，不用再判断市
                            currentCityId = chinaAddress.getId();
                            break;
                        }
                        List<ChinaAddressCity> childrenList = chinaAddress.getChildren();
                        if (childrenList != null) {
                            for (int j = 0; j < childrenList.size(); j++) {
                                ChinaAddressCity children = childrenList.get(j);
                                if (children.getText().equals(cityname)) {
                                    currentCityId = children.getId();
                                    break;
                                }
                            }
                        }
                    }
                    //定位成功之后，请求相关数据
                    getAdvertisement();
                    load_page = 1;
                    getShopInfo(false);
                    getNavigationInfo();

                } else {
                    //4、如果没有保存地址信息，就要请求接口，获取服务器端的地址信息
                    getChinaAddressInfo();
                }
            }
            isFirstLocation = false;
            // Stopping after the first success means one fix per run; the 5000 ms interval matters
            // only while fixes keep failing.
            mLocationManager.removeUpdates(this);
        }else{
            T.log("定位失败");
            str = "定位失败";
            // A failed fix shows the error panel, whose reload button restarts location through
            // bt_re_load.
            tv_location.setClickable(false);
            setMainUiAfterLocationFailed();
        }

        // Either way the title spinner is replaced by the GPS icon. The text is set to the POI
        // name, the failure message or null.
        setTitleBarToLocationEnd();
        tv_location.setText(str);
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        T.log("onStatusUpdate: name:"+name+" status:"+status+" desc:"+desc);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case GET_LOCATION_CHOOSE:
                    // When both extras are present, address02 is written last and is what stays on
                    // screen.
                    String address01 = data.getStringExtra("address01");
                    String address02 =data.getStringExtra("address02");
                    if(address01!=null) tv_location.setText(address01);
                    if(address02!=null) tv_location.setText(address02);
                    break;
                default:
                    break;
            }
        }
    }


    private void  getAdvertisement(){
        // The ad query uses fixed parameter values and asks for at most 5 items.
        String[][] params = new String[][]{
                {"adPositionId", "39"},
                {"size", "5"},
        };

        BaseClient.get(Global.GET_AD_BY_AD_POSITION_ID, params,new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String str) {
                if (mRefreshLayout == null) return;
                // A reply of two characters or fewer, such as an empty JSON array "[]", counts as
                // no ads.
                if(str.length()>2){
                    //解析广告条存在的数据
                    Type t = new TypeToken<List<HomePageAdvertisement>>() {}.getType();
                    advertisements = gson.fromJson(str,t);
                    T.log("advertisements size:"+advertisements.size());

                    vp_adapter.setData(advertisements);
                    vp_adapter.notifyDataSetChanged();
                    isGetAdvertisementSuccess = true;
                    // Auto-scroll starts only once real pages exist.
                    vp_view.startAutoScroll(View_Pager_AUTO_SCROLL_INTERVAL);

                    // The dots are rebuilt to match the new ad count, with the first one lit to
                    // match page 0.
                    points = new ImageView[advertisements.size()];
                    ll_vp_point.removeAllViews();
                    for (int i = 0; i < advertisements.size(); i++) {

                        ImageView iv = new ImageView(getActivity());
                        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        points[i] = new ImageView(getActivity());
                        if (i == 0) {
                            points[i].setImageResource(R.drawable.vp_tag_on);
                        } else {
                            points[i].setImageResource(R.drawable.vp_tag_off);
                        }
                        // Each dot is 16 dp square, converted to pixels.
                        points[i].setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(16), DensityUtil.dip2px(16)));
                        points[i].setPadding(0,10,0,10);
                        ll_vp_point.addView(points[i]);
                    }

                    isLoadDataSuccess();
                }else{
                    T.log("首页广告无数据");
                    // No current ads is a reply too: the page shows without them.
                    isGetAdvertisementSuccess = true;
                    isLoadDataSuccess();
                }
            }
            @Override
            public void onFailure(int statusCode, String str,Throwable error) {
                if (mRefreshLayout == null) return;
                isGetAdvertisementFailed = true;
                isLoadDataFailed();
                T.log("获取首页广告图失败");
                T.log("statusCode:"+statusCode+" str:"+str+" error:"+error.toString());
            }
        });
    }

    private void  getNavigationInfo(){
        String[][] params = new String[][]{
                {"navPos", "0"},
        };

        BaseClient.get(Global.GET_NAV_INFO, params,new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String str) {
                if (mRefreshLayout == null) return;
                // Success is set before the length test, so an empty navigation reply still counts
                // toward showing the page.
                isGetNavigationSuccess = true;
                if(str.length()>2){
                    Type t = new TypeToken<List<Navagation>>() {}.getType();
                    navagationList = gson.fromJson(str,t);
                    T.log("navagationList size:"+navagationList.size());

                    grid_adapter.setData(navagationList);
                    grid_adapter.notifyDataSetChanged();

                    isLoadDataSuccess();
                }else{
                    T.log("首页导航无数据");
                    isLoadDataSuccess();
                }
            }
            @Override
            public void onFailure(int statusCode, String str,Throwable error) {
                if (mRefreshLayout == null) return;
                isGetNavigationFailed = true;
                isLoadDataFailed();
                T.log("获取首页导航信息失败");
                T.log("statusCode:"+statusCode+" str:"+str+" error:"+error.toString());
            }
        });
    }

    private void getShopInfo(final boolean isLoadMore){

        // Once a later page has come back missing, further load-more requests are not sent, and
        // only the footer spinner is reset.
        if(isLoadMore&&!isServerHaveMoreShopInfo){
            T.show("没有更多数据了");
            setSwipeLayoutLoadingEnd();
            return;
        }
        // Before any fix, longitude and latitude are 0.0 and are sent as "0.0"; the latitude goes
        // under "dimesion".
        String[][] params = new String[][]{
                {"page", load_page+""},
                {"rows", load_rows+""},
                {"longitude", longitude+""},
                {"dimesion", latitude+""},
                {"order", sort_order},
                {"orderType", sort_orderType},
                {"majorB", classify_sort==null?"":classify_sort.getId()+""},
                {"proRulId", proRul==null?"":proRul.getProRulId()+""},
                {"shi", currentCityId+""},

        };
        T.log("当前传递的市的ID是:"+currentCityId);
        BaseClient.get(Global.GET_SHOP_LIST_TO_USER, params,new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String str) {
                if (mRefreshLayout == null) return;
                T.log(str);
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    JSONArray array = jsonObject.getJSONArray("rows");
                    //页码从1开始的。用来比对的
                    int response_page = jsonObject.getJSONObject("page").getInt("currentPage");
                    if(load_page==response_page){
                        Type t = new TypeToken<List<Shop>>() {}.getType();
                        // Load-more appends to shops; every other request replaces the list.
                        if(isLoadMore){
                            //上加载
                            //向集合中添加数据，刷新Adapter 设置经纬度 结束加载状态
                            List<Shop> loadmore_shops = gson.fromJson(array.toString(),t);
                            shops.addAll(loadmore_shops);

                            sticky_adapter.setData(shops);
                            sticky_adapter.setLatLong(latitude, longitude);
                            sticky_adapter.notifyDataSetChanged();

                            //设置下拉Loading状态结束
                            setSwipeLayoutLoadingEnd();
                        }else{
                            //下加载
                            shops = gson.fromJson(array.toString(),t);
                            T.log("shops size:"+shops.size());

                            sticky_adapter.setData(shops);
                            sticky_adapter.setLatLong(latitude, longitude);
                            sticky_adapter.notifyDataSetChanged();
                            // After a replacing load, the list jumps back to the top so that the
                            // new results start from their first row.
                            if(mListview!=null)	mListview.setSelection(0);

                            //是否是第一次加载
                            isGetShopInfoSuccess = true;
                            isLoadDataSuccess();

                            //设置下拉Loading状态结束
                            textMore.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            mRefreshLayout.setRefreshing(false);

                            isServerHaveMoreShopInfo = true;
                        }
                    }else{
                        T.show("没有更多数据了");
                        if(isLoadMore){
                            // Only a load-more mismatch blocks later load-more calls through the
                            // check at the top of this method.
                            isServerHaveMoreShopInfo = false;
                            //设置下拉Loading状态结束
                            setSwipeLayoutLoadingEnd();
                        }else{
                            //不上加载应该是点击筛选后，服务器返回没有更多数据
                            //不是点击筛选的话，应该是无数据了，要切模块
                            //如果是点击筛选的话，有可能筛完没有数据了
                            setMainUiAfterLoadData();
                        }
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply without the shop list ends the loading as a failed request does.
                    onFailure(200, str, e);
                }
            }
            @Override
            public void onFailure(int statusCode, String str,Throwable error) {
                if (mRefreshLayout == null) return;
                //设置下拉Loading状态结束
                setSwipeLayoutLoadingEnd();
                isGetShopInfoFailed = true;

                isLoadDataFailed();
                T.show("加载店铺信息失败，请重试");
                T.log("获取店铺信息失败");
                T.log("statusCode:"+statusCode+" str:"+str+" error:"+error.toString());
            }
        });
    }

    /**
     * 重置进入页面时的界面，显示加载中...
     * 隐藏错误界面，隐藏ListView的视图
     */
    private void resetMainUiToLoadData(){
        // The refresh layout is hidden while the wheel shows, so the list cannot be pulled during
        // a reload.
        ll_no_network.setVisibility(View.GONE);
        progress_wheel.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
    }
    /**
     * 设置首页成功后的布局，隐藏错误界面，隐藏加载中的界面，显示ListView的视图
     */
    private void setMainUiAfterLoadData(){
        // Reached through isLoadDataSuccess once all three requests have succeeded, or straight
        // from a shop reply for a page that does not exist.
        ll_no_network.setVisibility(View.GONE);
        progress_wheel.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
    }
    /**
     * 3、设置首页失败后的布局，隐藏加载中的界面，隐藏ListView的视图，显示错误界面
     */
    private void setMainUiAfterLocationFailed() {
        // Shared by a failed fix, a failed region download and any data failure, all of which lead
        // to the reload button.
        progress_wheel.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.GONE);
        ll_no_network.setVisibility(View.VISIBLE);
    }


    /**
     * 设置标题头处于定位的样式
     */
    private void setTitleBarToLocation() {
        // Undone by setTitleBarToLocationEnd when the next fix arrives.
        pb_title.setVisibility(View.VISIBLE);
        iv_gps.setVisibility(View.GONE);
        tv_location.setText(getResources().getString(R.string.homepage_location_ing));
    }

    /**
     * 设置标题头定位结束的样式
     */
    private void setTitleBarToLocationEnd() {
        pb_title.setVisibility(View.GONE);
        iv_gps.setVisibility(View.VISIBLE);
    }

    /**
     * 设置SwipeLayout加载完成
     */
    private void setSwipeLayoutLoadingEnd() {
        // Ends load-more and restores the footer text; it does not end the pull-to-refresh
        // spinner, which only the first-page path does.
        textMore.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        mRefreshLayout.setLoading(false);
    }


    /**
     * 判断首页数据是否加载成功、加载成功之后改变界面
     */
    private void isLoadDataSuccess() {
        // For example, ads and navigation done but shops still pending leaves the wheel showing;
        // the last of the three replies reveals the list.
        if (isGetAdvertisementSuccess && isGetShopInfoSuccess && isGetNavigationSuccess) {
            T.log("加载界面成功");
            setMainUiAfterLoadData();
        }
    }

    /**
     * 判断首页数据是否加载失败、加载失败之后改变界面
     */
    private void isLoadDataFailed() {
        // A single failure is enough. Updates are also stopped, so no later fix can start another
        // round until bt_re_load.
        if(isGetAdvertisementFailed ||	isGetShopInfoFailed||	isGetNavigationFailed){
            setMainUiAfterLocationFailed();
            //停止定位
            mLocationManager.removeUpdates(this);
        }
    }
    /**
     * Called only on the first fix when no region tree is saved yet.
     */
    private void getChinaAddressInfo() {
        String[][] params = new String[][]{
                {"kindId", "161017"},
        };
        BaseClient.get(Global.getDicContentTreeList, params, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String str) {
                //1、保存地区信息
                Shap.saveChinaAddressInfo(str);

                Type type = new TypeToken<List<ChinaAddress>>() {
                }.getType();
                List<ChinaAddress> chinaAddressList = new Gson().fromJson(str, type);
                for (int i = 0; i < chinaAddressList.size(); i++) {
                    ChinaAddress chinaAddress = chinaAddressList.get(i);
                    if (chinaAddress.getText().equals(cityname)) {
                        currentCityId = chinaAddress.getId();
                        break;
                    }
                    List<ChinaAddressCity> childrenList = chinaAddress.getChildren();
                    if (childrenList != null) {
                        for (int j = 0; j < childrenList.size(); j++) {
                            ChinaAddressCity children = childrenList.get(j);
                            if (children.getText().equals(cityname)) {
                                currentCityId = children.getId();
                                break;
                            }
                        }
                    }
                }
                //保存在SharePreferences里后，再次调用并请求数据
                getAdvertisement();
                load_page = 1;
                getShopInfo(false);
                getNavigationInfo();
            }

            @Override
            public void onFailure(int statusCode, String str, Throwable error) {
                if (mRefreshLayout == null) return;
                //定位失败后的界面设置
                setMainUiAfterLocationFailed();
                T.show("获取地区信息失败");
            }
        });
    }




}
