/*
 * Wraps the user-centre endpoints: home info, the favourites list, sign info and sign. Every
 * public method follows one sequence. It passes the current token from UserUtils to setPm, turns
 * the optional map into a JSON string under "request", and lets setModel post it to its path and
 * return the RequestHandle. A private helper can also add single typed values to a RequestParams,
 * keeping only values it can send.
 */
package com.lorvavo.shishida.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.httplibrary.model.NetworkBaseModel;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.Map;

public class UserModel extends NetworkBaseModel {

    public UserModel(Context context){
        this.context = context;
    }

    /**
     * 获取个人中心
     *
     * @param paramMap map
     * @param res response
     * @return RequestHandle
     */
    public RequestHandle getMyPageInfo(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if(paramMap != null){
            pm.add("request",map2JSON(paramMap,true).toJSONString());
        }
        return setModel(pm,"https://api.service.example/user/home",res).post();
    }

    /**
     * 获取个人中心-我收藏的-列表
     *
     * @param paramMap map
     * @param res response
     * @return RequestHandle
     */
    public RequestHandle list(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if(paramMap != null){
            pm.add("request",map2JSON(paramMap,true).toJSONString());
        }
        return setModel(pm,"https://api.service.example/favorite/list",res).post();
    }

    public RequestHandle signinfo(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if(paramMap != null){
            pm.add("request",map2JSON(paramMap,true).toJSONString());
        }
        return setModel(pm,"https://api.service.example/user/signinfo",res).post();
    }

    public RequestHandle sign(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if(paramMap != null){
            pm.add("request",map2JSON(paramMap,true).toJSONString());
        }
        return setModel(pm,"https://api.service.example/user/sign",res).post();
    }


    /**
     * Adds a value only in two cases: a JSONObject is put as an object, and a non-empty String is
     * added as text. Null, an empty string or any other type leaves pm unchanged. For example, a
     * String "5" adds key=5, while an Integer 5 adds nothing.
     */
    private void addParams(RequestParams pm,String key,Object value){
        if(value != null){
            if(value instanceof JSONObject){
                pm.put(key, value);
            }else if(value instanceof String && !TextUtils.isEmpty((String) value)){
                pm.add(key, (String) value);
            }
        }
    }
}
