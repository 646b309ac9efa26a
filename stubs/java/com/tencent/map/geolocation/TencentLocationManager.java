// stand-in for the Tencent location SDK: reports a fixed location read from system properties
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers each request on the main-thread handler, repeating every interval milliseconds while
 * that interval is positive, without any real positioning.
 */
public class TencentLocationManager {
    private static TencentLocationManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, Runnable> active = new HashMap<>();

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) instance = new TencentLocationManager();
        return instance;
    }

    /**
     * Ignored here; the SDK would switch between WGS84 and GCJ-02 coordinates.
     */
    public void setCoordinateType(int type) {
    }

    public int requestLocationUpdates(final TencentLocationRequest request, final TencentLocationListener listener) {
        removeUpdates(listener);
        Runnable report = new Runnable() {
            @Override
            public void run() {
                if (request.interval > 0) handler.postDelayed(this, request.interval);
                else active.remove(listener);
                listener.onLocationChanged(new Fix(), TencentLocation.ERROR_OK, "OK");
            }
        };
        active.put(listener, report);
        handler.post(report);
        // Always 0 here; the SDK returns nonzero error codes on failure.
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        Runnable report = active.remove(listener);
        if (report != null) handler.removeCallbacks(report);
    }

    private static class Fix implements TencentLocation {
        @Override
        public double getLatitude() {
            return Double.parseDouble(System.getProperty("tencent.location.lat", "39.9087"));
        }

        @Override
        public double getLongitude() {
            return Double.parseDouble(System.getProperty("tencent.location.lng", "116.3975"));
        }

        @Override
        public String getProvince() {
            return System.getProperty("tencent.location.province", "北京市");
        }

        @Override
        public String getCity() {
            return System.getProperty("tencent.location.city", "北京市");
        }

        @Override
        public String getDistrict() {
            return System.getProperty("tencent.location.district", "东城区");
        }

        @Override
        public List<TencentPoi> getPoiList() {
            List<TencentPoi> pois = new ArrayList<>();
            for (final String name : System.getProperty("tencent.location.pois", "天安门,天安门广场,故宫博物院").split(",")) {
                if (!name.isEmpty()) pois.add(new TencentPoi() {
                    @Override
                    public String getName() {
                        return name;
                    }
                });
            }
            return pois;
        }
    }
}
