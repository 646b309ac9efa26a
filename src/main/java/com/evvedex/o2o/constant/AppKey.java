/*
 * Holds the Tencent Map application key as one public constant.
 */
package com.evvedex.o2o.constant;

public class AppKey {
    public static final String TENCENT_MAP_APP_KEY = "YOUR_TENCENT_MAP_APP_KEY";
}
