// stand-in for the Tencent map SDK: map control settings (nothing is drawn)
package com.tencent.tencentmap.mapsdk.map;

public class UiSettings {
    public void setScaleControlsEnabled(boolean enabled) {
    }
}
