/*
 * Shared constants for storage paths, image compression size, paging, dialog delays and broadcast
 * action names.
 */
package com.lorvavo.baselibrary.utils;

/**
 * 基本常量
 */
public class Constants {
    public static final String WEIXIN_APPID = "YOUR_WEIXIN_APPID";
    public static final String imagePath = "cache/imageloader";
    public static final String videoPath = "video/";
    /**
     * 视频、图片临时存储路径
     */
    public static final String tempPath = "appcache/";
    /**
     * Milliseconds. DialogMedical copies it into both of its delays when the dialog is
     * constructed.
     */
    public static final int delayTime = 800;
    /**
     * 压缩分辨率
     */
    public static final int target_width = 750;
    public static final int target_height = 1334;

    /**
     * apk缓存名称
     */
    public final static String apk_name = "cache.apk";

    public static final int pageSize = 20;

    public static final String request ="request";

    /**
     * 充值支付广播ACTION
     */
    public static final String ACTION_PAY = "ACTION_PAY";
}
