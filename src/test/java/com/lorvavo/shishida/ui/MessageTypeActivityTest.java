/*
 * Sets up a system notice and a paid order for the first test user, then follows
 * MessageTypeActivity to each message list. The unread dots must show. Opening a notice must mark
 * it read both in the list item and in the server's store. An order notice opens the order list,
 * and the last entry opens the IM screen.
 */
package com.lorvavo.shishida.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lorvavo.electroniccommerce.activity.OrderListActivity;
import com.lorvavo.shishida.AppTest;
import com.lorvavo.shishida.R;
import com.lorvavo.shishida.entity.MessageNotifationRes;
import com.lorvavo.shishida.entity.MessageOrderRes;

import org.junit.Test;

public class MessageTypeActivityTest extends AppTest {

    @Test
    public void unreadDotsNoticesMarkedReadAndCustomerService() {
        login("13800000001", "123456");
        server.store().messages().system("10001", "系统升级", "今晚零点系统维护");
        // Places an order through the API, so that paying it below gives the user an order notice.
        String placed = post("orders/submit", "{\"uid\":\"10001\",\"address_id\":\"301\",\"balance\":\"0\","
                + "\"goods_info\":[{\"goods_id\":\"1003\",\"number\":\"1\"}]}");
        server.store().payOrder(JSON.parseObject(placed).getJSONObject("data").getLongValue("orderId"));
        MessageTypeActivity types = open(MessageTypeActivity.class, new Intent(app, MessageTypeActivity.class));
        waitFor("the red dots", () -> types.findViewById(R.id.tv_count_system).getVisibility() == View.VISIBLE);

        click(types.findViewById(R.id.ll_count_zan));
        MessageSystemNotifationActivity system = openNext(MessageSystemNotifationActivity.class);
        waitFor("the system notices", () -> system.mDataAdapter.getItemCount() > 0);
        MessageNotifationRes.DataBean first = (MessageNotifationRes.DataBean) system.mDataAdapter.getItem(0);
        assertEquals("系统升级", first.getTitle());
        system.onListItemClick(null, 0);
        // The list item object itself flips to read, and the server's stored copy is checked as
        // well.
        waitFor("the notice read", () -> first.isStatus());
        assertTrue(server.store().messages().notice("10001", String.valueOf(first.getId())).read);

        click(types.findViewById(R.id.ll_count_reply));
        MessageOrderNotifationActivity orders = openNext(MessageOrderNotifationActivity.class);
        waitFor("the order notices", () -> orders.mDataAdapter.getItemCount() > 0);
        MessageOrderRes.DataBean notice = (MessageOrderRes.DataBean) orders.mDataAdapter.getItem(0);
        orders.onListItemClick(null, 0);
        // The order notice opens the order list at once; its read flag is only awaited afterwards.
        assertEquals(OrderListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        waitFor("the order notice read", () -> notice.isStatus());

        click(types.findViewById(R.id.ll_count_fensifollow));
        // Compared by name, because the IM screen class is not imported here.
        assertEquals("com.alibaba.mobileim.ui.IMScreenActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
