/*
 * Wraps four message endpoints (system, order, count and read), and each has the same shape. The
 * user's token from UserUtils goes to setPm before each call. The optional map becomes a JSON
 * string in the "request" form field. setModel then posts it to that method's path and hands back
 * a RequestHandle, and the reply goes to the given ResponseHandler.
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
 * 消息相关接口
 */
public class MessageModel extends NetworkBaseModel{
    /**
     * Keeps the context that each method passes to UserUtils.getToken to look up the current
     * token.
     */
    public MessageModel(Context context){
        this.context = context;
    }

    public RequestHandle system(Map<String, String> paramMap, ResponseHandler res) {
        // The token is read again on every call and not held in a field, so each request uses
        // whatever token UserUtils returns at that moment.
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if(paramMap != null){
            pm.add("request",map2JSON(paramMap,true).toJSONString());
        }
        return setModel(pm,"https://api.service.example/message/system",res).post();
    }

    public RequestHandle order(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if(paramMap != null){
            pm.add("request",map2JSON(paramMap,true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/message/order", res).post();
    }

    public RequestHandle count(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if(paramMap != null){
            pm.add("request",map2JSON(paramMap,true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/message/count", res).post();
    }

    public RequestHandle read(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if(paramMap != null){
            pm.add("request",map2JSON(paramMap,true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/message/read", res).post();
    }
}
