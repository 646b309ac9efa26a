// stand-in for the Tencent location SDK: a place near the fix
package com.tencent.map.geolocation;

public interface TencentPoi {
    String getName();
}
