// Stand-in backend of this project (no real server can be had): the order endpoints, computed from its
// in-memory state (Orders, the carts and stock in Mall, the users' balances) and the request. There is no
// payment service: orders/pay makes up signed WeChat and Alipay orders, and orders/notify takes the
// Alipay stand-in's notice; a test pays by WeChat with Store.payOrder and ships with Store.ship.
package com.lorvavo.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Order confirmation (from the cart or buy-now), submit, cashier, payment and its notice, the order list,
 * detail and state changes (states: see Orders), and comments on the goods of received orders.
 */
final class OrderApi extends Api {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String WX_PARTNER_ID = "1900000109";
    private static final String ALIPAY_APP_ID = "2021000000000001";
    /** The key the made-up payment orders are signed with. */
    private static final String SIGN_KEY = "stub-server-sign-key";

    /** A goods to order: its product (null without attributes), how many, its cart line (0 for none), its price. */
    private record Pick(Mall.Goods goods, Mall.Product product, int number, long carId, String price) {
        BigDecimal amount() {
            return new BigDecimal(price).multiply(BigDecimal.valueOf(number));
        }
    }

    OrderApi(StubServer server) {
        super(server);
        route("orders/car", this::car);
        route("orders/go", this::go);
        route("vip/confirm", c -> ok("成功", several(c, 3)));
        route("coupon/go", c -> ok("成功", several(c, 4)));
        route("orders/submit", c -> ok("下单成功", submit(c, 1)));
        route("orders/submit11", c -> ok("下单成功", submit(c, c.request.containsKey("used_coupon") ? 4 : 3)));
        route("orders/cashier", this::cashier);
        route("orders/pay", this::pay);
        plainRoute("orders/notify", this::alipayNotice);
        route("orders/lists", this::lists);
        route("orders/info", this::info);
        route("orders/status", this::status);
        route("comment/add", this::comment);
    }

    /** The checked lines of the cart. */
    private Reply car(Call c) {
        Store.User user = c.user(c.need("uid"));
        List<Pick> picks = c.store.mall().cart(user.uid).stream().filter(l -> l.checked)
                .map(l -> new Pick(l.goods, l.product, l.number, l.carId, Mall.price(l.goods, l.product))).toList();
        if (picks.isEmpty()) {
            throw fail("4023", "请选择要结算的商品");
        }
        return ok("成功", confirmation(c, user, picks, false));
    }

    /** Buy now: goods_id, product_id ("" for none), number. */
    private Reply go(Call c) {
        Store.User user = c.user(c.need("uid"));
        return ok("成功", confirmation(c, user, List.of(pick(c.store.mall(), c.request)), false));
    }

    /**
     * The order page of goods_info: VIP goods (type 3, for PlaceOrderActivity mode 3) or goods for substitute
     * coupons (type 4, mode 4; with used_coupon "1" a VIP pays them with the coupons).
     */
    private static JSONObject several(Call c, int type) {
        Store.User user = c.user(c.need("uid"));
        List<Pick> picks = priced(c, user, picks(c), type);
        return confirmation(c, user, picks, type == 4 && c.str("used_coupon").equals("1") && substitute(user, amount(picks)));
    }

    /** VIP goods at their VIP price (4063 for goods not of the user's next level); coupon goods as they are (4064). */
    private static List<Pick> priced(Call c, Store.User user, List<Pick> picks, int type) {
        Members members = c.store.members();
        return picks.stream().map(p -> {
            if (type == 3) {
                Members.VipGoods v = members.nextGoods(user).stream().filter(g -> g.goodsId == p.goods.goodsId).findFirst()
                        .orElseThrow(() -> fail("4063", p.goods.name + " 不是当前可购买的达人商品"));
                return new Pick(p.goods, p.product, p.number, p.carId, v.price);
            }
            if (type == 4 && !members.couponGoods.contains(p.goods.goodsId)) {
                throw fail("4064", p.goods.name + " 不能用代品券购买");
            }
            return p;
        }).toList();
    }

