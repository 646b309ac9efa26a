/*
 * Lists the signed-in user's orders in a pull-to-refresh list that loads 15 rows per page. Only
 * one of the login prompt, spinner, list, empty panel or network-error panel is visible at a time.
 * init shows the login panel when no username is stored and otherwise loads page 1. onRefresh, the
 * reload button, UserEvent and the five order-state events reset page to 1 and reload, while
 * onLoadMore increments page and appends. getOrderInfo sends the current page, so page must be set
 * before each call, and its callback picks the panel to show. onDestroyView unbinds and
 * unregisters, and the callbacks null-check lv_order for replies that arrive later.
 */
package com.evvedex.o2o.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvedex.o2o.R;
import com.evvedex.o2o.activity.LoginActivity;
import com.evvedex.o2o.adapter.MyOrderAdapter;
import com.evvedex.o2o.bean.LogOutEvent;
import com.evvedex.o2o.bean.MyOrder;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.eventbus_bean.CancelOrderEvent;
import com.evvedex.o2o.eventbus_bean.CommentSuccessEvent;
import com.evvedex.o2o.eventbus_bean.CommitGroupPurchaseEvent;
import com.evvedex.o2o.eventbus_bean.ConfirmOrderEvent;
import com.evvedex.o2o.eventbus_bean.PayOrderEvent;
import com.evvedex.o2o.eventbus_bean.UserEvent;
import com.evvedex.o2o.shap.ShapUser;
import com.evvedex.o2o.util.T;
import com.evvedex.o2o.widget.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.welvidor.net.util.BaseClient;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderFragment extends Fragment implements XListView.IXListViewListener {

    @Bind(R.id.ll_no_login)
    LinearLayout ll_no_login;
    @Bind(R.id.ll_no_info)
    LinearLayout ll_no_info;
    @Bind(R.id.progress_wheel)
    ProgressWheel progress_wheel;
    @Bind(R.id.ll_no_network)
    LinearLayout ll_no_network;


    @Bind(R.id.lv_order)
    XListView lv_order;
    MyOrderAdapter adapter;
    /**
     * Holds only the most recently parsed page. The adapter keeps the full list, through setData
     * on a refresh and addData on load more.
     */
    List<MyOrder> myOrders;
    /**
     * One-based page index sent as the page parameter. It is reset to 1 before every fresh load
     * and incremented by onLoadMore.
     */
    int page = 1;
    int rows = 15;

    @OnClick(R.id.bt_login_register)
    void bt_login_register() {
        Intent it = new Intent(getActivity(), LoginActivity.class);
        startActivity(it);
    }

    @OnClick(R.id.bt_re_load)
    void bt_re_load() {
        // Page is reset before the request, so the reply is checked against page 1 and replaces
        // the list rather than appending to it.
        page = 1;
        getOrderInfo(false);
        setMainUiWidgetVisible(progress_wheel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_fragment, null, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        init();
        return view;
    }

    private void init() {
        adapter = new MyOrderAdapter(getActivity(), myOrders);
        // Load-more starts disabled and is switched on once a reply holds more than four rows.
        lv_order.setPullLoadEnable(false);
        lv_order.setPullRefreshEnable(true);
        lv_order.setAdapter(adapter);
        lv_order.setXListViewListener(this);
        String username = ShapUser.getString(ShapUser.KEY_USER_NAME);
        // With no stored username the user is treated as signed out, and no request is sent.
        if (T.isNullorEmpty(username))
            setMainUiWidgetVisible(ll_no_login);
        else
            getOrderInfo(false);
    }


    /**
     * EventBus delivers this on the main thread; the order list reloads from page 1 while the
     * spinner shows.
     */
    public void onEventMainThread(UserEvent event) {
        setMainUiWidgetVisible(progress_wheel);
        page = 1;
        getOrderInfo(false);
    }

    /**
     * Only the panel changes; the adapter keeps the orders it already holds.
     */
    public void onEventMainThread(LogOutEvent event) {
        setMainUiWidgetVisible(ll_no_login);
    }
    /**
     * Cancel, confirm, pay, comment and group-purchase events all reload page 1 behind the spinner
     * and jump back to the first row.
     */
    public void onEventMainThread(CancelOrderEvent event){
        setMainUiWidgetVisible(progress_wheel);
        page = 1;
        getOrderInfo(false);
        //滚动至顶部
        lv_order.setSelection(0);
    }

    public void onEventMainThread(ConfirmOrderEvent event) {
        setMainUiWidgetVisible(progress_wheel);
        page = 1;
        getOrderInfo(false);
        //滚动至顶部
        lv_order.setSelection(0);
    }
    public void onEventMainThread(PayOrderEvent event) {
        setMainUiWidgetVisible(progress_wheel);
        page = 1;
        getOrderInfo(false);
        //滚动至顶部
        lv_order.setSelection(0);
    }
    public void onEventMainThread(CommentSuccessEvent event) {
        setMainUiWidgetVisible(progress_wheel);
        page = 1;
        getOrderInfo(false);
        //滚动至顶部
        lv_order.setSelection(0);
    }

    public void onEventMainThread(CommitGroupPurchaseEvent event) {
        setMainUiWidgetVisible(progress_wheel);
        page = 1;
        getOrderInfo(false);
        //滚动至顶部
        lv_order.setSelection(0);
    }
    private void getOrderInfo(final boolean isLoadmore) {
        // For example, while page is 2 the request sends page=2 and rows=15.
        String[][] params = {{"page", "" + page}, {"rows", "" + rows}};
        BaseClient.get(Global.getUserOrderList, params, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String response) {
                // A reply that lands after the view was unbound has nothing left to show.
                if (lv_order == null) return;
                // Stops whichever pull indicator started this request.
                if (isLoadmore)
                    lv_order.stopLoadMore();
                else
                    lv_order.stopRefresh();
                JSONObject jsonObject = null;


                try {
                    jsonObject = new JSONObject(response);
                    JSONArray array = jsonObject.getJSONArray("rows");
                    int response_page = jsonObject.getJSONObject("page").getInt("curPage");
                    // The server echoes its current page, and a mismatch other than 0 means no
                    // further page. For example, requesting page 4 and receiving curPage 3 shows
                    // the no-more-data message and leaves the adapter unchanged. An empty page
                    // reached by loading more means the same.
                    if (page != response_page && response_page != 0 || isLoadmore && array.length() == 0) {
                        T.show("没有更多数据了");
                    } else {
                        // An empty first page switches to the empty panel.
                        if (array.length() == 0) {
                            setMainUiWidgetVisible(ll_no_info);
                        } else {
                            Gson gson = new Gson();
                            java.lang.reflect.Type type = new TypeToken<List<MyOrder>>() {
                            }.getType();
                            myOrders = gson.fromJson(array.toString(), type);
                            if (isLoadmore)
                                adapter.addData(myOrders);
                            else
                                adapter.setData(myOrders);

                            adapter.notifyDataSetChanged();
                            setMainUiWidgetVisible(lv_order);
                        }
                        // Any reply with five or more rows, a first page included, enables pulling
                        // to load more. Nothing here switches it back off.
                        if (array.length() > 4)
                            lv_order.setPullLoadEnable(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String response, Throwable error) {
                // Any failure, whether from a refresh or from load more, replaces the list with
                // the network-error panel.
                if (lv_order == null) return;
                setMainUiWidgetVisible(ll_no_network);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }


    /**
     * Hides every panel and the list, then shows only visibleView; passing null leaves all of them
     * hidden. Each view is null-checked because callbacks can run after unbind.
     */
    private void setMainUiWidgetVisible(View visibleView) {
        if (ll_no_login != null)
            ll_no_login.setVisibility(View.GONE);
        if (ll_no_network != null)
            ll_no_network.setVisibility(View.GONE);
        if (ll_no_login != null)
            ll_no_login.setVisibility(View.GONE);
        if (progress_wheel != null)
            progress_wheel.setVisibility(View.GONE);
        if (lv_order != null)
            lv_order.setVisibility(View.GONE);
        if (ll_no_info != null)
            ll_no_info.setVisibility(View.GONE);
        if (visibleView != null)
            visibleView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onRefresh() {
        page = 1;
        getOrderInfo(false);
    }

    /**
     * page advances before the request, and isLoadmore set to true makes the reply append to the
     * list. If the server answers with a different curPage, only the no-more-data message appears.
     */
    @Override
    public void onLoadMore() {
        page++;
        getOrderInfo(true);
    }

}
