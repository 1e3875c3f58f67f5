/*
 * The callback set that a ResponseHandler reports into: one method for a 200 reply, one for any
 * other reply, and three for a request that got no answer. ResponseHandler reads context to check
 * the device's network.
 */
package com.lorvavo.httplibrary.model;

import android.content.Context;
import android.util.Log;

/**
 * 网络请求结果回调
 * Called on the thread that made the ResponseHandler (the main thread).
 */
public abstract class ANetworkResult {
    protected Context context;

    public ANetworkResult(Context context) {
        this.context = context;
    }

    /**
     * The reply's code is "200".
     */
    public abstract void onSuccess(BaseEntity result);

    /**
     * The server answered another code: result is an instance of the requested class with code
     * and msg.
     */
    public abstract void onFail(BaseEntity result);

    /**
     * The device has no network.
     */
    public abstract void notNetwork();

    /**
     * The server could not be reached; result is a NetError.
     */
    public void notNetwork(BaseEntity result) {
        Log.w("ANetworkResult", "notNetwork: " + result.msg);
    }

    public abstract void connectionTimeOut(BaseEntity result);
}
