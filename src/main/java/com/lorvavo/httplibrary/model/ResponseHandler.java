/*
 * Turns the outcome of one AsyncHttpClient request into a call on the ANetworkResult. A body that
 * parses into clazz is routed by its code. An unreadable body, an HTTP error status, a timeout and
 * a lost connection each get their own entity or callback, so each outcome reaches exactly one
 * callback here.
 */
package com.lorvavo.httplibrary.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;

import java.net.SocketTimeoutException;

/**
 * Parses the reply {"code","msg","data"} into the requested class and hands it to the
 * ANetworkResult: code "200" to onSuccess, any other code to onFail.
 */
public class ResponseHandler extends AsyncHttpResponseHandler {
    private final ANetworkResult result;
    private final Class<? extends BaseEntity> clazz;

    public ResponseHandler(ANetworkResult result, Class<? extends BaseEntity> clazz) {
        this.result = result;
        this.clazz = clazz;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        BaseEntity entity;
        try {
            // fastjson maps the JSON keys onto the fields of clazz; a decode or parse error, or a
            // null parse, leaves entity null.
            entity = JSON.parseObject(new String(responseBody, "UTF-8"), clazz);
        } catch (Exception e) {
            entity = null;
        }
        if (entity == null) {
            // Code "-1" marks a reply that arrived but could not be read; failure still builds
            // clazz, so the caller's casts keep working.
            result.onFail(failure("-1", "数据解析失败"));
        } else if ("200".equals(entity.code)) {
            result.onSuccess(entity);
        } else {
            result.onFail(entity);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // A non-zero status means the server answered with an HTTP error; for example, 500 gives
        // code "500" and 500 inside the message.
        if (statusCode != 0) {
            result.onFail(failure(String.valueOf(statusCode), "服务器繁忙(" + statusCode + ")"));
        } else if (error instanceof SocketTimeoutException || error instanceof ConnectTimeoutException) {
            result.connectionTimeOut(new NetError("网络连接超时"));
        } else if (!isNetworkConnected(result.context)) {
            result.notNetwork();
        } else {
            result.notNetwork(new NetError("网络连接失败,请稍后重试"));
        }
    }

    private BaseEntity failure(String code, String msg) {
        BaseEntity entity;
        try {
            // newInstance needs a public no-argument constructor; without one, the result is a
            // plain BaseEntity rather than an instance of clazz.
            entity = clazz.newInstance();
        } catch (Exception e) {
            entity = new BaseEntity();
        }
        entity.code = code;
        entity.msg = msg;
        return entity;
    }

    private static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
