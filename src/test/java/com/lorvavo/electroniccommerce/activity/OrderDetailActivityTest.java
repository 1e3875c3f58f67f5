/*
 * Checks the order detail screen against an order of four goods placed on the backend before each
 * test. The first test covers an unpaid order: the header fields against the server's stored
 * order, the goods folded to three rows plus a count of the rest, and the spec text of a goods
 * bought by product. It also covers the countdown to pay, the service chat and the pay button. The
 * second test moves the same order through payment and shipping on the server, then checks cancel,
 * refund and receive.
 */
package com.lorvavo.electroniccommerce.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.ui.IMScreenActivity;
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.bean.OrderSubmitRes;
import com.lorvavo.shishida.AppTest;
import com.lorvavo.stubserver.Mall;
import com.lorvavo.stubserver.Orders;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import org.robolectric.shadows.ShadowToast;

public class OrderDetailActivityTest extends AppTest {
    /**
     * The id of the order placed before every test; openDetail passes it as a long "orderid"
     * extra.
     */
    private long orderId;

    @Before
    public void placeOrder() {
        login("13800000001", "123456");
        // Submits four goods as the logged-in user. The last of them names product 13 of goods
        // 1004, the one row whose spec line is checked later.
        orderId = Long.parseLong(JSON.parseObject(post("orders/submit", "{\"uid\":\"10001\",\"address_id\":\"301\","
                + "\"balance\":\"0\",\"goods_info\":[{\"goods_id\":\"1003\",\"number\":\"1\"},{\"goods_id\":\"1008\","
                + "\"number\":\"1\"},{\"goods_id\":\"1010\",\"number\":\"1\"},{\"goods_id\":\"1004\",\"product_id\":\"13\",\"number\":\"1\"}]}"),
                OrderSubmitRes.class).getData().getOrderId());
    }

    private OrderDetailActivity openDetail() {
        OrderDetailActivity detail = open(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra("orderid", orderId));
        // result is set once the detail answer has arrived, so the screen's fields are filled by
        // the time this returns.
        waitFor("the order", () -> detail.result != null);
        return detail;
    }

    @Test
    public void unpaidOrderShowsAddressFoldedGoodsAmountsTimeLeftAndService() {
        OrderDetailActivity detail = openDetail();
        Orders.Order order = server.store().orders().order(orderId);
        assertEquals("订单号 : " + order.orderSn, detail.tv_order_code.getText().toString());
        assertEquals(order.consignee, detail.tv_username.getText().toString());
        assertEquals("￥" + Orders.money(order.goodsAmount), detail.tv_goods_amount.getText().toString());
        // Four goods were ordered but only three rows show at first, with the count of the rest
        // reading one; clicking that count unfolds the fourth row.
        assertEquals(3, detail.mDataAdapter.getItemCount());
        assertEquals("还有1件", detail.tv_extra_count.getText().toString());
        click(detail.tv_extra_count);
        assertEquals(4, detail.mDataAdapter.getItemCount());
        // The goods picked by spec show it.
        RecyclerView.ViewHolder row = detail.mDataAdapter.onCreateViewHolder(detail.lrv_data, 0);
        detail.mDataAdapter.onBindViewHolder(row, 3);
        TextView attrs = (TextView) row.itemView.findViewById(R.id.tv_goods_attrs);
        assertEquals(View.VISIBLE, attrs.getVisibility());
        Mall.Goods shirt = server.store().mall().goods(1004);
        assertEquals(Mall.attrText(shirt, shirt.product(13)), attrs.getText().toString());
        assertEquals(View.VISIBLE, detail.btn_pay_order.getVisibility());
        assertEquals(View.GONE, detail.btn_receive_confirm.getVisibility());
        // The countdown is in whole minutes. Both 29 and 30 are accepted because the time since
        // the order was placed may cross a minute boundary.
        assertTrue(detail.tv_rest_time.getText().toString().matches("(29|30)分钟"));
        // A minute later one less is left; a reload counts on from the server's time, once.
        String left = detail.tv_rest_time.getText().toString();
        // The main looper's clock is advanced instead of sleeping, so the countdown's posted tick
        // runs at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals((Integer.parseInt(left.replace("分钟", "")) - 1) + "分钟", detail.tv_rest_time.getText().toString());
        detail.reload();
        // After the reload the text goes back to the earlier value, because the server's clock did
        // not move with the looper's.
        waitFor("the reloaded time", () -> detail.tv_rest_time.getText().toString().equals(left));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // Had the old tick kept running beside the new one, this minute would take two minutes off
        // instead of one.
        assertEquals((Integer.parseInt(left.replace("分钟", "")) - 1) + "分钟", detail.tv_rest_time.getText().toString());

        click(detail.ll_service);
        IMScreenActivity chat = openNext(IMScreenActivity.class);
        // The chat screen's first content view names the shop's service id taken from the loaded
        // order.
        assertEquals("与 " + detail.result.getData().getShop().getServiceId() + " 的聊天",
                ((TextView) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
        click(detail.btn_pay_order);
        // Pay starts the next screen with the order id as a string extra, although the detail
        // screen was opened with a long.
        assertEquals(String.valueOf(orderId), shadowOf(app).getNextStartedActivity().getStringExtra("orderid"));
    }

    @Test
    public void paidOrderCannotBeCancelledHereAndShippedOrderIsReceived() {
        // With the order paid on the server, cancel on a screen opened without isNeedTuikuan only
        // raises a notice toast.
        server.store().payOrder(orderId);
        OrderDetailActivity paid = openDetail();
        click(paid.btn_cancel_order);
        waitFor("the refund notice", () -> "退款流程待开发".equals(ShadowToast.getTextOfLatestToast()));
        // Opened from the 待发货 tab, cancel asks for a refund, also after a rotation.
        OrderDetailActivity refundable = recreate(open(OrderDetailActivity.class, new Intent(app, OrderDetailActivity.class)
                .putExtra("orderid", orderId).putExtra("isNeedTuikuan", true)));
        // recreate rebuilds the screen, so isNeedTuikuan must still take effect afterwards for
        // cancel to start the refund screen.
        waitFor("the order", () -> refundable.result != null);
        click(refundable.btn_cancel_order);
        assertEquals(TuikuanActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Once the order is shipped the screen offers receive; confirming closes the screen, and
        // the server then records order status 3.
        server.store().ship(orderId);
        OrderDetailActivity shipped = openDetail();
        click(shipped.btn_receive_confirm);
        waitFor("the screen to close", shipped::isFinishing);
        assertEquals(3, server.store().orders().order(orderId).orderStatus);
    }
}
