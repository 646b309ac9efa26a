/*
 * Lists the points of interest around a location and returns the chosen one to the calling
 * activity. Each LatLngEvent saves its location under Shap.KEY_TENCENT_MAP_LOCATION, where the
 * school and village lists read it. It then sends a reverse-geocoding GET with get_poi=1 to
 * Global.TENCENT_MAP_GEO_ORDER. The result.pois array of a successful reply is parsed into
 * GeoCoderPoi objects and handed to NearlyPoiAdapter, and tapping a row returns that entry's title
 * and address. Unlike the school and village lists, this fragment requests nothing by itself and
 * waits for the first event.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvedex.o2o.R;
import com.evvedex.o2o.adapter.NearlyPoiAdapter;
import com.evvedex.o2o.bean.GeoCoderPoi;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.eventbus_bean.LatLngEvent;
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
 * 地图人显示--附近地址列表
 */
public class NearlyPOIAllFragment extends Fragment {
    /**
     * Null until the first successful reply. The adapter starts out with that null, and row clicks
     * index into whichever list was set last.
     */
    private List<GeoCoderPoi> pois;
    private NearlyPoiAdapter adapter;
    Gson gson;

    @Bind(R.id.lv_poi)
    ListView lv_poi;
    @Bind(R.id.progress_wheel)
    ProgressWheel progress_wheel;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nearly_poi_all,null,false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }
    private void init(){
        gson = new Gson();
        EventBus.getDefault().register(this);
        // The adapter is created once per view and then reused through setData, so the list keeps
        // a single adapter for its lifetime.
        adapter = new NearlyPoiAdapter(getActivity(),pois,lv_poi);
        lv_poi.setAdapter(adapter);
        lv_poi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("title", pois.get(position).getTitle());
                intent.putExtra("address", pois.get(position).getAddress());
                getActivity().setResult(FragmentActivity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
    }
    public void onEventMainThread(LatLngEvent event) {
        // The location is saved before the request is sent, so it is stored even when the lookup
        // fails.
        Shap.putString(Shap.KEY_TENCENT_MAP_LOCATION, event.getLocation());
        //1、逆地址解析
        String params[][] = {{"location",event.getLocation()},{"get_poi","1"},{"key", "YOUR_TENCENT_MAP_KEY"}};
        progress_wheel.setVisibility(View.VISIBLE);
        BaseClient.get(Global.TENCENT_MAP_GEO_ORDER, params,new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String response) {
               if (progress_wheel != null)progress_wheel.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");
                    // Any reply other than status 0 with "query ok" leaves the list unchanged. A
                    // missing result.pois throws a JSONException, which is caught below.
                    if(status==0 && message.equals("query ok")){
                        JSONObject result = jsonObject.getJSONObject("result");
                        // This local array shadows the field, which is why the next lines name
                        // NearlyPOIAllFragment.this explicitly.
                        JSONArray pois = result.getJSONArray("pois");

                        Type type = new TypeToken<List<GeoCoderPoi>>(){}.getType();
                        NearlyPOIAllFragment.this.pois = gson.fromJson(pois.toString(),type);

                        adapter.setData(NearlyPOIAllFragment.this.pois);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String response, Throwable throwable) {
                // Touches views and resources only while the view is bound (and so attached).
                if (progress_wheel != null) {
                    progress_wheel.setVisibility(View.GONE);
                    T.show(getResources().getString(R.string.please_check_net));

                }

            }
        });

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls lv_poi and progress_wheel, and the reply handlers check for that null
        // before using the wheel.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
    /**
     * The four lifecycle overrides add nothing except a T.log call with the callback's name, made
     * after the superclass call.
     */
    @Override
    public void onPause() {
        super.onPause();
        T.log("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        T.log("onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        T.log("onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        T.log("onStop");
    }
}