    /** Whether the user may pay that goods amount with substitute coupons: 4044 when not a VIP or not enough. */
    private static boolean substitute(Store.User user, BigDecimal goodsAmount) {
        if (!user.vip) {
            throw fail("4044", "代品券暂不可使用");
        }
        if (user.substitute.compareTo(goodsAmount) < 0) {
            throw fail("4044", "代品券不足");
        }
        return true;
    }

    /**
     * PlaceOrderRes: the default address, the amounts with the balance applied, the goods; paid by substitute
     * coupons, the goods are free of traffic and the coupons show as the balance.
     */
    private static JSONObject confirmation(Call c, Store.User user, List<Pick> picks, boolean bySubstitute) {
        checkStock(picks);
        Orders orders = c.store.orders();
        BigDecimal goods = amount(picks), traffic = bySubstitute ? BigDecimal.ZERO : Orders.traffic(goods);
        BigDecimal balance = bySubstitute ? goods : user.balance.min(goods.add(traffic));
        JSONObject payInfo = new JSONObject(true);
        payInfo.put("goodsPrice", Orders.money(goods));
        payInfo.put("trafficPrice", Orders.money(traffic));
        payInfo.put("traffic_note", bySubstitute ? "" : Orders.TRAFFIC_NOTE);
        payInfo.put("balance", Orders.money(balance));
        payInfo.put("coupon", bySubstitute ? 0 : orders.usableCoupons(user.uid, goods).size());
        payInfo.put("payPrice", Orders.money(goods.add(traffic).subtract(balance)));
        Orders.Address a = orders.defaultAddress(user.uid);
        JSONObject address = null;
        if (a != null) {
            address = new JSONObject(true);
            address.put("addressId", a.addressId);
            address.put("consignee", a.consignee);
            address.put("mobile", a.mobile);
            address.put("addressInfo", a.addressInfo);
        }
        JSONObject data = new JSONObject(true);
        data.put("address", address);
        data.put("payInfo", payInfo);
        data.put("goodsList", picks.stream().map(p -> {
            JSONObject line = CartApi.goodsLine(c, p.goods, p.product, p.number, p.price);
            line.put("carId", p.carId);
            line.put("isChecked", true);
            line.put("isFavorite", c.store.mall().favorites(user.uid).contains(p.goods.goodsId));
            return line;
        }).toList());
        return data;
    }

