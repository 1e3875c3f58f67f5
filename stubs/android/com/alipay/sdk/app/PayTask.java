// Stand-in for the Alipay SDK (com.alipay.sdk), written for this project, with only the members the
// app's code calls, and answerPaidForTest, which only a test's own call may use: nothing in the app
// or the start calls it. It pays nothing: a payment answers unpaid (6001). Set paid by a test, it
// answers 9000 and tells the order string's notify_url, as Alipay's server tells the merchant's.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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

    /** Called off the main thread, as the SDK asks. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (answerPaid && notifyMerchant(orderInfo)) {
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

    /** Posts the trade's success to the order string's notify_url; false when it can't. */
    private static boolean notifyMerchant(String orderInfo) {
        Uri order = Uri.parse("pay://trade?" + orderInfo);
        String notifyUrl = order.getQueryParameter("notify_url");
        if (notifyUrl == null) {
            return false;
        }
        String form = "out_trade_no=" + Uri.encode(order.getQueryParameter("out_trade_no"))
                + "&total_amount=" + Uri.encode(order.getQueryParameter("total_amount"))
                + "&trade_status=TRADE_SUCCESS";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            return connection.getResponseCode() == 200;
        } catch (Exception e) {
            return false;
        }
    }
}
