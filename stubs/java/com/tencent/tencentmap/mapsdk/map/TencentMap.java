// stand-in for the Tencent map SDK: the map's camera, which reports its moves to the listener
package com.tencent.tencentmap.mapsdk.map;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.LatLng;

public class TencentMap {
    public interface OnMapCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnMapCameraChangeListener listener;
    private LatLng target;

    public void setOnMapCameraChangeListener(OnMapCameraChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The zoom level is ignored: this only re-reports the current target to the listener as an
     * instant move.
     */
    public void setZoom(int zoom) {
        if (target != null) animateTo(target, 0, null);
    }

    public void animateTo(LatLng latLng, long durationMs, final CancelableCallback callback) {
        target = latLng;
        final CameraPosition position = new CameraPosition(latLng);
        if (listener != null) listener.onCameraChange(position);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onCameraChangeFinish(position);
                if (callback != null) callback.onFinish();
            }
        }, durationMs);
    }
}