    /**
     * Creates the order of goods_info to address_id: takes the stock, the coupon_id coupon, the balance
     * (always applied, whatever balance says) and, for a type 4 order with used_coupon "1", the substitute
     * coupons for the goods (no traffic then); a type 3 order is of VIP goods at their VIP prices. Removes the
     * ordered goods' checked lines from the cart. An order with nothing left to pay is paid at once.
     */
    private static JSONObject submit(Call c, int type) {
        Store.User user = c.user(c.need("uid"));
        Mall mall = c.store.mall();
        Orders orders = c.store.orders();
        Orders.Address address = orders.address(user.uid, MallApi.number(c, "address_id"));
        if (address == null) {
            throw fail("4042", "收货地址不存在");
        }
        List<Pick> picks = priced(c, user, picks(c), type);
        checkStock(picks);
        Orders.Order o = new Orders.Order();
        o.user = user;
        o.orderType = type;
        o.consignee = address.consignee;
        o.mobile = address.mobile;
        o.address = address.addressInfo;
        o.note = c.str("note");
        o.goodsAmount = amount(picks);
        boolean bySubstitute = type == 4 && c.str("used_coupon").equals("1") && substitute(user, o.goodsAmount);
        o.trafficAmount = bySubstitute ? BigDecimal.ZERO : Orders.traffic(o.goodsAmount);
        BigDecimal total = o.goodsAmount.add(o.trafficAmount);
        if (!c.str("coupon_id").isEmpty() && !bySubstitute) {
            long couponId = MallApi.number(c, "coupon_id");
            o.coupon = orders.usableCoupons(user.uid, o.goodsAmount).stream().filter(k -> k.couponId == couponId)
                    .findFirst().orElseThrow(() -> fail("4043", "优惠券不可用"));
            o.couponAmount = o.coupon.value.min(total);
            total = total.subtract(o.couponAmount);
        }
        if (bySubstitute) {
            o.substituteAmount = o.goodsAmount;
            total = total.subtract(o.substituteAmount);
        }
        o.balanceAmount = user.balance.min(total);
        o.payAmount = total.subtract(o.balanceAmount);
        for (Pick p : picks) {
            Mall.take(p.goods, p.product, p.number);
            Orders.Line line = new Orders.Line();
            line.goods = p.goods;
            line.product = p.product;
            line.number = p.number;
            line.price = p.price;
            o.lines.add(line);
        }
        if (o.coupon != null) {
            o.coupon.used = true;
        }
        user.balance = user.balance.subtract(o.balanceAmount);
        user.substitute = user.substitute.subtract(o.substituteAmount);
        mall.cart(user.uid).removeIf(l -> l.checked && picks.stream().anyMatch(p -> p.goods == l.goods && p.product == l.product));
        mall.syncCarCount(user);
        orders.add(o);
        if (o.payAmount.signum() == 0) {
            orders.pay(o, bySubstitute ? "代品券" : o.balanceAmount.signum() > 0 ? "余额支付" : "优惠券抵扣");
        }
        return submitted(o);
    }

    /** OrderSubmitRes: the order, what is left to pay ("0" for nothing) and the seconds left to pay it. */
    private static JSONObject submitted(Orders.Order o) {
        JSONObject data = new JSONObject(true);
        data.put("orderId", String.valueOf(o.orderId));
        data.put("payPrice", o.payAmount.signum() == 0 ? "0" : Orders.money(o.payAmount));
        data.put("times", o.msLeft() / 1000);
        return data;
    }

    /** The picks of goods_info; 4000 when there are none. */
    private static List<Pick> picks(Call c) {
        JSONArray info = c.request.getJSONArray("goods_info");
        if (info == null || info.isEmpty()) {
            throw fail("4000", "缺少参数 goods_info");
        }
        List<Pick> picks = new ArrayList<>();
        for (int i = 0; i < info.size(); i++) {
            picks.add(pick(c.store.mall(), info.getJSONObject(i)));
        }
        return picks;
    }

    /** A goods_id, product_id and number of the request or of a goods_info item. */
    private static Pick pick(Mall mall, JSONObject json) {
        Mall.Goods g = mall.goods(whole(json, "goods_id"));
        if (g == null) {
            throw fail("4030", "商品不存在");
        }
        Mall.Product p = g.products.isEmpty() ? null : g.product(whole(json, "product_id"));
        if (!g.products.isEmpty() && p == null) {
            throw fail("4021", "请选择商品规格");
        }
        long number = whole(json, "number");
        if (number < 1) {
            throw fail("4000", "数量有误");
        }
        return new Pick(g, p, (int) number, 0, Mall.price(g, p));
    }

    /** A whole-number field, 0 when absent or empty; 4000 when not a number. */
    private static long whole(JSONObject json, String name) {
        String value = json.getString(name);
        try {
            return value == null || value.isBlank() ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw fail("4000", "参数格式错误 " + name);
        }
    }

    /** 4020 when a goods (with its product) is asked for more than its stock. */
    private static void checkStock(List<Pick> picks) {
        for (Pick p : picks) {
            int wanted = picks.stream().filter(q -> q.goods == p.goods && q.product == p.product).mapToInt(Pick::number).sum();
            if (wanted > Mall.stock(p.goods, p.product)) {
                throw fail("4020", p.goods.name + " 库存不足");
            }
        }
    }

