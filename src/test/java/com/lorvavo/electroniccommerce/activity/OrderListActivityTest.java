/*
 * Tests the order list screen with three orders set up on the backend, one each to pay, to send
 * and to receive. The list lives in an OrderListFragment in fl_content. The helpers fetch that
 * fragment afresh each time because choosing a tab puts another fragment there. Rows are found by
 * order id, scrolled into view and their buttons looked up by tag. This lets the tests check tab
 * counts, paging, a stale answer after a tab switch, and what each row action does on the server
 * or which screen it starts.
 */
package com.lorvavo.electroniccommerce.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.bean.OrderBean;
import com.lorvavo.electroniccommerce.bean.OrderSubmitRes;
import com.lorvavo.electroniccommerce.fragment.OrderListFragment;
import com.lorvavo.shishida.AppTest;
import com.lorvavo.stubserver.Orders;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

public class OrderListActivityTest extends AppTest {
    /**
     * toPay is left unpaid, toSend is paid, and toReceive is paid and shipped; each test starts
     * with all three placed anew.
     */
    private long toPay;
    private long toSend;
    private long toReceive;

    /** Places an order as the order confirmation does; returns its id. */
    private long order(String goodsId) {
        return Long.parseLong(JSON.parseObject(post("orders/submit", "{\"uid\":\"10001\",\"address_id\":\"301\","
                + "\"balance\":\"0\",\"goods_info\":[{\"goods_id\":\"" + goodsId + "\",\"number\":\"1\"}]}"),
                OrderSubmitRes.class).getData().getOrderId());
    }

    @Before
    public void placeOrders() {
        login("13800000001", "123456");
        toPay = order("1003");
        toSend = order("1008");
        server.store().payOrder(toSend);
        toReceive = order("1010");
        server.store().payOrder(toReceive);
        server.store().ship(toReceive);
    }

    /**
     * tabid chooses the tab the screen opens on: 0 lists every order, and 4 is the tab for orders
     * awaiting comment.
     */
    private OrderListActivity open(int tabid) {
        return open(OrderListActivity.class, new Intent(app, OrderListActivity.class).putExtra("tabid", tabid));
    }

