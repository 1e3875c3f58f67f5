/*
 * Wraps the member endpoints: invitation-code checks, the member centre, home, ranking,
 * commission, balance, coupons, level, shop, verify and order confirmation. Every method passes
 * the current token from UserUtils to setPm, converts its optional map to JSON as the "request"
 * form field, then posts through setModel and returns the RequestHandle. confirm and go differ
 * only in also embedding a goods array as "goods_info" inside that JSON. All paths sit under vip
 * except go, which posts to coupon/go.
 */
package com.lorvavo.shishida.model;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.httplibrary.model.NetworkBaseModel;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.Map;

/**
 * 会员相关接口
 */
public class VipModel extends NetworkBaseModel{
    /**
     * The context saved here is the one every method hands to UserUtils.getToken.
     */
    public VipModel(Context context){
        this.context = context;
    }

    public RequestHandle verifyinvitationcode(Map<String, String> paramMap, ResponseHandler res) {
        // The token is fetched on each call, before the params are built, so each request carries
        // what UserUtils returns at that moment.
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if(paramMap != null){
            pm.add("request",map2JSON(paramMap,true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/vip/verifyinvitationcode", res).post();
    }

    public RequestHandle center(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if(paramMap != null){
            pm.add("request",map2JSON(paramMap,true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/vip/center", res).post();
    }


    public RequestHandle home(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if(paramMap != null){
            pm.add("request",map2JSON(paramMap,true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/vip/home", res).post();
    }

    public RequestHandle ranking(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if(paramMap != null){
            pm.add("request",map2JSON(paramMap,true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/vip/ranking", res).post();
    }

    /**
     * Builds the JSON object from the map first and then adds the goods array to it. The array
     * therefore travels inside the same "request" string, not as a form field of its own. The
     * request field holds the map's entries plus goods_info with every item of the array.
     */
    public RequestHandle confirm(Map<String, String> paramMap, JSONArray goodsInfoJSONArray, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        // The goods array is attached only when paramMap is non-null; with a null map neither the
        // map nor the goods are sent.
        if(paramMap != null){
            JSONObject jsonObject = map2JSON(paramMap,true);
            // A null array leaves the JSON as the map alone, the same body the plain methods send.
            if(goodsInfoJSONArray != null){
                jsonObject.put("goods_info",goodsInfoJSONArray);
            }
            // toJSONString runs after goods_info is put, so the array is part of the sent string;
            // serializing first would leave it out.
            pm.add("request",jsonObject.toJSONString());
        }
        return setModel(pm, "https://api.service.example/vip/confirm", res).post();
    }

    public RequestHandle commission(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if(paramMap != null){
            pm.add("request",map2JSON(paramMap,true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/vip/commission", res).post();
    }

    public RequestHandle balance(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if(paramMap != null){
            pm.add("request",map2JSON(paramMap,true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/vip/balance", res).post();
    }

    public RequestHandle coupon(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if(paramMap != null){
            pm.add("request",map2JSON(paramMap,true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/vip/coupon", res).post();
    }

    public RequestHandle sendCoupon(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if(paramMap != null){
            pm.add("request",map2JSON(paramMap,true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/vip/sendCoupon", res).post();
    }

    /**
     * Same body shape as confirm (map JSON with goods_info inside), but posted to the coupon/go
     * path, not a vip one.
     */
    public RequestHandle go(Map<String, String> paramMap, JSONArray goodsInfoJSONArray, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if(paramMap != null){
            JSONObject jsonObject = map2JSON(paramMap,true);
            if(goodsInfoJSONArray != null){
                jsonObject.put("goods_info",goodsInfoJSONArray);
            }
            // Serialized only after goods_info is added, so the array is included in the request
            // string.
            pm.add("request",jsonObject.toJSONString());
        }
        return setModel(pm, "https://api.service.example/coupon/go", res).post();
    }

    public RequestHandle level(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if(paramMap != null){
            pm.add("request",map2JSON(paramMap,true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/vip/level", res).post();
    }

    public RequestHandle shop(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if(paramMap != null){
            pm.add("request",map2JSON(paramMap,true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/vip/shop", res).post();
    }

    public RequestHandle verify(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if(paramMap != null){
            pm.add("request",map2JSON(paramMap,true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/vip/verify", res).post();
    }
}
