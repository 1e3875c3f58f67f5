/*
 * Drives the goods detail screen for goods 1004 as user 10001: picking attributes to add to the
 * cart or to buy now, and the links to comments, cart, share and customer service. openDetail
 * waits until the GoodsInfoFragment has its view and shows the goods name, then keeps that view as
 * page, whose buttons the tests press. pickBlueM drives the attribute dialog that both add-to-cart
 * and buy-now open. The Add2CarEvent subscriber sets added while this instance is registered.
 */
package com.lorvavo.electroniccommerce.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.event.Add2CarEvent;
import com.lorvavo.electroniccommerce.fragment.GoodsInfoFragment;
import com.lorvavo.shishida.AppTest;
import com.lorvavo.shishida.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class GoodsDetailActivityTest extends AppTest {
    private GoodsDetailActivity detail;
    private View page;
    private boolean added;

    @Subscriber
    public void onEvent(Add2CarEvent event) {
        added = true;
    }

    @Before
    public void openDetail() {
        login("13800000001", "123456");
        detail = open(GoodsDetailActivity.class, new Intent(app, GoodsDetailActivity.class).putExtra("goodsid", "1004"));
        waitFor("the goods", () -> info() != null && info().getView() != null
                && "纯棉圆领T恤".equals(text(detail, R.id.tv_goods_name)));
        page = info().getView();
    }

    private GoodsInfoFragment info() {
        // Finds the fragment by type among the fragment manager's fragments; it is null until the
        // fragment has been added.
        return (GoodsInfoFragment) detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GoodsInfoFragment).findFirst().orElse(null);
    }

    /** Picks 蓝 and M in the attribute dialog and presses its button. */
    private void pickBlueM() {
        View regular = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        clickText(regular, "蓝");
        // After each choice the test waits for ll_dialog to stop being visible before the next
        // click; the second wait also needs the description to name size M.
        waitFor("蓝 checked", () -> regular.findViewById(R.id.ll_dialog).getVisibility() != View.VISIBLE);
        clickText(regular, "M");
        waitFor("the product", () -> text(ShadowDialog.getLatestDialog(), R.id.tv_desc).contains("尺码:M")
                && regular.findViewById(R.id.ll_dialog).getVisibility() != View.VISIBLE);
        // The price shown for blue and M contains 59.
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.tv_price).contains("59"));
        click(regular.findViewById(R.id.btn_ok));
    }

    /**
     * Finds the view inside the dialog rather than the activity, which the shared text helper
     * reads.
     */
    private static String text(Dialog dialog, int id) {
        return ((android.widget.TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void attributesAddToCartAndBuyNow() {
        EventBus.getDefault().register(this);
        // MainActivity is opened so its cart badge can be checked after adding.
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        click(page.findViewById(R.id.btn_add_car));
        pickBlueM();
        waitFor("the Add2CarEvent", () -> added);
        assertEquals(1, server.store().user("10001").carCount);
        // The cart count rises to 1 both in the store and on MainActivity's tv_goods_count badge.
        assertEquals("1", text(main, com.lorvavo.shishida.R.id.tv_goods_count));

        click(page.findViewById(R.id.btn_buy_now));
        pickBlueM();
        // Buy now with blue and M starts PlaceOrderActivity with mode 1, goods 1004, product 13
        // and a number of 1.
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(PlaceOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(1, order.getIntExtra("mode", -1));
        assertEquals("1004", order.getStringExtra("goods_id"));
        assertEquals(13, order.getLongExtra("product_id", 0));
        assertEquals(1, order.getIntExtra("number", 0));
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void commentsCartShareAndCustomerService() {
        click(page.findViewById(R.id.ll_comment));
        Intent comments = shadowOf(app).getNextStartedActivity();
        assertEquals(GoodsCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("1004", comments.getStringExtra("goodsid"));
        click(page.findViewById(R.id.ll_car));
        assertEquals(ShopCarActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        click(detail.findViewById(R.id.ll_share));
        // The share dialog's choice is found by its text, and the share's answer arrives as a
        // toast.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信");
        waitFor("the share's answer", () -> "WEIXIN 分享成功啦".equals(ShadowToast.getTextOfLatestToast()));

        click(page.findViewById(R.id.ll_service));
        Intent chat = shadowOf(app).getNextStartedActivity();
        // Customer service starts an activity in the com.alibaba.mobileim package.
        assertTrue(chat.getComponent().getClassName().startsWith("com.alibaba.mobileim"));
    }
}
