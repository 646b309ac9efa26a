/*
 * Shows address suggestions for a street name entered elsewhere and returns the chosen one to the
 * calling activity. A CityNameEvent stores the city used as the search region. Each AddressEvent
 * sends a GET to Global.TENCENT_MAP_SUGGESTION and turns the reply's data array into Suggestion
 * objects, which InputAddressAdapter shows. Tapping a row puts its title into the result intent as
 * "address02" and finishes the activity. The views and the EventBus registration last from
 * onCreateView to onDestroyView.
 */
package com.evvedex.o2o.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvedex.o2o.R;
import com.evvedex.o2o.adapter.InputAddressAdapter;
import com.evvedex.o2o.bean.Suggestion;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.eventbus_bean.AddressEvent;
import com.evvedex.o2o.eventbus_bean.CityNameEvent;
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
 * 根据输入的街道名称检索联想地址
 */
public class InputAddress02Fragment extends Fragment {
    /**
     * Replaced by each successful search. Row clicks index into it by position, and the positions
     * line up because the adapter is built from this same list.
     */
    private List<Suggestion> suggestions;
    /**
     * Null until a CityNameEvent arrives, so a search made before that sends a null region.
     */
    private String cityname = null;
    private InputAddressAdapter adapter;
    private Gson gson;

    @Bind(R.id.lv_poi)
    ListView lv_poi;
    @Bind(R.id.tv_no_poi)
    TextView tv_no_poi;
    @Bind(R.id.progress_wheel)
    ProgressWheel progress_wheel;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.input_address02_fragment, null, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        gson = new Gson();
        lv_poi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String address02 = suggestions.get(position).getTitle();
                Intent intent = new Intent();
                intent.putExtra("address02", address02);
                // The activity's caller gets RESULT_OK with the "address02" extra, and then the
                // activity closes.
                getActivity().setResult(FragmentActivity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
        return view;
    }
    //接收街道名称
    public void onEventMainThread(final AddressEvent event) {
        // Each request shows the wheel and hides the no-result text. The list keeps its last
        // contents until a reply replaces them.
        progress_wheel.setVisibility(View.VISIBLE);
        tv_no_poi.setVisibility(View.GONE);
        String keyword = event.getAddress();
        String params[][] = {{"region",cityname},{"keyword",keyword},{"key","YOUR_TENCENT_MAP_KEY"},{"region_fix","1"},{"policy","1"}};
        BaseClient.get(Global.TENCENT_MAP_SUGGESTION, params,new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String response) {
                // A reply that lands after the view was unbound has nothing left to show.
                if (progress_wheel == null) return;
                progress_wheel.setVisibility(View.GONE);
                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");
                    // Only status 0 with the message "query ok" updates the views. Any other reply
                    // leaves the wheel hidden and the previous list in place.
                    if(status==0 && message.equals("query ok")){
                        JSONArray data = jsonObject.getJSONArray("data");

                        Type type = new TypeToken<List<Suggestion>>(){}.getType();
                        suggestions = gson.fromJson(data.toString(),type);
                        // An empty data array such as [] gives a size of 0, so the no-result text
                        // is shown in place of the list.
                        if(suggestions.size()==0){
                            tv_no_poi.setVisibility(View.VISIBLE);
                            lv_poi.setVisibility(View.GONE);
                        }else{
                            lv_poi.setVisibility(View.VISIBLE);
                            adapter = new InputAddressAdapter(getActivity(),suggestions,event.getAddress());
                            lv_poi.setAdapter(adapter);
                        }

                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged; the wheel was already hidden above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String response, Throwable throwable) {
                if (progress_wheel == null) return;
                progress_wheel.setVisibility(View.GONE);
                T.show(getResources().getString(R.string.please_check_net));
            }
        });
    }
    //接收城市
    public void onEventMainThread(CityNameEvent event) {
        cityname = event.getCityname();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the three views, and those nulls are what the reply handlers' checks
        // test for.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
