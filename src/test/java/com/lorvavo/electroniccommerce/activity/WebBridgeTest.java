/*
 * Opens the address and coupon web screens with their starting extras, then calls their page
 * bridges by name through the shared bridge helper and checks what each call returns, shows or
 * starts. Logging in first gives the token and user id bridges something to answer.
 */
package com.lorvavo.electroniccommerce.activity;

import static com.lorvavo.electroniccommerce.activity.PlaceOrderActivityTest.bridge;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorvavo.commonui.usermoduleui.LoginActivity;
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.shishida.AppTest;

import org.junit.Test;

/** The JavaScript bridges of the address and coupon pages, called as their pages call them. */
public class WebBridgeTest extends AppTest {

    @Test
    public void addressAndCouponPagesReachTheAppThroughTheirBridges() throws Exception {
        login("13800000001", "123456");
        AddressActivity address = open(AddressActivity.class, new Intent(app, AddressActivity.class)
                .putExtra("url", "http://m.shop.example/#/address").putExtra("title", "地址管理").putExtra("tag", 1));
        // The url extra is what the screen's web view loads, unchanged.
        assertEquals("http://m.shop.example/#/address", shadowOf(address.webView).getLastLoadedUrl());
        // The token bridge answers the token that login stored, so both must match.
        assertEquals(token(), bridge(address, "getToken"));
        assertEquals("10001", bridge(address, "getUid"));
        bridge(address, "setTitle", "新增地址");
        assertEquals("新增地址", text(address, R.id.tv_title));
        bridge(address, "goLogin");
        // openNext fails unless the last started screen is LoginActivity.
        openNext(LoginActivity.class);

        YouhuiquanActivity coupons = open(YouhuiquanActivity.class, new Intent(app, YouhuiquanActivity.class)
                .putExtra("url", "http://m.shop.example/#/coupon").putExtra("title", "优惠券").putExtra("tag", 1)
                .putExtra("money", "88.00"));
        // The money bridge hands the "money" extra back to the page as the same string.
        assertEquals("88.00", bridge(coupons, "money"));
        bridge(coupons, "setTitle", "我的优惠券");
        assertEquals("我的优惠券", text(coupons, R.id.tv_title));
        // The order id "7" becomes the cashier's "orderid" extra, and the cashier is started with
        // mode 1.
        bridge(coupons, "goCashier", "7");
        Intent cashier = shadowOf(app).getNextStartedActivity();
        assertEquals(CashierActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("7", cashier.getStringExtra("orderid"));
        assertEquals(1, cashier.getIntExtra("mode", 0));
    }
}
