/*
 * Keeps the search history as one JSON string under the key search_his in the private preferences
 * file named by mall, and reads it back as a JSONArray.
 */
package com.lorvavo.electroniccommerce.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

public class MallLocalUtils {
    /**
     * 局部存储名称
     */
    private final static String mall = "mall";


    /**
     * 保存搜索历史
     * @param context context
     * @param searchInfo 历史集合
     */
    public static void saveSearchHisInfo(Context context, JSONArray searchInfo){
        SharedPreferences shp = context.getSharedPreferences(mall,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shp.edit();
        // Passing null deletes the stored history instead of writing any text for it.
        if (searchInfo != null){
            editor.putString("search_his",searchInfo.toJSONString());
        } else {
            editor.remove("search_his");
        }
        // commit writes synchronously, so a read right after this call sees the new value.
        editor.commit();
    }

    /**
     * 获得搜索历史
     * @param context
     * @return 集合
     */
    public static JSONArray getSearchHisInfo(Context context){
        SharedPreferences shp = context.getSharedPreferences(mall,Context.MODE_PRIVATE);
        String result = shp.getString("search_his","");
        // A missing key and a stored empty string both come back as null, so callers must check
        // for null.
        if (TextUtils.isEmpty(result)){
            return null;
        } else {
            return JSON.parseObject(result,JSONArray.class);
        }
    }

}
