/*
 * Fetches share information for a uid and share type from the share endpoint. It uses the same
 * pattern as the other models: set the token, put the arguments into one JSON "request" field, and
 * POST through setModel.
 */
package com.lorvavo.commonui.model;

import android.content.Context;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.httplibrary.model.NetworkBaseModel;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Function: 分享数据获取
 */
public class ShareModel extends NetworkBaseModel {

    String screen = "1";

    public ShareModel(Context context) {

        this.context = context;

    }

    /**
     * 获取基本的分享信息
     */

    public RequestHandle getshareinfo(String uid, String type, ResponseHandler res) {

        // The token is fetched on each call, so the request carries whatever login state UserUtils
        // holds at that moment.
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();

        Map<String, String> map = new HashMap<>();

        map.put("uid", uid);
        map.put("type", type);

        pm.add("request", map2JSON(map));
        return setModel(pm, "https://api.service.example/index/share", res).post();
    }

}