    private static OrderListFragment orders(OrderListActivity list) {
        return (OrderListFragment) list.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    private static View button(OrderListActivity list, long orderId, String tag) {
        OrderListFragment orders = orders(list);
        for (int i = 0; i < orders.mDataAdapter.getItemCount(); i++) {
            if (((OrderBean) orders.mDataAdapter.getItem(i)).getOrderId() == orderId) {
                // The recycler's position is one past the adapter's index, so i + 1 is scrolled to
                // and the looper idled so its holder is laid out before lookup.
                orders.lrv_data.scrollToPosition(i + 1);
                idle();
                View button = orders.lrv_data.findViewHolderForAdapterPosition(i + 1).itemView.findViewWithTag(tag);
                // A button that exists but is hidden counts as absent, so callers can wait for a
                // button to appear or vanish; null also comes back when no row has the id.
                return button.getVisibility() == View.VISIBLE ? button : null;
            }
        }
        return null;
    }

    private Orders.Order server(long orderId) {
        return server.store().orders().order(orderId);
    }

    @Test
    public void tabsShowTheirCountsAndOrdersAndPage() {
        // Twenty more unpaid orders make 23 in all, 21 of them to pay, which is more than the
        // 20-row first page.
        for (int i = 0; i < 20; i++) {
            order("1003");
        }
        OrderListActivity list = open(0);
        waitFor("the first page", () -> orders(list).mDataAdapter.getItemCount() == 20);
        assertEquals("23", list.tv_all_count.getText().toString());
        assertEquals("21", list.tv_wait_pay_count.getText().toString());
        assertEquals("1", list.tv_wait_send_count.getText().toString());
        assertEquals("1", list.tv_wait_receive_count.getText().toString());
        // Scrolling far down loads the second page with the remaining three orders.
        orders(list).lrv_data.scrollBy(0, 100000);
        waitFor("the next page", () -> orders(list).mDataAdapter.getItemCount() == 23);

        click(list.rl_wait_receive);
        waitFor("the orders to receive", () -> orders(list).mDataAdapter.getItemCount() == 1
                && ((OrderBean) orders(list).mDataAdapter.getItem(0)).getOrderId() == toReceive);
    }

    @Test
    public void anAnswerForATabLeftWhileItLoadedIsDropped() throws InterruptedException {
        OrderListActivity list;
        OrderListFragment left;
        // The backend answers the first tab (no orders to comment) only after the next tab was
        // chosen, and before that tab replaced it.
        synchronized (server.store()) {
            list = open(4);
            left = orders(list);
            // Idling a second inside the lock lets the first tab send its request before the
            // to-pay tab is clicked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            list.rl_wait_pay.performClick();
        }
        // Outside the lock the old request completes. Up to 100 polls of 20 ms, about two seconds,
        // wait for its handle to finish, and 100 ms more let its callback be queued before idle
        // runs it.
        for (int i = 0; i < 100 && !left.requestHandle.isFinished(); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        idle();
        // Exactly one row must remain: the to-pay tab's answer, which the old tab's empty answer
        // must not overwrite.
        waitFor("the order to pay", () -> orders(list).mDataAdapter.getItemCount() == 1);
    }

    @Test
    public void rowButtonsPayCancelTrackConfirmCommentDeleteAndRefund() {
        OrderListActivity list = open(0);
        waitFor("the orders", () -> orders(list).mDataAdapter.getItemCount() == 3);
        // Row buttons are told apart by tag: 5 starts the cashier, 1 cancels, 2 tracks, 6 confirms
        // receipt, 7 comments and 4 deletes.
        click(button(list, toPay, "5"));
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(CashierActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(String.valueOf(toPay), pay.getStringExtra("orderid"));
        click(button(list, toPay, "1"));
        // The server must record the cancel as status 4, and the row's pay button must then be
        // gone or hidden.
        waitFor("the cancelled order", () -> server(toPay).orderStatus == 4 && button(list, toPay, "5") == null);

        click(button(list, toReceive, "2"));
        Intent track = shadowOf(app).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), track.getComponent().getClassName());
        // Tracking opens a web page whose URL ends with the order id.
        assertEquals("https://api.shop.example/share/shipping/order_id/" + toReceive, track.getStringExtra("url"));
        click(button(list, toReceive, "6"));
        // After receipt is confirmed the row gains a comment button.
        waitFor("the comment button", () -> button(list, toReceive, "7") != null);
        click(button(list, toReceive, "7"));
        Intent comment = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderGoodsCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(String.valueOf(toReceive), comment.getStringExtra("orderid"));

        post("comment/add", "{\"uid\":\"10001\",\"order_id\":\"" + toReceive + "\",\"goods_id\":\"1010\","
                + "\"star\":\"5\",\"content\":\"好吃\",\"is_hide\":\"0\",\"images\":\"\"}");
        // With the comment posted on the backend, switching to another tab and back to all reloads
        // the list, after which the row offers delete.
        click(list.rl_wait_pay);
        click(list.rl_all);
        waitFor("the delete button", () -> button(list, toReceive, "4") != null);
        click(button(list, toReceive, "4"));
        waitFor("the deleted order", () -> orders(list).mDataAdapter.getItemCount() == 2);

        click(list.rl_wait_send);
        waitFor("the order to send", () -> orders(list).mDataAdapter.getItemCount() == 1);
        // On the to-send tab, tag 1 starts the refund screen instead of cancelling on the spot.
        click(button(list, toSend, "1"));
        Intent refund = shadowOf(app).getNextStartedActivity();
        assertEquals(TuikuanActivity.class.getName(), refund.getComponent().getClassName());
        assertEquals(String.valueOf(toSend), refund.getStringExtra("orderid"));
    }
}
