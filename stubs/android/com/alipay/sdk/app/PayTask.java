// Stand-in for the Alipay SDK (com.alipay.sdk), written for this project. It reaches no server and
// holds only the members the app's code calls, and answerPaidForTest, which only a test's own call
// may use: nothing in the app or the start calls it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** Billing stand-in: every payment answers unpaid (6001) unless a test has set it to answer paid. */
public class PayTask {
    private static volatile boolean answerPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: true makes payV2 answer paid (9000), false unpaid again. */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (answerPaid) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", orderInfo + "&success=\"true\"");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "未支付");
            result.put("result", "");
        }
        return result;
    }
}
