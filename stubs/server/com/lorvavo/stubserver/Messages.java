// Stand-in backend of this project (no real server can be had): the users' notices, part of its in-memory
// state, the system ones seeded from stubs/server/seed.json, the order ones made as orders change state.
package com.lorvavo.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** System and order notices of each user; used under the Store's lock. */
public final class Messages {

    public static final class Notice {
        public String id;
        public String uid;
        /** An order notice (else a system one), of that order. */
        public boolean order;
        public long orderId;
        public String title;
        public String content;
        /** Unix seconds. */
        public long time;
        public boolean read;
    }

    private final List<Notice> notices = new ArrayList<>();

    Messages(JSONObject seed) {
        for (Object item : seed.getJSONArray("messages")) {
            JSONObject json = (JSONObject) item;
            add(json.getString("uid"), false, 0, json.getString("title"), json.getString("content")).time = json.getLongValue("time");
        }
    }

    private Notice add(String uid, boolean order, long orderId, String title, String content) {
        Notice n = new Notice();
        n.id = String.valueOf(notices.size() + 1);
        n.uid = uid;
        n.order = order;
        n.orderId = orderId;
        n.title = title;
        n.content = content;
        n.time = System.currentTimeMillis() / 1000;
        notices.add(n);
        return n;
    }

    public Notice system(String uid, String title, String content) {
        return add(uid, false, 0, title, content);
    }

    /** The notice of an order's new state: paid, shipped, received or cancelled. */
    void orderChanged(Orders.Order o) {
        String title = o.orderStatus == 4 ? "订单已取消" : o.orderStatus >= 3 ? "订单已签收"
                : o.shippingStatus == 2 ? "订单已发货" : "订单已支付";
        String content = switch (title) {
            case "订单已取消" -> "您的订单" + o.orderSn + "已取消";
            case "订单已签收" -> "您的订单" + o.orderSn + "已确认收货，欢迎评价";
            case "订单已发货" -> "您的订单" + o.orderSn + "已发货，请注意查收";
            default -> "您的订单" + o.orderSn + "已支付成功，我们将尽快为您发货";
        };
        add(o.user.uid, true, o.orderId, title, content);
    }

    /** The user's system or order notices, newest first. */
    public List<Notice> of(String uid, boolean order) {
        return notices.stream().filter(n -> n.uid.equals(uid) && n.order == order)
                .sorted(Comparator.comparingLong((Notice n) -> n.time).thenComparingLong(n -> Long.parseLong(n.id)).reversed())
                .toList();
    }

    public long unread(String uid, boolean order) {
        return of(uid, order).stream().filter(n -> !n.read).count();
    }

    public Notice notice(String uid, String id) {
        return notices.stream().filter(n -> n.uid.equals(uid) && n.id.equals(id)).findFirst().orElse(null);
    }
}