    private static BigDecimal amount(List<Pick> picks) {
        return picks.stream().map(Pick::amount).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /** The user's order of order_id; 4040 when there is none. */
    private static Orders.Order order(Call c, Store.User user) {
        Orders.Order o = c.store.orders().order(MallApi.number(c, "order_id"));
        if (o == null || o.user != user) {
            throw fail("4040", "订单不存在");
        }
        return o;
    }

    /** The user's order of order_id waiting for payment; 4041 when paid, cancelled or past its time. */
    private static Orders.Order unpaid(Call c) {
        Orders.Order o = order(c, c.user(c.need("uid")));
        if (o.orderStatus != 1) {
            throw fail("4041", o.payStatus == 2 ? "订单已支付" : "订单已取消或已超时");
        }
        return o;
    }

    private Reply cashier(Call c) {
        return ok("成功", submitted(unpaid(c)));
    }

    /** OrderPayRes: a WeChat prepay and an Alipay order string for the order, made up here and signed. */
    private Reply pay(Call c) {
        Orders.Order o = unpaid(c);
        long now = System.currentTimeMillis();
        Map<String, String> wx = new TreeMap<>();
        wx.put("appid", WX_APP_ID);
        wx.put("partnerid", WX_PARTNER_ID);
        // The prepayid is built here from the current time and an MD5 of the order number and that
        // time. With WeChat Pay, the real prepay id is issued by WeChat's unified-order API and is
        // not computed locally. The sign below, however, follows WeChat's APP-payment rule: an MD5
        // of the sorted parameters with &key= appended, in upper case.
        wx.put("prepayid", String.format("wx%tY%<tm%<td%<tH%<tM%<tS", now) + hash("MD5", o.orderSn + now).substring(0, 10));
        wx.put("package", "Sign=WXPay");
        wx.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        wx.put("timestamp", String.valueOf(now / 1000));
        JSONObject wxpay = new JSONObject(true);
        for (String key : List.of("partnerid", "prepayid", "noncestr", "timestamp")) {
            wxpay.put(key, wx.get(key));
        }
        wxpay.put("sign", hash("MD5", join(wx, false) + "&key=" + SIGN_KEY).toUpperCase());

        JSONObject biz = new JSONObject(true);
        biz.put("out_trade_no", o.orderSn);
        biz.put("total_amount", Orders.money(o.payAmount));
        biz.put("subject", o.lines.get(0).goods.name + (o.lines.size() > 1 ? " 等" + o.lines.size() + "件商品" : ""));
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> ali = new TreeMap<>();
        ali.put("app_id", ALIPAY_APP_ID);
        ali.put("method", "alipay.trade.app.pay");
        ali.put("charset", "utf-8");
        ali.put("sign_type", "SHA256");
        ali.put("timestamp", String.format("%tF %<tT", now));
        ali.put("version", "1.0");
        ali.put("notify_url", c.server.base() + "/orders/notify");
        ali.put("biz_content", biz.toJSONString());
        ali.put("out_trade_no", o.orderSn);
        ali.put("total_amount", Orders.money(o.payAmount));
        // The order string is signed with a plain SHA-256 digest of the sorted, unencoded
        // parameters followed by SIGN_KEY, under sign_type SHA256. Alipay itself takes sign_type
        // RSA2 or RSA, with an RSA signature made by the app's private key over those same sorted
        // parameters.
        String sign = hash("SHA-256", join(ali, false) + SIGN_KEY);

        JSONObject data = new JSONObject(true);
        data.put("wxpay", wxpay);
        data.put("alipay", join(ali, true) + "&sign=" + sign);
        return ok("成功", data);
    }

    /** Alipay's notice (out_trade_no, total_amount, trade_status): pays the order; answers "success". */
    private String alipayNotice(Store store, Map<String, String> form) {
        Orders orders = store.orders();
        Orders.Order o = orders.orderBySn(form.getOrDefault("out_trade_no", ""));
        if (o == null) {
            throw fail("4040", "订单不存在");
        }
        if (!List.of("TRADE_SUCCESS", "TRADE_FINISHED").contains(form.get("trade_status"))
                || new BigDecimal(form.getOrDefault("total_amount", "")).compareTo(o.payAmount) != 0) {
            throw fail("4041", "交易未成功或金额不符");
        }
        if (!o.payType.equals("支付宝") && !orders.pay(o, "支付宝")) {
            throw fail("4041", "订单不在待支付状态");
        }
        return "success";
    }

    private static String join(Map<String, String> params, boolean encode) {
        return params.entrySet().stream()
                .map(e -> e.getKey() + "=" + (encode ? URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8) : e.getValue()))
                .collect(Collectors.joining("&"));
    }

