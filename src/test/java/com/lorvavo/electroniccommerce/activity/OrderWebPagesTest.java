/*
 * Exercises the web-page screens through their JavaScript bridges, using bridge() from
 * PlaceOrderActivityTest so that each call runs off the main thread as a page's would. The refund
 * screen is checked for its title, cashier, login and closing with an order-change event. The
 * refund-destination and tracking screens are checked for their extras and title. The group-buying
 * screen is checked for user data and for withholding that data from other sites' pages, and for
 * paying, sharing and opening the comment editor.
 */
package com.lorvavo.electroniccommerce.activity;

import static com.lorvavo.electroniccommerce.activity.PlaceOrderActivityTest.bridge;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.commonui.usermoduleui.LoginActivity;
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.bean.OrderListRes;
import com.lorvavo.electroniccommerce.bean.ShoppingCarGoods;
import com.lorvavo.shishida.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/** The refund, refund destination, tracking and group-buying pages, called as their pages call them. */
public class OrderWebPagesTest extends AppTest {
    /**
     * Set by the OrderListRes event that the refund screen's goBack posts; the first test
     * registers on the default bus to receive it.
     */
    private boolean ordersChanged;

    @Subscriber
    public void onEvent(OrderListRes event) {
        ordersChanged = true;
    }

    @Before
    public void logIn() {
        login("13800000001", "123456");
    }

    @Test
    public void refundRefundDestinationAndTracking() throws Exception {
        EventBus.getDefault().register(this);
        TuikuanActivity refund = open(TuikuanActivity.class, new Intent(app, TuikuanActivity.class)
                .putExtra("url", "http://m.shop.example/#/getRefund").putExtra("title", "申请退款").putExtra("orderid", "12"));
        // The url extra is loaded exactly as given, and getOrderid then hands the page the orderid
        // extra.
        assertEquals("http://m.shop.example/#/getRefund", shadowOf(refund.webView).getLastLoadedUrl());
        assertEquals("12", bridge(refund, "getOrderid"));
        bridge(refund, "setTitle", "退款申请");
        assertEquals("退款申请", text(refund, R.id.tv_title));
        // goCashier starts the cashier with the order id the page passed in.
        bridge(refund, "goCashier", "12");
        assertEquals("12", shadowOf(app).getNextStartedActivity().getStringExtra("orderid"));
        bridge(refund, "goLogin");
        openNext(LoginActivity.class);
        // goBack both posts the order event and finishes the screen; idle lets the posted work run
        // before the two checks.
        bridge(refund, "goBack");
        idle();
        assertTrue(ordersChanged);
        assertTrue(refund.isFinishing());

        MoneyDirectionActivity destination = open(MoneyDirectionActivity.class, new Intent(app, MoneyDirectionActivity.class)
                .putExtra("url", "http://m.shop.example/#/refund").putExtra("title", "退款去向").putExtra("orderid", "12")
                .putExtra("refundMsg", "退款已原路退回"));
        assertEquals("12", bridge(destination, "getOrderid"));
        // refundMsg hands the page the refundMsg extra unchanged.
        assertEquals("退款已原路退回", bridge(destination, "refundMsg"));
        bridge(destination, "setTitle", "退款详情");
        assertEquals("退款详情", text(destination, R.id.tv_title));

        H5Activity tracking = open(H5Activity.class, new Intent(app, H5Activity.class)
                .putExtra("url", "https://api.shop.example/share/shipping/order_id/12").putExtra("title", "订单跟踪"));
        assertEquals("https://api.shop.example/share/shipping/order_id/12", shadowOf(tracking.webView).getLastLoadedUrl());
        assertEquals("订单跟踪", text(tracking, R.id.tv_title));
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void groupBuyingPaysSharesAndComments() throws Exception {
        PintuanActivity group = open(PintuanActivity.class, new Intent(app, PintuanActivity.class)
                .putExtra("url", "http://m.mall.example/#/groups").putExtra("title", "拼团"));
        // getOsType returns the fixed string 1.
        assertEquals("1", bridge(group, "getOsType"));
        // While the loaded page is the one from the url extra, getUserImage gives the logged-in
        // user's profile image.
        assertEquals(UserUtils.getLoginInfo(app).getData().getProfile_image_url(), bridge(group, "getUserImage"));
        bridge(group, "setTitle", "我的拼团");
        assertEquals("我的拼团", text(group, R.id.tv_title));
        // A link followed to another site's page: its script gets no user data.
        shadowOf(group.webView).getWebViewClient().onPageStarted(group.webView, "http://news.example/today.html", null);
        assertNull(bridge(group, "getToken"));
        assertNull(bridge(group, "getUid"));
        assertNull(bridge(group, "getUserImage"));
        bridge(group, "goCashier", "21");
        Intent cashier = shadowOf(app).getNextStartedActivity();
        assertEquals(CashierActivity.class.getName(), cashier.getComponent().getClassName());
        // The isFromH5 flag marks the cashier as started from a page.
        assertTrue(cashier.getBooleanExtra("isFromH5", false));

        // share takes a single JSON string; even with an empty title image it brings up a dialog,
        // where 微信 is chosen.
        bridge(group, "share", "{\"shareTitle\":\"一起拼\",\"shareDescription\":\"两人成团\","
                + "\"shareUrl\":\"http://m.mall.example/#/groups/3\",\"shareTitleImage\":\"\"}");
        idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信");
        // The share's answer comes back as a toast naming the platform WEIXIN.
        waitFor("the share's answer", () -> "WEIXIN 分享成功啦".equals(ShadowToast.getTextOfLatestToast()));

        // openFileChooser takes an order id, a goods id, a name and a picture URL, and opens the
        // comment editor for that goods.
        bridge(group, "openFileChooser", "21", "1010", "冻干芒果", server.base() + "/images/goods_red.png");
        idle();
        OrderGoodsCommentEditActivity edit = openForResult(group, OrderGoodsCommentEditActivity.class);
        assertEquals("冻干芒果", edit.tv_goods_name.getText().toString());
        // The goods id the page passed as a string reaches the editor as the numeric id of a
        // ShoppingCarGoods extra.
        assertEquals(1010, ((ShoppingCarGoods) edit.getIntent().getSerializableExtra("goods")).getGoodsId());

        // A goods picture the server no longer has shows the default picture.
        bridge(group, "openFileChooser", "22", "1011", "坚果礼盒", server.base() + "/images/removed.png");
        idle();
        OrderGoodsCommentEditActivity removed = openForResult(group, OrderGoodsCommentEditActivity.class);
        // Loading the picture fails on the server, so the image view must end up with the default
        // mipmap; the wait holds until the drawable comes from that resource.
        waitFor("the default picture", () -> removed.iv_goods.getDrawable() != null
                && shadowOf(removed.iv_goods.getDrawable()).getCreatedFromResId() == R.mipmap.icon_default);
    }
}
