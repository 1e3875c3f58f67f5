/*
 * Reads and writes user data in the private SharedPreferences file named by USERINFO: login JSON,
 * token, new version code, splash image addresses and a force flag. Every method opens the
 * preferences itself and writes with commit, which saves synchronously on the calling thread.
 * Getters return defaults when a key is absent: an empty string for the token and image addresses,
 * 0 for the version, false for the flag and null for login info.
 */
package com.lorvavo.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lorvavo.baselibrary.entity.LoginRes;

/**
 * 描述：用户信息
 */
public class UserUtils {

    /**
     * Name of the preferences file shared by every method here.
     */
    private static final String USERINFO = "USERINFO";

    /**
     * 功能简述：保存登录信息
     *
     * @param context sp
     * @param json    数据
     */
    public static void saveLoginInfo(Context context, String json) {
        // The JSON is stored as given; it is parsed only when getLoginInfo reads it back.
        SharedPreferences shp = context.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shp.edit();
        editor.putString("logininfo", json);
        // commit writes before returning; its boolean result is ignored.
        editor.commit();
    }

    /**
     * 功能简述：获取用户登录信息
     *
     * @param context sp
     * @return LoginRes 数据
     */
    public static LoginRes getLoginInfo(Context context) {
        SharedPreferences shp = context.getSharedPreferences(USERINFO,
                Context.MODE_PRIVATE);
        String json = shp.getString("logininfo", "");
        // Returns null for both a missing key and an empty stored string.
        if (TextUtils.isEmpty(json))
            return null;
        // fastjson turns the stored text into a LoginRes.
        return JSON.parseObject(json, LoginRes.class);
    }

    /**
     * 功能简述：保存token
     *
     * @param context sp
     * @param token   参数
     */
    public static void saveToken(Context context, String token) {
        SharedPreferences shp = context.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shp.edit();
        editor.putString("token", token);
        editor.commit();
    }

    /**
     * 功能简述：删除token
     *
     * @param context sp
     */
    public static void removeToken(Context context) {
        SharedPreferences shp = context.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shp.edit();
        // Writes an empty string instead of removing the key, so a removed token and a token never
        // saved both read as "".
        editor.putString("token", "");
        editor.commit();
    }

    /**
     * 功能简述：获取token
     *
     * @param context sp
     * @return String token
     */
    public static String getToken(Context context) {
        SharedPreferences shp = context.getSharedPreferences(USERINFO,
                Context.MODE_PRIVATE);
        // Returns "" when no token was ever saved or after removeToken.
        return shp.getString("token", "");
    }

    /**
     * 功能简述：保存新版本号
     *
     * @param context        sp
     * @param newversioncode 参数
     */
    public static void saveNewVersion(Context context, int newversioncode) {
        SharedPreferences shp = context.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shp.edit();
        editor.putInt("newversioncode", newversioncode);
        editor.commit();
    }

    /**
     * 功能简述：获取新版本号
     *
     * @param context sp
     * @return int新版本号
     */
    public static int getNewVersion(Context context) {
        SharedPreferences shp = context.getSharedPreferences(USERINFO,
                Context.MODE_PRIVATE);
        // Returns 0 until saveNewVersion has been called.
        return shp.getInt("newversioncode", 0);
    }

    /**
     * 功能简述：保存启动图片信息
     *
     * @param context                sp
     * @param splashTopImageUrl      网络地址
     * @param splashTopImageLocalUrl 本地地址
     */
    public static void saveSplashTopImage(Context context, String splashTopImageUrl, String splashTopImageLocalUrl) {
        SharedPreferences shp = context.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shp.edit();
        // Both addresses are written in one commit, so they are saved together.
        editor.putString("splashTopImageUrl", splashTopImageUrl);
        editor.putString("splashTopImageLocalUrl", splashTopImageLocalUrl);
        editor.commit();
    }


    /**
     * 功能简述：获取SplashTopImageUrl
     *
     * @param context sp
     * @return String 返回地址
     */
    public static String getSplashTopImageUrl(Context context) {
        SharedPreferences shp = context.getSharedPreferences(USERINFO,
                Context.MODE_PRIVATE);
        return shp.getString("splashTopImageUrl", "");
    }


    /**
     * 功能简述：获取splash得图片
     *
     * @param context sp
     * @return 本地地址
     */
    public static String getSplashTopImageLocalPath(Context context) {
        SharedPreferences shp = context.getSharedPreferences(USERINFO,
                Context.MODE_PRIVATE);
        return shp.getString("splashTopImageLocalUrl", "");
    }

    /**
     * 获取强制登录信息，为了在启动时判断是否需要离开登录页面进入主页面
     *
     * @param context sp
     * @return 为true时则不再走登录页面，而是进入主页面
     */
    public static boolean getForceInfo(Context context) {
        SharedPreferences shp = context.getSharedPreferences(USERINFO,
                Context.MODE_PRIVATE);
        // Defaults to false, meaning the login page, until saveForceInfo stores true.
        return shp.getBoolean("isForceInfo", false);
    }

    /**
     * 保存强制登录制
     *
     * @param context sp
     * @param info    强制登录
     */
    public static void saveForceInfo(Context context, boolean info) {
        SharedPreferences shp = context.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shp.edit();
        // Overwrites any earlier value; commit saves it synchronously.
        editor.putBoolean("isForceInfo", info);
        editor.commit();
    }
}
