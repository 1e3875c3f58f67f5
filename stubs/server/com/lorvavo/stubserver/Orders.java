// Stand-in backend of this project (no real server can be had): the orders' part of its in-memory state,
// the users' addresses and coupons seeded from stubs/server/seed.json, and the orders they place.
package com.lorvavo.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Addresses, coupons and orders; used under the Store's lock. An order's state is the triple the app shows
 * (orderStatus, payStatus, shippingStatus):
 * (1,1,1) waiting for payment, (2,2,1) paid, waiting to be shipped, (2,2,2) shipped, waiting for receipt,
 * (3,2,2) received, waiting for comments, (5,2,2) done, (4,1,1) cancelled (by the user, or unpaid after
 * PAY_MINUTES). The app also knows 6 (refunding) and 7 (closed): refunds go through the web refund page.
 */
public final class Orders {

    public static final long PAY_MINUTES = 30;
    /** Orders of goods under this amount pay TRAFFIC. */
    public static final BigDecimal FREE_TRAFFIC_FROM = new BigDecimal("99");
    public static final BigDecimal TRAFFIC = new BigDecimal("10");
    public static final String TRAFFIC_NOTE = "满99元包邮";

    public static final class Address {
        public long addressId;
        public String uid;
        public String consignee;
        public String mobile;
        public String addressInfo;
        public boolean isDefault;
    }

    /** A coupon of a user: value off an order of goods worth minSpend or more. */
    public static final class Coupon {
        public long couponId;
        public String uid;
        public String name;
        public BigDecimal value;
        public BigDecimal minSpend;
        public boolean used;
    }

    /** A goods line of an order, at the price it was ordered at. */
    public static final class Line {
        public Mall.Goods goods;
        public Mall.Product product;
        public int number;
        public String price;
        public boolean commented;
    }

    public static final class Order {
        public long orderId;
        public String orderSn;
        public Store.User user;
        /** 1 goods, 3 VIP goods, 4 goods for substitute coupons. */
        public int orderType;
        public int orderStatus = 1;
        public int payStatus = 1;
        public int shippingStatus = 1;
        public boolean deleted;
        public String consignee;
        public String mobile;
        public String address;
        public String note;
        public List<Line> lines = new ArrayList<>();
        public BigDecimal goodsAmount;
        public BigDecimal trafficAmount;
        public Coupon coupon;
        public BigDecimal couponAmount = BigDecimal.ZERO;
        public BigDecimal balanceAmount = BigDecimal.ZERO;
        public BigDecimal substituteAmount = BigDecimal.ZERO;
        /** What is left to pay after coupon, balance and substitute coupons. */
        public BigDecimal payAmount;
        /** "" until paid. */
        public String payType = "";
        /** Milliseconds. */
        public long addTime;

        /** Milliseconds left to pay; 0 when not waiting for payment. */
        public long msLeft() {
            return orderStatus == 1 ? Math.max(0, addTime + PAY_MINUTES * 60_000 - System.currentTimeMillis()) : 0;
        }
    }

    public final List<Address> addresses;
    public final List<Coupon> coupons;
    /** Told of each order whose state changed (paid, shipped, received, cancelled); set by the Store. */
    Consumer<Order> onChange = order -> { };
    private final List<Order> orders = new ArrayList<>();
    private long lastOrderId;

    Orders(JSONObject seed) {
        addresses = seed.getJSONArray("addresses").toJavaList(Address.class);
        coupons = seed.getJSONArray("coupons").toJavaList(Coupon.class);
    }

    /** "0.00" style. */
    public static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static BigDecimal traffic(BigDecimal goodsAmount) {
        return goodsAmount.compareTo(FREE_TRAFFIC_FROM) < 0 ? TRAFFIC : BigDecimal.ZERO;
    }

    /** The user's default address, else the first, null when none. */
    public Address defaultAddress(String uid) {
        List<Address> own = addresses.stream().filter(a -> a.uid.equals(uid)).toList();
        return own.stream().filter(a -> a.isDefault).findFirst().orElse(own.isEmpty() ? null : own.get(0));
    }

    public Address address(String uid, long addressId) {
        return addresses.stream().filter(a -> a.uid.equals(uid) && a.addressId == addressId).findFirst().orElse(null);
    }

    /** The user's unused coupons that an order of goods worth goodsAmount may use. */
    public List<Coupon> usableCoupons(String uid, BigDecimal goodsAmount) {
        return coupons.stream().filter(k -> k.uid.equals(uid) && !k.used && k.minSpend.compareTo(goodsAmount) <= 0).toList();
    }

    /** A new order waiting for payment, numbered; the caller has taken its stock, coupon and balance. */
    public Order add(Order order) {
        order.orderId = ++lastOrderId;
        order.addTime = System.currentTimeMillis();
        order.orderSn = String.format("%tY%<tm%<td%06d", order.addTime, order.orderId);
        orders.add(order);
        return order;
    }

    /** The order, not deleted, after cancelling it when its time to pay is over; null when none. */
    public Order order(long orderId) {
        return orders.stream().filter(o -> o.orderId == orderId && !o.deleted).findFirst().map(this::expire).orElse(null);
    }

    public Order orderBySn(String orderSn) {
        return orders.stream().filter(o -> o.orderSn.equals(orderSn) && !o.deleted).findFirst().map(this::expire).orElse(null);
    }

    /** The user's orders, not deleted, newest first. */
    public List<Order> orders(String uid) {
        return orders.stream().filter(o -> o.user.uid.equals(uid) && !o.deleted).map(this::expire)
                .sorted((a, b) -> Long.compare(b.orderId, a.orderId)).toList();
    }

    private Order expire(Order order) {
        if (order.orderStatus == 1 && order.msLeft() == 0) {
            cancel(order);
        }
        return order;
    }

    /** Cancels an order waiting for payment: its stock, coupon, balance and substitute coupons come back. */
    public void cancel(Order order) {
        order.lines.forEach(l -> Mall.take(l.goods, l.product, -l.number));
        if (order.coupon != null) {
            order.coupon.used = false;
        }
        order.user.balance = order.user.balance.add(order.balanceAmount);
        order.user.substitute = order.user.substitute.add(order.substituteAmount);
        order.orderStatus = 4;
        onChange.accept(order);
    }

    /** Marks an order waiting for payment paid by that means; false for any other order. */
    public boolean pay(Order order, String payType) {
        if (order == null || order.orderStatus != 1) {
            return false;
        }
        order.orderStatus = 2;
        order.payStatus = 2;
        order.payType = payType;
        onChange.accept(order);
        return true;
    }

    /** Receipt of a shipped order: received, waiting for comments (a VIP or coupon goods order: done). */
    public boolean receive(Order order) {
        if (order == null || order.orderStatus != 2 || order.shippingStatus != 2) {
            return false;
        }
        order.orderStatus = order.orderType == 1 ? 3 : 5;
        onChange.accept(order);
        return true;
    }

    /** Ships a paid order; false for any other order. */
    public boolean ship(Order order) {
        if (order == null || order.orderStatus != 2 || order.shippingStatus != 1) {
            return false;
        }
        order.shippingStatus = 2;
        onChange.accept(order);
        return true;
    }
}
