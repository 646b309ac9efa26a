/*
 * Finds the device's current location on request and returns a nearby place name to the calling
 * activity. init sets up the Tencent location manager and a POI-level request. Tapping the start
 * area requests updates with this fragment as the listener, and swaps the idle label and icon for
 * a progress label and bar. onLocationChanged restores the idle widgets, then either finishes the
 * activity with the place name or shows a failure text. Updates are removed in onDestroy, after
 * the view has already been unbound.
 */
package com.evvedex.o2o.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvedex.o2o.R;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.geolocation.TencentPoi;

import java.util.List;

public class InputAddress01Fragment extends Fragment implements TencentLocationListener {
    @Bind(R.id.tv_location01)
    TextView tv_location01;
    @Bind(R.id.tv_location02)
    TextView tv_location02;
    @Bind(R.id.iv_location01)
    ImageView iv_location01;
    @Bind(R.id.pb_location02)
    ProgressBar pb_location02;
    private TencentLocationManager mLocationManager;
    private TencentLocationRequest request;


    /**
     * requestLocationUpdates needs init to have run, and onCreateView runs init before any tap can
     * reach this method.
     */
    @OnClick(R.id.rl_start_location)
    void rl_start_location() {
        // 开始定位
        mLocationManager.requestLocationUpdates(request, this);
        tv_location01.setVisibility(View.GONE);
        iv_location01.setVisibility(View.GONE);
        tv_location02.setVisibility(View.VISIBLE);
        pb_location02.setVisibility(View.VISIBLE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.input_address01_fragment, null, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        mLocationManager = TencentLocationManager.getInstance(getActivity());
        //配置坐标类型
        mLocationManager.setCoordinateType(1);
        //创建请求对象，定位间隔为0
        request = TencentLocationRequest.create().setInterval(0).setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // removeUpdates方法，请求停止定位。仅在不再使用Location服务时才需进行此操作，避免资源浪费
        mLocationManager.removeUpdates(this);

    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // A fix that lands after the view was unbound has nothing left to show or return.
        if (tv_location01 == null) return;
        String msg = null;
        tv_location01.setVisibility(View.VISIBLE);
        iv_location01.setVisibility(View.VISIBLE);
        tv_location02.setVisibility(View.GONE);
        pb_location02.setVisibility(View.GONE);
        if (error == TencentLocation.ERROR_OK) {
            List<TencentPoi> poiList = location.getPoiList();
            int size = poiList.size();
            for (int i = 0; i < 3 && i < size; ++i) {
                msg = poiList.get(0).getName();
            }
            //将数据回传给上一个界面
            Intent intent = new Intent();
            // msg ends up as the first POI's name. When the POI list is empty, msg stays null and
            // that null goes into the result.
            intent.putExtra("address01", msg);
            // The name goes back under the extra key address01 with RESULT_OK, and the activity
            // finishes at once, so the first successful fix ends this screen.
            getActivity().setResult(Activity.RESULT_OK, intent);
            this.getActivity().finish();
        } else {
            // On an error the activity stays open and the label shows a failure text, so the user
            // can tap the start area again.
            tv_location01.setText("定位失败");
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }
}
