/*
 * Lists residential villages near a location and returns the chosen one to the calling activity.
 * When its view is created it searches around the location last saved under
 * Shap.KEY_TENCENT_MAP_LOCATION, and each later LatLngEvent repeats the search for the new
 * location. getPoiInfo sends a GET to Global.TENCENT_MAP_LOCATION_SEARCH, parses the reply's data
 * array into GeoCoderPoi objects and passes them to NearlyPoiAdapter. Tapping a row returns that
 * entry's title and address.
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
 * 地图人显示--附近小区
 */
public class NearlyVillageFragment extends Fragment {
    /**
     * Null until the first successful search. Each success replaces it, and row clicks read from
     * it by position.
     */
    List<GeoCoderPoi> pois;
    NearlyPoiAdapter adapter;
    Gson gson;

    @Bind(R.id.lv_poi)
    ListView lv_poi;
    @Bind(R.id.progress_wheel)
    ProgressWheel progress_wheel;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nearly_poi_village, null, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }
    private void init() {
        gson = new Gson();
        EventBus.getDefault().register(this);
        adapter = new NearlyPoiAdapter(getActivity(),pois,lv_poi);
        lv_poi.setAdapter(adapter);
        // Reuses the location that NearlyPOIAllFragment saved when it handled a LatLngEvent, so
        // this list loads without waiting for a new event.
        String latlng = Shap.getString(Shap.KEY_TENCENT_MAP_LOCATION);
        getPoiInfo(latlng);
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

    /**
     * Reruns the search for each new location. The results replace the list rather than being
     * appended to it.
     */
    public void onEventMainThread(LatLngEvent event) {
        getPoiInfo(event.getLocation());
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the views, which onSuccess checks for before hiding the wheel.
        // Unregistering stops further LatLngEvents from arriving.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
    private  void getPoiInfo(String location){
        //2、利用关键词检索附近的地址

        progress_wheel.setVisibility(View.VISIBLE);
        // The boundary is nearby(<location>,3000), so a location "a,b" gives nearby(a,b,3000).
        // Only page 1, with at most 15 results ordered by _distance, is requested, and the
        // address_type_village string serves as both the keyword and the category filter.
        String params [][] = {{"boundary","nearby("+location+",3000)"},{"page_size","15"},{"page_index","1"},{"keyword",getResources().getString(R.string.address_type_village)},{"orderby","_distance"},{"key","YOUR_TENCENT_MAP_KEY"},{"filter","category="+getResources().getString(R.string.address_type_village)}};
        progress_wheel.setVisibility(View.VISIBLE);
        BaseClient.get(Global.TENCENT_MAP_LOCATION_SEARCH, params, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String response) {
                if(progress_wheel!=null)progress_wheel.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");
                    // Any other status or message leaves the previous list shown, and a JSON error
                    // is only logged.
                    if(status==0 && message.equals("query ok")){
                        JSONArray data = jsonObject.getJSONArray("data");

                        Type type = new TypeToken<List<GeoCoderPoi>>(){}.getType();
                        NearlyVillageFragment.this.pois = gson.fromJson(data.toString(),type);

                        adapter.setData(NearlyVillageFragment.this.pois);
                        adapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, String response, Throwable throwable) {
                // isAdded guards the getResources call, which needs the fragment to be attached to
                // an activity.
                if (isAdded()) {
                    progress_wheel.setVisibility(View.GONE);
                     T.show(getResources().getString(R.string.please_check_net));
                }
            }
        });
    }

}
