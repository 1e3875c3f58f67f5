/*
 * Receives the result of a WeChat payment, reports it and closes itself. The WeChat API object is
 * created in initConfigs and handed each incoming intent, and the SDK then calls back onReq or
 * onResp on this activity.
 */
package com.lorvavo.shishida.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lorvavo.baselibrary.ui.BaseActivity;
import com.lorvavo.commonui.R;

import org.simple.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler{

	private IWXAPI api;

    @Override
    protected int getContentViewResId() {
        return R.layout.pay_result;
    }


    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent; handleIntent relies on api
        // having been created in initConfigs.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == 5) { //ConstantsAPI.COMMAND_PAY_BY_WX
            Log.d("info===", "onPayFinish,errCode=" + resp.errCode);
            if (resp.errCode == 0) { //如果支付成功
                showToast("支付成功");
                // Subscribers listening for the ACTION_PAY string learn of the successful payment
                // before the activity closes.
                EventBus.getDefault().post("ACTION_PAY");
                finish();
            } else if (resp.errCode == -1) {
                Log.e("WX===", "errStr=" + resp.errStr);
                finish();
            } else if (resp.errCode == -2) { //用户取消
                finish();
            } else {
                finish();
            }
        } else {
            // Responses other than payment results only show errStr and leave the activity open.
            showToast(resp.errStr);
        }
    }
}
