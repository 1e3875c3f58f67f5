/*
 * Writes debug-level messages to logcat under the caller's tag.
 */
package com.lorvavo.baselibrary.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
