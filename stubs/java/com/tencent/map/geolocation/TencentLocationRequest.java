// stand-in for the Tencent location SDK: a location request
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    public static final int REQUEST_LEVEL_POI = 4;
    long interval;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    /**
     * Ignored; every report here carries POIs.
     */
    public TencentLocationRequest setRequestLevel(int level) {
        return this;
    }
}
