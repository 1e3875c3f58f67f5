/*
 * Wraps two group endpoints. Each call hands the signed-in user's token from UserUtils to setPm,
 * packs the optional parameter map into one JSON string under the form field "request", and posts
 * it through setModel. The returned RequestHandle tracks the call, and the given ResponseHandler
 * gets the reply.
 */
package com.lorvavo.shishida.model;

import android.content.Context;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.httplibrary.model.NetworkBaseModel;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.Map;

/**
 * 分组相关接口
 */
public class GroupModel extends NetworkBaseModel {
    public GroupModel(Context context){
        this.context = context;
    }

    public RequestHandle my(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        // With a null map the post goes out with no request field at all.
        if(paramMap != null){
            pm.add("request",map2JSON(paramMap,true).toJSONString());
        }
        return setModel(pm,"https://api.service.example/group/my",res).post();
    }

    public RequestHandle info(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if(paramMap != null){
            pm.add("request",map2JSON(paramMap,true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/group/info", res).post();
    }
}
