/*
 * Shows place suggestions for a typed address and hands the chosen one back to the host activity.
 * Each AddressEvent posted on the EventBus triggers a GET to the Tencent map suggestion service,
 * limited to the city stored in Shap. A successful reply is parsed into the suggestions list,
 * which both the adapter and the item click listener read. Tapping a row puts its title and
 * address into the result intent and finishes the activity. Binding and EventBus registration
 * happen in onCreateView and are undone together in onDestroyView.
 */
package com.evvedex.o2o.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

public class ChooseRecAddressFragment02 extends Fragment {
    @Bind(R.id.lv_poi)
    ListView lv_poi;
    @Bind(R.id.tv_no_poi)
    TextView tv_no_poi;
    @Bind(R.id.progress_wheel)
    ProgressWheel progress_wheel;
    private Gson gson;
    private List<Suggestion> suggestions;
    private InputAddressAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.choose_rec_add_frag02, null, false);
        ButterKnife.bind(this, view);
        // Registering here and unregistering in onDestroyView keeps event delivery to the span in
        // which the views are bound.
        EventBus.getDefault().register(this);
        gson = new Gson();
        lv_poi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes the same suggestions list that was handed to the adapter, so a
                // row and its data stay in step until the next reply replaces both.
                intent.putExtra("title", suggestions.get(position).getTitle());
                intent.putExtra("address", suggestions.get(position).getAddress());
                getActivity().setResult(Activity.RESULT_OK, intent);
                ChooseRecAddressFragment02.this.getActivity().finish();
            }
        });

        return view;
    }

    /**
     * EventBus calls this on the main thread for each AddressEvent, so the widgets can be touched
     * directly. A new keyword hides the no-result text and shows the wheel before the request goes
     * out.
     */
    public void onEventMainThread(final AddressEvent event) {
        progress_wheel.setVisibility(View.VISIBLE);
        tv_no_poi.setVisibility(View.GONE);
        final String keyword = event.getAddress();
//TODO 替换为自己的KEY
        String[][] params = {
                {"region", Shap.getString(Shap.KEY_TENCENT_MAP_LOCATION_CITY)},
                {"keyword", keyword},
                {"key", "YOUR_TENCENT_MAP_KEY"},
                {"region_fix", "1"},
                {"policy", "1"}
        };

        BaseClient.get(Global.TENCENT_MAP_SUGGESTION, params, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String str) {
                // A reply that lands after the view was unbound has nothing left to show.
                if (progress_wheel == null) return;
                progress_wheel.setVisibility(View.GONE);

                try {
                    JSONObject jsonObject = new JSONObject(str);
                    // Only a status of 0 together with the message "query ok" counts as success.
                    // Any other reply leaves the wheel hidden and the previous list in place.
                    if (jsonObject.getInt("status") == 0 && jsonObject.getString("message").equals("query ok")) {
                        JSONArray array = jsonObject.getJSONArray("data");
                        Type t = new TypeToken<List<Suggestion>>() {
                        }.getType();
                        suggestions = gson.fromJson(array.toString(), t);

                        // An empty data array shows the no-result text and hides the list, instead
                        // of attaching an empty adapter.
                        if (suggestions.size() == 0) {
                            // 无结果
                            tv_no_poi.setVisibility(View.VISIBLE);
                            lv_poi.setVisibility(View.GONE);
                        } else {
                            lv_poi.setVisibility(View.VISIBLE);
                            // The typed keyword is passed to the adapter along with the results.
                            adapter = new InputAddressAdapter(getActivity(), suggestions, event.getAddress());
                            lv_poi.setAdapter(adapter);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(int statusCode, String str, Throwable error) {
                // On a network failure the wheel is hidden and a check-network toast is shown, and
                // the previous list stays visible.
                if (progress_wheel == null) return;
                progress_wheel.setVisibility(View.GONE);
                T.show(getResources().getString(R.string.please_check_net));
            }

        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
