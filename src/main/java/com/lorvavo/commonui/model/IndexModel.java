/*
 * Builds authenticated POST requests for the upgrade check, sign-in and feedback endpoints. Each
 * method first passes the current token to setPm, then puts its arguments into a HashMap. It
 * serializes that map with map2JSON into a single "request" form field and returns the
 * RequestHandle from setModel(...).post(), which lets callers track or cancel the call. The
 * constructor's context is used only to look up that token.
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

public class IndexModel extends NetworkBaseModel {

    public IndexModel(Context context) {
        this.context = context;
    }

    /**
     * 升级检测
     *
     * @param version  当前版本
     * @param channel  渠道
     */
    public RequestHandle upgrade(String type, String version, String channel, String category, ResponseHandler res) {

        // The token is read again on every call, so a request always carries whatever login state
        // UserUtils holds at that moment.
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();

        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("version", version);
        map.put("channel", channel);
        map.put("category", category);

        // Only the form field "request" is sent; all arguments, null values included, go through
        // map2JSON as one JSON string.
        pm.add("request", map2JSON(map));
        return setModel(pm, "https://api.service.example/index/upgrade", res).post();
    }

    /**
     * 签到
     */
    public RequestHandle signin(String uid, ResponseHandler res) {

        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();

        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);

        pm.add("request", map2JSON(map));
        return setModel(pm, "https://api.service.example/index/signin", res).post();
    }

    /**
     * 反馈信息提交
     */
    public RequestHandle feedback(String feedback_type, String att_id, String content, String account_qq, String account_mobile,  ResponseHandler res) {

        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();

        Map<String, String> map = new HashMap<>();
        map.put("feedback_type", feedback_type);
        map.put("att_id", att_id);
        map.put("content", content);
        map.put("account_qq", account_qq);
        map.put("account_mobile", account_mobile);

        pm.add("request", map2JSON(map));
        return setModel(pm, "https://api.service.example/index/feedback", res).post();
    }


}
