/*
 * Shows the user's recent search keywords and lets them be reused or cleared. init adds a footer
 * holding the clear button, sets the adapter and fetches up to 15 keywords. Tapping a row posts a
 * SearchItemClickEvent carrying that keyword. The clear button sends a clear request; a "success"
 * reply empties the adapter and shows the empty panel. setMainUiVisible keeps only one of the
 * empty panel, spinner or list visible. onDestroyView unbinds the views and sets
 * SearchGoodsActivity.itemRedirect to null.
 */
package com.evvedex.o2o.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvedex.o2o.R;
import com.evvedex.o2o.activity.SearchGoodsActivity;
import com.evvedex.o2o.adapter.SearchKeyWordAdapter;
import com.evvedex.o2o.bean.LyRess;
import com.evvedex.o2o.bean.SearchKeyWord;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.eventbus_bean.SearchItemClickEvent;
import com.evvedex.o2o.util.T;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.welvidor.net.util.BaseClient;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.List;

public class SearchGoods01Fragment extends Fragment {

    @Bind(R.id.ll_no_info)
    LinearLayout ll_no_info;
    @Bind(R.id.progress_wheel)
    ProgressWheel progress_wheel;
    SearchKeyWordAdapter adapter;

    @Bind(R.id.lv_histroy)
    ListView lv_histroy;

    /**
     * Null until the history loads. Row taps read from this list, so it must match what the
     * adapter shows.
     */
    List<SearchKeyWord> keywords;

    /**
     * The footer is inflated by hand rather than bound, so it and ll_clear are not cleared on
     * unbind.
     */
    View footView;
    LinearLayout ll_clear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_good01_fragment, null, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        footView = getActivity().getLayoutInflater().inflate(R.layout.searchkeyword_listview_footview, null);
        ll_clear = (LinearLayout) footView.findViewById(R.id.ll_clear);
        ll_clear.setOnClickListener(clearListener);
        adapter = new SearchKeyWordAdapter(getActivity(), keywords);
        // The footer is added before setAdapter, because older ListView versions only accept a
        // footer added before the adapter is set.
        lv_histroy.addFooterView(footView);
        lv_histroy.setAdapter(adapter);
        lv_histroy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts rows from the top of the list, so for a keyword row it indexes
                // keywords directly.
                EventBus.getDefault().post(new SearchItemClickEvent(keywords.get(position).getKeyWord()));

            }
        });
        // Asks the server for at most 15 history entries.
        String[][] params = {{"rows", "15"}};

        BaseClient.get(Global.selectSearchWord, params, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String response) {
                // lv_histroy is null once the view has been unbound, so a reply that arrives late
                // is ignored.
                if (lv_histroy != null) {
                    // "[]": no search history
                    if (response.length() == 2) {
                        setMainUiVisible(ll_no_info);
                        // With no history, the clear footer is hidden as well.
                        ll_clear.setVisibility(View.GONE);
                    } else {
                        setMainUiVisible(lv_histroy);

                        Gson gson = new Gson();
                        java.lang.reflect.Type type = new TypeToken<List<SearchKeyWord>>() {
                        }.getType();
                        // The whole response body is a JSON array of keywords, parsed directly by
                        // Gson.
                        keywords = gson.fromJson(response, type);
                        adapter.setData(keywords);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String response, Throwable error) {
                // On failure the list is shown with whatever entries the adapter already holds.
                T.show("查询搜索历史失败");
                setMainUiVisible(lv_histroy);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        SearchGoodsActivity.itemRedirect = null;
    }

    /**
     * A field initialiser, so the listener already exists when init attaches it to ll_clear.
     */
    View.OnClickListener clearListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String[][] params = {};

            BaseClient.get(Global.clearSearchList, params, new BaseClient.StringHandler() {
                @Override
                public void onSuccess(String response) {
                    T.log(response);
                    Gson gson = new Gson();
                    LyRess ress = gson.fromJson(response, LyRess.class);
                    // Only a res_type of "success" empties the list; in both cases the server's
                    // lyrss_msg is shown.
                    if ("success".equals(ress.getRes_type())) {
                        adapter.setData(null);
                        adapter.notifyDataSetChanged();
                        setMainUiVisible(ll_no_info);
                        T.show(ress.getLyrss_msg());
                    } else {
                        T.show(ress.getLyrss_msg());
                    }
                }

                @Override
                public void onFailure(int statusCode, String response, Throwable error) {
                    T.show("清空历史失败，请检查网络连接");
                }
            });
        }
    };

    /**
     * Hides the empty panel, the spinner and the list, then shows visibleView. Each view is
     * null-checked because network callbacks can run after unbind.
     */
    private void setMainUiVisible(View visibleView) {
        if (ll_no_info != null)
            ll_no_info.setVisibility(View.GONE);
        if (progress_wheel != null)
            progress_wheel.setVisibility(View.GONE);
        if (lv_histroy != null)
            lv_histroy.setVisibility(View.GONE);
        if (visibleView != null)
            visibleView.setVisibility(View.VISIBLE);
    }
}
