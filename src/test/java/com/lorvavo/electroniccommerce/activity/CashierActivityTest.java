/*
 * Tests the cashier screen for an order that placeOrder submits through the test server before
 * each test: one of goods 1003, address 301, no balance, for user 10001. The screen is opened
 * either with the whole submit answer or with only the order id, and the order's pay status is
 * read back from the server's store. PayTask's answer is switched by a test hook and reset to
 * unpaid after each test. The String subscriber records whether "ACTION_PAY" was posted.
 */
package com.lorvavo.electroniccommerce.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.bean.OrderSubmitRes;
import com.lorvavo.shishida.AppTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CashierActivityTest extends AppTest {
    private boolean paid;
    private OrderSubmitRes submitted;

    @Subscriber
    public void onEvent(String event) {
        // The or-assignment keeps paid true once any "ACTION_PAY" string has arrived; other
        // strings leave it unchanged.
        paid |= "ACTION_PAY".equals(event);
    }

    @Before
    public void placeOrder() {
        EventBus.getDefault().register(this);
        login("13800000001", "123456");
        // The order is submitted straight through post, without the place-order screen; the parsed
        // answer gives the order id both tests use.
        submitted = JSON.parseObject(post("orders/submit", "{\"uid\":\"10001\",\"address_id\":\"301\",\"balance\":\"0\","
                + "\"goods_info\":[{\"goods_id\":\"1003\",\"number\":\"1\"}]}"), OrderSubmitRes.class);
    }

    @After
    public void unpaid() {
        // Resets the pay answer to unpaid so the next test does not start with a paid answer.
        PayTask.answerPaidForTest(false);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the submitted order's payStatus from the store; the tests see 1 before payment and 2
     * after it.
     */
    private int payStatus() {
        return server.store().orders().order(Long.parseLong(submitted.getData().getOrderId())).payStatus;
    }

    @Test
    public void submittedOrderCountsDownAndIsPaidByAlipay() {
        // Mode 0 passes the whole submit answer as "data"; mode 1 passes only the "orderid", and
        // the screen loads the order itself.
        CashierActivity cashier = open(CashierActivity.class,
                new Intent(app, CashierActivity.class).putExtra("mode", 0).putExtra("data", submitted));
        assertEquals("￥39.00", text(cashier, R.id.tv_order_amount));
        // The countdown starts near thirty minutes: the prefix 00:29:5 matches between 29:50 and
        // 29:59 left.
        waitFor("the time left", () -> text(cashier, R.id.tv_alert).startsWith("订单剩余支付时间  00:29:5"));

        click(cashier.findViewById(R.id.ll_weixin));
        waitFor("no WeChat", () -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
        click(cashier.findViewById(R.id.ll_alipay));
        // With the hook answering unpaid, paying by Alipay shows the failure toast and the status
        // stays 1.
        waitFor("unpaid", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, payStatus());

        PayTask.answerPaidForTest(true);
        click(cashier.findViewById(R.id.ll_alipay));
        waitFor("paid", () -> paid);
        assertEquals(2, payStatus());
        // A successful payment posts "ACTION_PAY", sets the status to 2 and starts
        // OrderListActivity.
        assertEquals(OrderListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void orderByIdAndLeavingAsks() throws InterruptedException {
        CashierActivity rotated = open(CashierActivity.class, new Intent(app, CashierActivity.class)
                .putExtra("mode", 1).putExtra("orderid", submitted.getData().getOrderId()));
        waitFor("the order", () -> "￥39.00".equals(text(rotated, R.id.tv_order_amount)));
        // The countdown stops with its screen.
        CashierActivity cashier = recreate(rotated);
        // The old screen's countdown text must not change over 1.5 seconds and a run of the main
        // looper once the screen has been recreated.
        String left = text(rotated, R.id.tv_alert);
        Thread.sleep(1500);
        idle();
        assertEquals(left, text(rotated, R.id.tv_alert));
        waitFor("the order again", () -> "￥39.00".equals(text(cashier, R.id.tv_order_amount)));
        // Back asks in a dialog: continuing keeps the screen, leaving finishes it, posts
        // "ACTION_PAY" without any payment and opens the order list.
        cashier.onBackPressed();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续支付");
        assertFalse(cashier.isFinishing());
        cashier.onBackPressed();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认离开");
        assertTrue(paid);
        assertTrue(cashier.isFinishing());
        assertEquals(OrderListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
