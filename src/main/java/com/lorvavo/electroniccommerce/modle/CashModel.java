/*
 * Posts the cash-withdrawal rule and submission calls. Each call carries the user's token, with
 * the caller's fields as a JSON string under "request".
 */
package com.lorvavo.electroniccommerce.modle;

import android.content.Context;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.httplibrary.model.NetworkBaseModel;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.Map;

/**
 * 提现接口.
 */
public class CashModel extends NetworkBaseModel {

    public CashModel(Context context) {
        this.context = context;
    }

    /**
     * 提现规则
     * no fields; answers WithDrawalsRuleRes.
     */
    public RequestHandle rule(Map<String, String> paramMap, ResponseHandler res) {
        // The token is read on each call, so the one current at call time is sent.
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        // A null map adds no "request" field, and the post still goes out with empty params.
        if (paramMap != null) {
            pm.add("request", map2JSON(paramMap, true).toJSONString());
        }
        // The returned handle belongs to the caller, who can use it to cancel the pending request.
        return setModel(pm, "https://api.service.example/cash/rule", res).post();
    }

    /**
     * 提现申请
     * uid, account_type, account, mobile, action, verify_code, real_name, cash_money,
     * counter_fee, money; answers WithDrawalsRes.
     */
    public RequestHandle submit(Map<String, String> paramMap, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams pm = new RequestParams();
        if (paramMap != null) {
            pm.add("request", map2JSON(paramMap, true).toJSONString());
        }
        return setModel(pm, "https://api.service.example/cash/submit", res).post();
    }
}
