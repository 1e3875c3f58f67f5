// Stand-in for the WeChat SDK (com.tencent.mm.sdk), written for this project. It reaches no
// server and holds only the members the app's code calls.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    /** Extra keys of the response Bundle that WeChat hands back to the app. */
    static final String COMMAND_TYPE = "_wxapi_command_type";
    static final String ERR_CODE = "_wxapi_baseresp_errcode";
    static final String ERR_STR = "_wxapi_baseresp_errstr";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            /** WeChat is not installed here. */
            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            /** With no WeChat, no request is sent. */
            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            /** Hands a pay response carried in the Intent's extras to onResp. */
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle extras = intent.getExtras();
                PayResp resp = new PayResp();
                // Only a pay response reaches the handler here, and any other command type gives
                // false; the SDK also reads other response types and passes requests to onReq.
                if (extras == null || extras.getInt(COMMAND_TYPE) != resp.getType()) {
                    return false;
                }
                resp.errCode = extras.getInt(ERR_CODE);
                resp.errStr = extras.getString(ERR_STR);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
