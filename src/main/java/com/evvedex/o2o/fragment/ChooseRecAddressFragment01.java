/*
 * Shows a map with a fixed pin image over its center, moves the camera to the device's location
 * and posts each settled camera center on EventBus as a LatLngEvent. onCreateView binds the views,
 * sets zoom 16 with this fragment as camera listener, builds the location request, lifts the pin
 * and calls init. init registers this fragment for location updates and fills the pager with four
 * tabs of nearby-place fragments. onLocationChanged stores the city, province and district through
 * Shap, and onDestroyView undoes both the binding and the updates.
 */
package com.evvedex.o2o.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvedex.o2o.R;
import com.evvedex.o2o.eventbus_bean.LatLngEvent;
import com.evvedex.o2o.shap.Shap;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.tencentmap.mapsdk.map.CancelableCallback;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import de.greenrobot.event.EventBus;

public class ChooseRecAddressFragment01 extends Fragment implements TencentLocationListener,
		TencentMap.OnMapCameraChangeListener {
	MapView mapView;
	private TencentMap tencentMap;
	@Bind(R.id.iv_center)
	ImageView iv_center;
	private TencentLocationManager locationManager;
	private TencentLocationRequest locationRequest;
	@Bind(R.id.viewpager)
	ViewPager viewPager;
	@Bind(R.id.viewpagertab)
	SmartTabLayout viewPagerTab;

	/**
	 * Runs all of init again: it requests updates once more with this same listener and sets a new
	 * four-tab adapter on the pager.
	 */
	@OnClick(R.id.btn_show_location)
	void btn_show_location() {
		init();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.choose_rec_add_frag01, null);
		mapView = (MapView) view.findViewById(R.id.map);
		ButterKnife.bind(this, view);
		tencentMap = mapView.getMap();
		tencentMap.setZoom(16);
		tencentMap.setOnMapCameraChangeListener(this);
		// The manager and request are kept in fields because init and onDestroyView use them
		// again.
		locationManager = TencentLocationManager.getInstance(getActivity());
		// 创建定位请求
		locationRequest = TencentLocationRequest.create().setInterval(0)
				.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI);
		mapView.getUiSettings().setScaleControlsEnabled(false);// 隐藏地图比例尺控制器
		// Measuring with UNSPECIFIED specs gives the image its natural size, because it has not
		// been laid out yet and getMeasuredHeight would be 0. For example, a 60-pixel-tall pin
		// gets 30 extra pixels of bottom padding.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		iv_center.measure(w, h);
		int height = iv_center.getMeasuredHeight();
		iv_center.getMeasuredWidth();

		// Shift the center marker up so its tip points at the map center
		iv_center.setPadding(iv_center.getPaddingLeft(),
				iv_center.getPaddingTop(), iv_center.getPaddingRight(),
				iv_center.getPaddingBottom() + height / 2);
		init();// 初始化腾讯地图
		return view;
	}

	private void init() {
		// requestLocationUpdates returns 0 on success, and codes 1 to 3 each log their own
		// message. Any other value is ignored, and the pager is built below whatever the code is.
		int error = locationManager.requestLocationUpdates(locationRequest,
				this);
		switch (error) {
		case 0:

			Log.e("location", "成功注册监听器");

			break;

		case 1:

			Log.e("location", "设备缺少使用腾讯定位服务需要的基本条件");

			break;

		case 2:

			Log.e("location", "manifest 中配置的 key 不正确");

			break;

		case 3:

			Log.e("location", "自动加载libtencentloc.so失败");

			break;

		default:

			break;

		}
		// Tab titles come from string resources, and each tab holds the named fragment class under
		// the child fragment manager, so the tabs live within this fragment's lifecycle.
		final FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
				this.getChildFragmentManager(), FragmentPagerItems
						.with(getActivity())
						.add(getResources().getString(
								R.string.address_type_all),
								NearlyPOIAllFragment.class)
						.add(getResources().getString(
								R.string.address_type_writebuilding),
								NearlyWritingBuildingFragment.class)
						.add(getResources().getString(
								R.string.address_type_village),
								NearlyVillageFragment.class)
						.add(getResources().getString(
								R.string.address_tag_school),
								NearlySchoolFragment.class).create());
		viewPager.setAdapter(adapter);
		// The tab strip is handed the pager only after the adapter is set, because it builds its
		// tabs from that adapter.
		viewPagerTab.setViewPager(viewPager);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the bound views, so none outlive the destroyed view, and stops the location
		// updates that init asked for with this fragment as the listener.
		ButterKnife.unbind(this);
		locationManager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(TencentLocation location, int error,
			String reason) {
		// Any fix with an error other than ERROR_OK is dropped without moving the map or storing
		// anything.
		if (error == TencentLocation.ERROR_OK) {
			LatLng latLng = new LatLng(location.getLatitude(),
					location.getLongitude());
			tencentMap.animateTo(latLng, 0, new CancelableCallback() {
				@Override
				public void onFinish() {
				}

				@Override
				public void onCancel() {
				}
			});
			// The city is written under two keys, LOCATION_CITY and CURRENT_CITY.
			Shap.putString(Shap.KEY_TENCENT_MAP_LOCATION_CITY, location.getCity());
			Shap.putString(Shap.KEY_TENCENT_MAP_CURRENT_PROVINCE, location.getProvince());
			Shap.putString(Shap.KEY_TENCENT_MAP_CURRENT_CITY, location.getCity());
			Shap.putString(Shap.KEY_TENCENT_MAP_CURRENT_DISTRICT, location.getDistrict());
		}
	}

	@Override
	public void onStatusUpdate(String name, int status, String desc) {
	}

	@Override
	public void onCameraChange(CameraPosition cameraposition) {
	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraposition) {
		// The posted string is latitude, a comma, then longitude in Java's default double format:
		// latitude 39.9 and longitude 116.4 give "39.9,116.4".
		LatLng latLng = cameraposition.getTarget();
		String location = latLng.getLatitude() + "," + latLng.getLongitude();
		EventBus.getDefault().post(new LatLngEvent(location));
	}
}
