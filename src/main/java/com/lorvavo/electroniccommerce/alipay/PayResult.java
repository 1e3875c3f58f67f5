/*
 * Reads the two values resultStatus and result out of the map that PayTask.payV2 returns, so later
 * code can use the getters.
 */
package com.lorvavo.electroniccommerce.alipay;

import java.util.Map;

/**
 * 支付宝支付结果
 * The map PayTask.payV2 answers, read by its keys resultStatus ("9000" = paid) and result.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A key missing from the map leaves its field null, so a null resultStatus means the
        // status is unknown, not "9000".
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
