// stand-in for the Tencent map SDK: told when a camera move ends
package com.tencent.tencentmap.mapsdk.map;

public interface CancelableCallback {
    void onFinish();

    void onCancel();
}
