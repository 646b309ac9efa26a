/*
 * Searches shops by a store-name keyword and lists the matches, showing one of three states at a
 * time: progress wheel, result list or empty view. A keyword arrives either from the static
 * SearchGoodsActivity.itemRedirect when the view is built or from each StoreNameEvent posted on
 * the EventBus. Both routes end in getKeyWordInfo, which sends the keyword with the stored
 * longitude and latitude and fills the adapter from the reply. EventBus registration and the bound
 * views last as long as the view, from onCreateView to onDestroyView.
 */
package com.evvedex.o2o.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvedex.o2o.R;
import com.evvedex.o2o.activity.SearchGoodsActivity;
import com.evvedex.o2o.adapter.NavgationActivityAdapter;
import com.evvedex.o2o.bean.Shop;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.eventbus_bean.StoreNameEvent;
import com.evvedex.o2o.shap.Shap;
import com.evvedex.o2o.util.T;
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

/**
 * 按店名搜索
 */
public class SearchGoods02Fragment extends Fragment {
    @Bind(R.id.lv_store)
    ListView lv_store;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    @Bind(R.id.progress_wheel)
    ProgressWheel progress_wheel;
    /**
     * Never changed in this class, so every search requests page 1 with up to 25 rows.
     */
    int page = 1;
    int rows = 25;
    /**
     * Starts null, so the adapter first receives a null list; each non-empty reply replaces it.
     */
    List<com.evvedex.o2o.bean.Shop> shops;//请求店铺的信息
    NavgationActivityAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_good02_fragment, null, false);
        // Binding must come before init, which sets the adapter on lv_store.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        init();
        return view;
    }

    private void init() {
        adapter = new NavgationActivityAdapter(getActivity(), shops);
        lv_store.setAdapter(adapter);
        // A keyword left in the activity's static field starts a search at once; otherwise the
        // list waits for a StoreNameEvent.
        if (SearchGoodsActivity.itemRedirect != null) {
            getKeyWordInfo(SearchGoodsActivity.itemRedirect);
        }
    }

    /**
     * EventBus finds this handler by its name and runs it on the main thread for every
     * StoreNameEvent, so the view fields can be touched directly.
     */
    public void onEventMainThread(StoreNameEvent storeNameEvent) {
        T.log("接收到了StoreNameEvent:" + storeNameEvent.getStoreName());
        setMainUiVisible(progress_wheel);
        String keyword = storeNameEvent.getStoreName();
        getKeyWordInfo(keyword);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        // Cleared so a later view of this fragment does not rerun the old keyword in init.
        SearchGoodsActivity.itemRedirect = null;
    }

    /**
     * Hides all three state views and then shows only v, so at most one is visible; the null
     * checks let it run after unbind, and a null v leaves everything hidden.
     */
    private void setMainUiVisible(View v) {
        if (lv_store != null) {
            lv_store.setVisibility(View.GONE);
        }
        if (ll_empty != null) {
            ll_empty.setVisibility(View.GONE);
        }
        if (progress_wheel != null) {
            progress_wheel.setVisibility(View.GONE);
        }
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 模糊查询店铺 信息
     */
    private void getKeyWordInfo(String KeyWord) {
        setMainUiVisible(progress_wheel);
        // The latitude is sent under the key dimesion.
        String[][] params = {{"keyWord", KeyWord}, {"longitude", Shap.getString(Shap.KEY_LOCATION_LNG)},
                {"dimesion", Shap.getString(Shap.KEY_LOCATION_LAT)}, {"page", page + ""}, {"rows", rows + ""}};
        BaseClient.get(Global.GET_SHOP_LIST_TO_USER, params, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String response) {
                // A null list means the view was unbound before the reply came, so the reply is
                // dropped.
                if (lv_store != null) {
                    Gson gson = new Gson();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        JSONArray array = null;
                        array = jsonObject.getJSONArray("rows");
                        int response_page = jsonObject.getJSONObject("page").getInt("currentPage");
                        // Only a reply for the requested page is drawn; with page fixed at 1, a
                        // reply whose currentPage is 1 shows the list.
                        if (page == response_page) {
                            setMainUiVisible(lv_store);
                            Type t = new TypeToken<List<com.evvedex.o2o.bean.Shop>>() {
                            }.getType();
                            if (array.length() == 0) {//没有搜索结果，显示空视图
                                setMainUiVisible(ll_empty);
                            } else {//网络加载数据成功
                                // Results replace the previous data rather than being appended.
                                shops = gson.fromJson(array.toString(), t);
                                adapter.setData(shops);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // A currentPage of 0 skips the block above, since page is 1, and shows the
                        // empty view instead.
                        if (response_page == 0) {
                            setMainUiVisible(ll_empty);

                        }
                    } catch (JSONException e) {
                        // A malformed reply is only logged, and the progress wheel stays on.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String response, Throwable error) {
                // getResources needs an attached fragment, so a failure after detaching does
                // nothing; otherwise the list comes back and the please_check_net string goes to
                // T.show.
                if (isAdded()) {
                    setMainUiVisible(lv_store);
                    T.show(getResources().getString(R.string.please_check_net));
                }
            }
        });
    }
}
