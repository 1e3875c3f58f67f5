/*
 * Builds the account requests: SMS codes, register, login, social login, logout, password and
 * mobile changes, profile edits and the home page. Every method sets the current token with setPm
 * and wraps its arguments in one "request" form field before calling setModel(...).post(). Most
 * methods serialize with map2JSON(map); modifymobile, both modify overloads and getMyPageInfo
 * instead call map2JSON(map, true) and then toJSONString(). Callers such as FragmentModifyPassword
 * pass a ResponseHandler that wraps their page callbacks, and they keep the returned
 * RequestHandle.
 */
package com.lorvavo.commonui.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.httplibrary.model.NetworkBaseModel;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.HashMap;
import java.util.Map;

public class UserModel extends NetworkBaseModel {

    String screen = "1";

    public UserModel(Context context) {
        this.context = context;
    }

    public RequestHandle sendsmsverifycode(String mobile, String image_verifycode, String uuid, String action, ResponseHandler res) {

        // The token is read from UserUtils on each call, so a change of login is picked up without
        // rebuilding the model.
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();

        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("image_verifycode", image_verifycode);
        map.put("uuid", uuid);
        map.put("action", action);


        // The arguments travel as one JSON string under "request" rather than as separate form
        // fields; null arguments are still put into the map first.
        pm.add("request", map2JSON(map));
        return setModel(pm, "https://api.service.example/index/verifycode", res).post();
    }

    public RequestHandle checksmsverifycode(String mobile, String verify_code, String action, ResponseHandler res) {

        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();

        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("verify_code", verify_code);
        map.put("action", action);


        pm.add("request", map2JSON(map));
        return setModel(pm, "https://api.service.example/index/verification", res).post();
    }

    public RequestHandle register(String mobile, String verify_code, String password, ResponseHandler res) {

        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();

        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("verify_code", verify_code);
        map.put("password", password);

        pm.add("request", map2JSON(map));
        return setModel(pm, "https://api.service.example/user/register", res).post();
    }

    public RequestHandle forgetpassword(String mobile, String password, ResponseHandler res) {

        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();

        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", password);

        pm.add("request", map2JSON(map));
        return setModel(pm, "https://api.service.example/user/forgetpassword", res).post();
    }

    public RequestHandle login(String mobile, String password, ResponseHandler res) {

        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();

        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", password);

        pm.add("request", map2JSON(map));
        return setModel(pm, "https://api.service.example/user/login", res).post();
    }

    /**
     * 第三方校验
     */
    public RequestHandle otherlogin(String bind_account_type, String bind_account_value, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();

        Map<String, String> map = new HashMap<>();
        map.put("bind_account_type", bind_account_type);
        map.put("bind_account_value", bind_account_value);

        pm.add("request", map2JSON(map));
        return setModel(pm, "https://api.service.example/user/otherlogin", res).post();
    }

    /**
     * 第三方登录
     */
    public RequestHandle otherlogin(Map<String, String> params, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        pm.add("request", map2JSON(params));
        return setModel(pm, "https://api.service.example/user/sociallogin", res).post();
    }

    /**
     * 登出
     */
    public RequestHandle logout(String uid, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();

        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);

        pm.add("request", map2JSON(map));
        return setModel(pm, "https://api.service.example/user/logout", res).post();
    }

    /**
     * 修改密码
     */
    public RequestHandle modifypassword(String uid, String old_password, String new_password, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();

        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("old_password", old_password);
        map.put("new_password", new_password);

        pm.add("request", map2JSON(map));
        return setModel(pm, "https://api.service.example/user/modifypassword", res).post();
    }

    /**
     * 快速登录
     *
     * @param mobile      手机
     * @param verify_code 验证码
     * @param action      动作
     */
    public RequestHandle quickly(String mobile, String verify_code, String action, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();

        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("verify_code", verify_code);
        map.put("action", action);

        pm.add("request", map2JSON(map));
        return setModel(pm, "https://api.service.example/user/quickly", res).post();
    }


    /**
     * 第三方登录和注册
     */
    public RequestHandle bindmobile(String bind_account_type, String bind_account_value, String mobile, String action, String verify_code, String password, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();

        Map<String, String> map = new HashMap<>();
        map.put("bind_account_type", bind_account_type);
        map.put("bind_account_value", bind_account_value);
        map.put("mobile", mobile);
        map.put("action", action);
        map.put("verify_code", verify_code);
        map.put("password", password);

        pm.add("request", map2JSON(map));
        return setModel(pm, "https://api.service.example/user/bindmobile", res).post();
    }

    /**
     * 修改手机号
     */
    public RequestHandle modifymobile(String uid, String password, String mobile, ResponseHandler res) {
        setPm(UserUtils.getToken(context));


        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("uid", uid);
        paramMap.put("password", password);
        paramMap.put("mobile", mobile);
        RequestParams pm = new RequestParams();
        if (paramMap != null) {
            // Unlike most methods here, this one uses the two-argument map2JSON and converts its
            // result with toJSONString.
            pm.add("request", map2JSON(paramMap, true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/user/modifymobile", res).post();
    }

    /***
     * 编辑资料
     */
    public RequestHandle modify(String uid, String username, String gender, String introduce, ResponseHandler res) {
        setPm(UserUtils.getToken(context));


        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("uid", uid);
        paramMap.put("username", username);
        paramMap.put("gender", gender);
        paramMap.put("introduce", introduce);
        RequestParams pm = new RequestParams();
        if (paramMap != null) {
            pm.add("request", map2JSON(paramMap, true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/user/modify", res).post();
    }

    /**
     * Sends the caller's map to the same modify endpoint as the fixed-field overload above, so
     * only the keys supplied are included.
     */
    public RequestHandle modify(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));

        RequestParams pm = new RequestParams();
        // With a null map no "request" field is added, and the POST goes out carrying only what
        // setPm and setModel supply.
        if (paramMap != null) {
            pm.add("request", map2JSON(paramMap, true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/user/modify", res).post();
    }

    public RequestHandle getMyPageInfo(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));

        RequestParams pm = new RequestParams();
        // As in modify, a null map leads to a request with no "request" field.
        if (paramMap != null) {
            pm.add("request", map2JSON(paramMap, true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/user/home", res).post();
    }


    /**
     * Adds a value only if it is non-null: a JSONObject goes in through put, a non-empty String
     * through add, and any other type or an empty String is skipped.
     */
    private void addParams(RequestParams pm, String key, Object value) {
        if (value != null) {
            if (value instanceof JSONObject) {
                pm.put(key, value);
            } else if (value instanceof String && !TextUtils.isEmpty((String) value)) {
                pm.add(key, (String) value);
            }
        }
    }
}
