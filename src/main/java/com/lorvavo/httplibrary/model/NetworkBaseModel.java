/*
 * Holds one request at a time. setModel stores the params, URL and handler, setPm stores the
 * token, and post sends them through one shared AsyncHttpClient. So setModel, and setPm when
 * needed, come before post, and context must be set beforehand, since post hands it to the client.
 * getRequestUrl is static, so other code can map URLs the same way.
 */
package com.lorvavo.httplibrary.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * 网络请求基类
 * Every request is a POST form: the model's fields as JSON in "request", and the
 * token given to setPm in "token". When the system property "shishida.api" is set (for example
 * http://127.0.0.1:8080), it takes the place of the scheme and host of every URL.
 */
public class NetworkBaseModel {
    public static final String API_PROPERTY = "shishida.api";
    /**
     * One client shared by every instance, so all requests use the same client settings.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public Context context;
    private String token;
    private RequestParams params;
    private String url;
    private ResponseHandler responseHandler;

    public void setPm(String token) {
        this.token = token;
    }

    public String map2JSON(Map<String, String> map) {
        // The map's entries as a JSON object string; a null map gives an empty object.
        return map2JSON(map, true).toJSONString();
    }

    /**
     * The fields as a JSONObject, so the caller can add more (lists) before sending it.
     */
    public JSONObject map2JSON(Map<String, String> map, boolean asObject) {
        JSONObject object = new JSONObject();
        if (map != null) {
            object.putAll(map);
        }
        return object;
    }

    public NetworkBaseModel setModel(RequestParams params, String url, ResponseHandler responseHandler) {
        this.params = params;
        this.url = url;
        this.responseHandler = responseHandler;
        return this;
    }

    public RequestHandle post() {
        if (token != null) {
            // The token is written into the stored params, so it stays in them if the same params
            // are posted again.
            params.put("token", token);
        }
        return client.post(context, getRequestUrl(url), params, responseHandler);
    }

    /**
     * The URL with its scheme and host replaced by the "shishida.api" setting, when it is set.
     */
    public static String getRequestUrl(String url) {
        String api = System.getProperty(API_PROPERTY);
        if (TextUtils.isEmpty(api)) {
            return url;
        }
        int start = url.indexOf("://");
        int path = start < 0 ? -1 : url.indexOf('/', start + 3);
        // A URL with a host but no path keeps no rest, so the result is the base alone.
        String rest = path < 0 ? "" : url.substring(path);
        return (api.endsWith("/") ? api.substring(0, api.length() - 1) : api) + rest;
    }
}