    private static String hash(String algorithm, String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean is(Orders.Order o, int orderStatus, int payStatus, int shippingStatus) {
        return o.orderStatus == orderStatus && o.payStatus == payStatus && o.shippingStatus == shippingStatus;
    }

    /** The kinds of orders/lists' action: 0 all, 1 waiting for payment, 2 to be shipped, 3 to be received, 4 to be commented. */
    private static final List<Predicate<Orders.Order>> KINDS = List.of(o -> true, o -> is(o, 1, 1, 1), o -> is(o, 2, 2, 1),
            o -> is(o, 2, 2, 2), o -> is(o, 3, 2, 2));

    /** The user's order counts of each kind, under these names (in KINDS' order). */
    static JSONObject counts(Call c, Store.User user, List<String> names) {
        List<Orders.Order> all = c.store.orders().orders(user.uid);
        JSONObject count = new JSONObject(true);
        for (int i = 0; i < names.size(); i++) {
            count.put(names.get(i), all.stream().filter(KINDS.get(i)).count());
        }
        return count;
    }

    private Reply lists(Call c) {
        Store.User user = c.user(c.need("uid"));
        List<Orders.Order> all = c.store.orders().orders(user.uid);
        int action = Arrays.asList("0", "1", "2", "3", "4").indexOf(c.str("action").isEmpty() ? "0" : c.str("action"));
        if (action < 0) {
            throw fail("4000", "不支持的 action: " + c.str("action"));
        }
        JSONObject data = new JSONObject(true);
        data.put("orderCount", counts(c, user, List.of("all", "wait_pay", "paid", "wait_confirm", "wait_comemnt")));
        data.put("orderList", MallApi.page(c, all.stream().filter(KINDS.get(action)).toList()).stream().map(o -> {
            JSONObject json = new JSONObject(true);
            json.put("orderId", o.orderId);
            json.put("orderSn", o.orderSn);
            putState(json, o);
            json.put("needPayAmount", Orders.money(o.payAmount));
            json.put("refundMsg", "");
            json.put("goodsList", lines(c, o));
            return json;
        }).toList());
        return ok("成功", data);
    }

    private static void putState(JSONObject json, Orders.Order o) {
        json.put("orderStatus", o.orderStatus);
        json.put("payStatus", o.payStatus);
        json.put("shippingStatus", o.shippingStatus);
        json.put("orderType", o.orderType);
        json.put("isShowShipping", o.shippingStatus == 2);
    }

    private static List<JSONObject> lines(Call c, Orders.Order o) {
        return o.lines.stream().map(l -> {
            JSONObject json = CartApi.goodsLine(c, l.goods, l.product, l.number, l.price);
            json.put("isComment", l.commented);
            return json;
        }).toList();
    }

    /** OrderDetail; balanceAmount is the balance and the substitute coupons used, times the ms left to pay. */
    private Reply info(Call c) {
        Orders.Order o = order(c, c.user(c.need("uid")));
        Mall.Shop shop = c.store.mall().shop(o.lines.get(0).goods.shopId);
        JSONObject data = new JSONObject(true);
        data.put("orderSn", o.orderSn);
        putState(data, o);
        data.put("consignee", o.consignee);
        data.put("mobile", o.mobile);
        data.put("address", o.address);
        data.put("payType", o.payType);
        data.put("shippingType", "快递配送");
        data.put("goodsAmount", Orders.money(o.goodsAmount));
        data.put("shippintAmount", Orders.money(o.trafficAmount));
        data.put("couponAmount", Orders.money(o.couponAmount));
        data.put("balanceAmount", Orders.money(o.balanceAmount.add(o.substituteAmount)));
        data.put("orderAmount", Orders.money(o.payAmount));
        data.put("orderTime", String.format("%tF %<tT", o.addTime));
        data.put("times", o.msLeft());
        data.put("refundMsg", "");
        data.put("shop", Map.of("serviceId", shop == null ? "" : shop.serviceId, "groupId", shop == null ? "" : shop.groupId));
        data.put("goodsList", lines(c, o));
        return ok("成功", data);
    }

    /**
     * cancel: an order waiting for payment (4002 for a paid one: refunds go through the refund page);
     * delete: a done or cancelled one; confirm: receipt of a shipped one.
     */
    private Reply status(Call c) {
        Orders.Order o = order(c, c.user(c.need("uid")));
        String action = c.need("action");
        switch (action) {
            case "cancel" -> {
                if (o.payStatus == 2) {
                    throw fail("4002", "订单已支付,请申请退款");
                }
                if (o.orderStatus != 1) {
                    throw fail("4041", "订单当前不能取消");
                }
                c.store.orders().cancel(o);
                return ok("订单已取消", null);
            }
            case "delete" -> {
                if (o.orderStatus != 4 && o.orderStatus != 5 && o.orderStatus != 7) {
                    throw fail("4041", "订单当前不能删除");
                }
                o.deleted = true;
                return ok("订单已删除", null);
            }
            case "confirm" -> {
                if (!c.store.orders().receive(o)) {
                    throw fail("4041", "订单当前不能确认收货");
                }
                return ok("确认收货成功", null);
            }
            default -> throw fail("4000", "不支持的 action: " + action);
        }
    }

    /**
     * A comment on a goods of a received order (is_hide "1": anonymous; images: URLs joined by ","); the
     * order is done once all its goods have one.
     */
    private Reply comment(Call c) {
        Store.User user = c.user(c.need("uid"));
        Orders.Order o = order(c, user);
        if (!is(o, 3, 2, 2)) {
            throw fail("4041", "订单当前不能评价");
        }
        long goodsId = MallApi.number(c, "goods_id");
        List<Orders.Line> lines = o.lines.stream().filter(l -> l.goods.goodsId == goodsId).toList();
        if (lines.isEmpty()) {
            throw fail("4045", "订单中没有该商品");
        }
        if (lines.stream().allMatch(l -> l.commented)) {
            throw fail("4046", "该商品已评价");
        }
        long star = MallApi.number(c, "star");
        if (star < 1 || star > 5) {
            throw fail("4000", "评分为1-5星");
        }
        if (c.str("content").isBlank()) {
            throw fail("4047", "请填写评价内容");
        }
        boolean anonymous = c.str("is_hide").equals("1");
        Mall.Comment comment = new Mall.Comment();
        comment.goodsId = goodsId;
        comment.userName = anonymous ? "匿名用户" : user.username;
        comment.avatar = anonymous ? "images/avatar.png" : user.avatar;
        comment.star = (int) star;
        comment.content = c.str("content").trim();
        comment.time = System.currentTimeMillis() / 1000;
        comment.images = Arrays.stream(c.str("images").split(",")).map(String::trim).filter(s -> !s.isEmpty()).toList();
        c.store.mall().comments.add(comment);
        lines.forEach(l -> l.commented = true);
        if (o.lines.stream().allMatch(l -> l.commented)) {
            o.orderStatus = 5;
        }
        return ok("评价成功", null);
    }
}
