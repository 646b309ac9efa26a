/*
 * Searches for places near a location and returns the one the user taps to the calling activity.
 * onCreateView binds the views, then init registers with EventBus, wires the adapter and starts a
 * search from the stored location. Each later LatLngEvent reruns the search with its own location.
 * getPoiInfo queries Global.TENCENT_MAP_LOCATION_SEARCH, and an accepted reply replaces both pois
 * and the adapter's data. A row tap puts that row's title and address into the result Intent with
 * RESULT_OK and finishes the activity. onDestroyView unbinds, unregisters and calls
 * BaseClient.cancelRequest, and the callbacks null-check progress_wheel for replies that arrive
 * after unbind.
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

public class NearlyWritingBuildingFragment extends Fragment {

    @Bind(R.id.lv_poi)
    ListView lv_poi;
    @Bind(R.id.progress_wheel)
    ProgressWheel progress_wheel;


    NearlyPoiAdapter adapter;
    Gson gson;
    /**
     * Null until the first accepted reply. The adapter is handed this same list, and row clicks
     * index into it, so a tap resolves against the most recent result.
     */
    List<GeoCoderPoi> pois;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nearly_poi_writing_building, null, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        gson = new Gson();
        EventBus.getDefault().register(this);
        // pois is still null at this point; the adapter receives the real list later through
        // setData.
        adapter = new NearlyPoiAdapter(getActivity(), pois, lv_poi);
        lv_poi.setAdapter(adapter);

        // The first search uses the location string last stored under KEY_TENCENT_MAP_LOCATION,
        // passed unchanged into the nearby(...) boundary.
        String latlng = Shap.getString(Shap.KEY_TENCENT_MAP_LOCATION);
        getPoiInfo(latlng);

        lv_poi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent();
                it.putExtra("title", pois.get(position).getTitle());
                it.putExtra("address", pois.get(position).getAddress());
                getActivity().setResult(FragmentActivity.RESULT_OK, it);
                getActivity().finish();
            }
        });
    }

    /**
     * While registered, EventBus calls this on the main thread for each posted LatLngEvent, so
     * every new location starts a fresh search whose result replaces the list.
     */
    public void onEventMainThread(LatLngEvent event) {
        getPoiInfo(event.getLocation());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        BaseClient.cancelRequest();
    }

    private void getPoiInfo(String location) {
        progress_wheel.setVisibility(View.VISIBLE);
        // Asks for places within 3000 of the location, ordered by distance, first page of 15
        // results, with the keyword and the category filter both set to the same string resource.
        // For example, location "39.9,116.4" gives the boundary nearby(39.9,116.4,3000).
        String[][] params = {{"boundary", "nearby(" + location + ",3000)"}, {"page_size", "15"}, {"page_index", "1"}, {"keyword", getResources().getString(R.string.address_type_writebuilding)}, {"orderby", "_distance"}, {"key", "YOUR_TENCENT_MAP_KEY"}, {"filter", "category=" + getResources().getString(R.string.address_type_writebuilding)}};
        progress_wheel.setVisibility(View.VISIBLE);
        BaseClient.get(Global.TENCENT_MAP_LOCATION_SEARCH, params, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String response) {
                if (progress_wheel != null)
                    progress_wheel.setVisibility(View.GONE);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // Data is applied only when status is 0 and message is exactly "query ok". Any
                    // other reply just hides the spinner and keeps the current list.
                    if (jsonObject.getInt("status") == 0 && jsonObject.getString("message").equals("query ok")) {
                        JSONArray array = jsonObject.getJSONArray("data");
                        Type type = new TypeToken<List<GeoCoderPoi>>() {
                        }.getType();
                        // The data array is turned back into text and parsed by Gson into
                        // GeoCoderPoi objects. pois is replaced so that row clicks index into the
                        // same list the adapter shows.
                        pois = gson.fromJson(array.toString(), type);
                        adapter.setData(pois);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String response, Throwable error) {
                if (progress_wheel != null)
                    progress_wheel.setVisibility(View.GONE);
                // isAdded guards getResources, which needs the fragment to be attached to an
                // activity.
                if (isAdded())
                    T.show(getResources().getString(R.string.please_check_net));
            }
        });
    }
}
