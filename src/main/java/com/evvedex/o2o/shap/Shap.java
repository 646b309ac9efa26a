/*
 * Reads and writes app-wide settings such as location, cookie, first-run and push flags. They are
 * kept as key-value pairs in one private SharedPreferences file, reached through the App
 * singleton. Every accessor reopens the file by name, and every write is committed synchronously,
 * so a value can be read back as soon as the put returns. Absent keys read back as an empty string
 * or false, and the address helpers wrap one fixed key.
 */
package com.evvedex.o2o.shap;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evvedex.o2o.application.App;

/**
 * Static helpers over the "evvedex_data" preferences file; user fields are kept apart in ShapUser's
 * file.
 */
public class Shap {
    //设置界面是否自动下载
    public static String KEY_SETTING_AUTO_UPDATE = "key_setting_is_auto_update";
    //定位信息
    public static String KEY_TENCENT_MAP_LOCATION = "tencent_map_location";
    //定位信息城市
    public static String KEY_TENCENT_MAP_LOCATION_CITY = "tencent_map_location_city";
    //Cookie保存的key
    public static String KEY_COOKIE_STRING = "key_cookie_string";
    //当前省
    public static String KEY_TENCENT_MAP_CURRENT_PROVINCE = "tencent_map_current_province";
    //当前市
    public static String KEY_TENCENT_MAP_CURRENT_CITY = "tencent_map_current_city";
    //当前区
    public static String KEY_TENCENT_MAP_CURRENT_DISTRICT = "tencent_map_current_district";
    /**
     * The accessors here store only strings and booleans, so through this class coordinates can
     * only be kept as text.
     */
    public static String KEY_LOCATION_LAT = "key_location_lat";
    public static String KEY_LOCATION_LNG = "key_location_lng";
    public static String KEY_IS_FIRST_RUN_APP = "key_is_first_run_app";
    public static String KEY_IF_OPEN_JPUSH = "key_if_open_jpush";//是否启动推送
    //保存中国地区信息省市区
    public static String KEY_CHINA_ADDRESS_INFO = "key_china_address_info";
    /**
     * A key never written and a key holding an empty string both return the same value, so callers
     * cannot tell them apart.
     */
    public static String getString(String key) {
        SharedPreferences shap = App.getInstance().getSharedPreferences("evvedex_data", Context.MODE_PRIVATE);
        return shap.getString(key, "");//默认值是空字符串
    }

    public static void putString(String key, String value) {
        SharedPreferences shap = App.getInstance().getSharedPreferences("evvedex_data", Context.MODE_PRIVATE);
        shap.edit().putString(key, value).commit();
    }

    public static boolean getBoolean(String key) {
        SharedPreferences shap = App.getInstance().getSharedPreferences("evvedex_data", Context.MODE_PRIVATE);
        return shap.getBoolean(key, false);//默认值是false
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences shap = App.getInstance().getSharedPreferences("evvedex_data", Context.MODE_PRIVATE);
        shap.edit().putBoolean(key, value).commit();
    }
    /**
     * Writes the same entry as putString(KEY_CHINA_ADDRESS_INFO, value), so both paths overwrite
     * each other.
     */
    public static void saveChinaAddressInfo(String value){
        SharedPreferences shap = App.getInstance().getSharedPreferences("evvedex_data", Context.MODE_PRIVATE);
        shap.edit().putString(KEY_CHINA_ADDRESS_INFO,value).commit();
    }
    public static String getCHinaAddressInfo(){
        SharedPreferences shap = App.getInstance().getSharedPreferences("evvedex_data", Context.MODE_PRIVATE);
        return shap.getString(KEY_CHINA_ADDRESS_INFO,"");
    }
    /**
     * Returns true only for a stored non-empty string, so a saved empty string counts as having no
     * address.
     */
    public static boolean isHaveAddressInfo(){
        String address = getCHinaAddressInfo();
        return !TextUtils.isEmpty(address);
    }
}
