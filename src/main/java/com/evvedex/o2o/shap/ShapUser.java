/*
 * Keeps the signed-in user's profile and balance fields as strings in a private SharedPreferences
 * file reached through the App singleton. getString and putString reopen that file on every call
 * and commit writes synchronously. clear() removes every key in it at once and leaves Shap's
 * settings untouched.
 */
package com.evvedex.o2o.shap;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvedex.o2o.application.App;

/**
 * User fields live in "evvedex_data_user", apart from Shap's "evvedex_data", so clear() wipes user
 * data alone.
 */
public class ShapUser {
    /**
     * userToken
     */
    public static String KEY_USER_ID = "key_user_id";
    /**
     * Every key, the auth and state flags included, is read and written only as a string here, so
     * callers must parse flags and numbers themselves.
     */
    public static String KEY_USER_NO = "key_user_no";
    public static String KEY_USER_NAME = "key_user_name";
    public static String KEY_USER_FULL_NAME = "key_user_full_name";
    /**
     * 用户头像
     */
    public static String KEY_USER_HEAD_IMG_URL = "key_user_head_img_url";
    public static String KEY_USER_PASSWORD_REAL = "key_user_password_real";
    public static String KEY_USER_STATE = "key_user_state";
    /**
     * 用户手机号
     */
    public static String KEY_USER_PHONE = "key_user_phone";
    public static String KEY_USER_EMAIL = "key_user_email";
    public static String KEY_USER_IS_PHONE_AUTH = "key_user_isPhoneAuth";
    public static String KEY_USER_IS_EMAIL_AUTH = "key_user_isEmailAuth";
    /**
     * 环游币
     */
    public static String KEY_RP_NUM = "key_rp_num";
    /**
     * 环游花呗
     */
    public static String KEY_T2 = "key_t2";
    /**
     * 未打款担保
     */
    public static String KEY_T4 = "key_t4";
    /**
     * 代金
     */
    public static String KEY_RELATPNUM = "key_relatpnum";
    /**
     * String QQ用户id
     */
    public static String KEY_USER_QQ = "key_user_qq";

    /**
     * An unset key returns an empty string, which is also what every key yields after clear().
     */
    public static String getString(String key) {
        SharedPreferences shap = App.getInstance().getSharedPreferences("evvedex_data_user", Context.MODE_PRIVATE);
        return shap.getString(key, "");//默认值是空字符串
    }

    public static void putString(String key, String value) {
        SharedPreferences shap = App.getInstance().getSharedPreferences("evvedex_data_user", Context.MODE_PRIVATE);
        shap.edit().putString(key, value).commit();
    }

    /**
     * The clear is committed synchronously, so any read made after this returns sees an empty
     * file.
     */
    public static void clear() {
        SharedPreferences shap = App.getInstance().getSharedPreferences("evvedex_data_user", Context.MODE_PRIVATE);
        shap.edit().clear().commit();
    }
}
