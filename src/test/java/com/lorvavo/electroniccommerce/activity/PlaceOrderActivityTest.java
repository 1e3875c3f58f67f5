/*
 * Tests order placement from the cart, by buy-now, for a VIP goods and for a coupon goods, each
 * against the backend's store after logging in. Each test opens the placing screen with its mode
 * extra and goes through the address, coupon or goods-list screens it needs by result round trips.
 * It then presses the pay button and reads what reached the cashier and the stored order. bridge()
 * is shared with the other web-page tests: it finds the page's bridge object, calls one method on
 * a new thread, waits for it, then idles the main looper.
 */
package com.lorvavo.electroniccommerce.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.bean.OrderSubmitRes;
import com.lorvavo.electroniccommerce.bean.PlaceOrderRes;
import com.lorvavo.shishida.AppTest;
import com.lorvavo.stubserver.Mall;
import com.lorvavo.stubserver.Orders;

import org.junit.Test;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class PlaceOrderActivityTest extends AppTest {
    /**
     * Set by the ACTION_PAY string event; OR-assigning keeps it true once that event has been
     * seen.
     */
    private boolean paid;

    @Subscriber
    public void onEvent(String event) {
        paid |= "ACTION_PAY".equals(event);
    }

    /** Calls a JavaScript bridge method of a web page as the page would: on the WebView's own thread. */
    static Object bridge(Object activity, String name, Object... args) throws Exception {
        // The activity must expose a public getInterfaceObject; the object it returns is the one
        // the page's script calls.
        Object bridge = activity.getClass().getMethod("getInterfaceObject").invoke(activity);
        for (Method method : bridge.getClass().getMethods()) {
            // A method is matched by name and argument count only, and the first match in
            // getMethods order is called.
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                // The call runs on a fresh thread, as a page's call runs on the WebView's, so
                // bridge code that posts to the main thread does not run inline; get() blocks
                // until the method returns.
                FutureTask<Object> call = new FutureTask<>(() -> method.invoke(bridge, args));
                new Thread(call).start();
                try {
                    return call.get();
                } catch (ExecutionException e) {
                    // The cause is what method.invoke threw, an InvocationTargetException when the
                    // bridge method itself failed.
                    throw (Exception) e.getCause();
                } finally {
                    // Idling in finally runs what the bridge posted to the main thread, even when
                    // the call threw.
                    idle();
                }
            }
        }
        // Reached only when no public method has that name and argument count.
        throw new NoSuchMethodException(name);
    }

    @Test
    public void cartOrderWithAnotherAddressACouponAndANoteGoesToTheCashier() throws Exception {
        login("13800000001", "123456");
        Mall mall = server.store().mall();
        // One each of goods 1003 and 1008, with no product, make up the cart the screen orders
        // from.
        mall.addToCart(server.store().user("10001"), mall.goods(1003), null, 1);
        mall.addToCart(server.store().user("10001"), mall.goods(1008), null, 1);
        PlaceOrderActivity order = open(PlaceOrderActivity.class, new Intent(app, PlaceOrderActivity.class));
        waitFor("the order", () -> order.result != null);
        assertEquals("-￥20.00", text(order, R.id.tv_extra));
        // The goods come to 138.90, as the coupon page reads back below, and less the 20.00 extra
        // that leaves 118.90 to pay.
        assertEquals("￥118.90", order.tv_actual_amount.getText().toString());

        click(order.findViewById(R.id.rl_address));
        AddressActivity address = openForResult(order, AddressActivity.class);
        // The address page (outside the app) makes the picked address the default, then goes back.
        Orders.Address other = server.store().orders().address("10001", 302);
        server.store().orders().address("10001", 301).isDefault = false;
        other.isDefault = true;
        // The page hands back a JSON object with these four fields, and the screen shows its
        // consignee.
        JSONObject picked = new JSONObject();
        picked.put("addressId", other.addressId);
        picked.put("consignee", other.consignee);
        picked.put("mobile", other.mobile);
        picked.put("addressInfo", other.addressInfo);
        bridge(address, "goBack", picked.toJSONString());
        returnResult(order, address);
        waitFor("the picked address", () -> other.consignee.equals(order.tv_username.getText().toString()));

        click(order.findViewById(R.id.ll_youhuiquan));
        YouhuiquanActivity coupons = openForResult(order, YouhuiquanActivity.class);
        assertEquals("138.90", bridge(coupons, "money"));
        // useCoupon takes the coupon id 501 and its value 10, which the screen shows as -10.
        bridge(coupons, "useCoupon", "501", "10");
        returnResult(order, coupons);
        assertEquals("-10", order.tv_youhuiquan.getText().toString());

        click(order.findViewById(R.id.rl_goods_list));
        DetailedlistActivity goods = openForResult(order, DetailedlistActivity.class);
        assertEquals(2, goods.mDataAdapter.getItemCount());
        // The goods list keeps both rows after the screen is recreated.
        assertEquals(2, recreate(goods).mDataAdapter.getItemCount());

        // The sentence has 11 characters, so six copies make 66; the field keeps only 50, and the
        // stored note is 50 long too.
        type(order, R.id.et_user_words, "请在工作日送货，谢谢。".repeat(6));
        assertEquals(50, order.et_user_words.length());
        click(order.findViewById(R.id.btn_jiesuan));
        // Submission is asynchronous, so the wait peeks until an activity start is queued and only
        // then takes it.
        waitFor("the cashier", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(app).getNextStartedActivity();
        assertEquals(CashierActivity.class.getName(), cashier.getComponent().getClassName());
        OrderSubmitRes submitted = (OrderSubmitRes) cashier.getSerializableExtra("data");
        // 118.90 less the 10 coupon gives the 108.90 pay price sent to the cashier.
        assertEquals("108.90", submitted.getData().getPayPrice());
        Orders.Order placed = server.store().orders().order(Long.parseLong(submitted.getData().getOrderId()));
        assertEquals(other.consignee, placed.consignee);
        assertEquals(50, placed.note.length());
        // Placing the order from the cart empties the user's cart on the server.
        assertTrue(mall.cart("10001").isEmpty());
    }

    @Test
    public void buyNowOrder() {
        login("13800000001", "123456");
        PlaceOrderActivity order = open(PlaceOrderActivity.class, new Intent(app, PlaceOrderActivity.class)
                .putExtra("mode", 1).putExtra("goods_id", "1004").putExtra("product_id", 13L).putExtra("number", 2));
        waitFor("the order", () -> order.result != null);
        assertEquals("118.00", order.result.getData().getPayInfo().getGoodsPrice());
        click(order.findViewById(R.id.btn_jiesuan));
        waitFor("the cashier", () -> shadowOf(app).peekNextStartedActivity() != null);
        OrderSubmitRes submitted = (OrderSubmitRes) shadowOf(app).getNextStartedActivity().getSerializableExtra("data");
        // The goods price for two is 118.00, and the pay price reaching the cashier is 98.00,
        // 20.00 less.
        assertEquals("98.00", submitted.getData().getPayPrice());
    }

    @Test
    public void vipGoodsOfAUserWithNoAddressTakeTheAddressPicked() throws Exception {
        login("13800000004", "123456");
        // The VIP confirm answer is fetched from the backend and passed in as the data extra
        // together with mode 3.
        PlaceOrderRes data = JSON.parseObject(post("vip/confirm",
                "{\"uid\":\"10004\",\"goods_info\":[{\"goods_id\":1010,\"number\":1}]}"), PlaceOrderRes.class);
        PlaceOrderActivity order = open(PlaceOrderActivity.class, new Intent(app, PlaceOrderActivity.class)
                .putExtra("mode", 3).putExtra("data", data));
        // User 10004 has no address, so the pay button has no click listener until one is picked.
        assertFalse(order.btn_jiesuan.hasOnClickListeners());

        click(order.findViewById(R.id.ll_address_blank));
        AddressActivity address = openForResult(order, AddressActivity.class);
        // The address page (outside the app) keeps the new address, then goes back with it.
        Orders.Address added = new Orders.Address();
        added.addressId = 309;
        added.uid = "10004";
        added.consignee = "阿强";
        added.mobile = "13800000004";
        added.addressInfo = "江苏省南京市玄武区中山路1号";
        // Address 309 is added to the server's list as the page would add it, then handed back to
        // the screen as JSON.
        server.store().orders().addresses.add(added);
        bridge(address, "goBack", JSON.toJSONString(added));
        returnResult(order, address);
        assertEquals("阿强", order.tv_username.getText().toString());

        click(order.btn_jiesuan);
        waitFor("the cashier", () -> shadowOf(app).peekNextStartedActivity() != null);
        // The placed order is this user's first and carries the consignee of the picked address.
        assertEquals("阿强", server.store().orders().orders("10004").get(0).consignee);
    }

    @Test
    public void couponGoodsWithNothingLeftToPayGoStraightToTheOrderList() {
        EventBus.getDefault().register(this);
        login("13800000002", "123456");
        // The orders/go answer for two of goods 1003 is passed in with mode 4 and used_coupon 1,
        // which leaves nothing to pay.
        PlaceOrderRes data = JSON.parseObject(post("orders/go",
                "{\"uid\":\"10002\",\"goods_id\":\"1003\",\"product_id\":\"\",\"number\":\"2\"}"), PlaceOrderRes.class);
        PlaceOrderActivity order = open(PlaceOrderActivity.class, new Intent(app, PlaceOrderActivity.class)
                .putExtra("mode", 4).putExtra("data", data).putExtra("used_coupon", "1"));
        click(order.findViewById(R.id.btn_jiesuan));
        // Submitting skips the cashier: the ACTION_PAY event is posted and the order list is
        // started instead.
        waitFor("the order list", () -> paid);
        assertEquals(OrderListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Orders.Order placed = server.store().orders().orders("10002").get(0);
        // The stored order has order type 4 and pay status 2.
        assertEquals(4, placed.orderType);
        assertEquals(2, placed.payStatus);
        EventBus.getDefault().unregister(this);
    }
}
