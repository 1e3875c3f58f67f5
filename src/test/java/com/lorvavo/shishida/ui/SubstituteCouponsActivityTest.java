/*
 * Checks the substitute-coupon screen of user 10002: picking goods and counts, checking out to
 * PlaceOrderActivity, giving coupons to another user, and refusals for an unknown user and for
 * goods costing more than the 500 coupons held. openCoupons must run first: it logs in, sets the
 * coupons field that row reads, and waits for the five goods. dialog fills the latest dialog's
 * fields and presses its 确定 (confirm) button.
 */
package com.lorvavo.shishida.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lorvavo.electroniccommerce.activity.PlaceOrderActivity;
import com.lorvavo.electroniccommerce.bean.PlaceOrderRes;
import com.lorvavo.electroniccommerce.bean.ShoppingCarGoods;
import com.lorvavo.shishida.AppTest;
import com.lorvavo.shishida.R;
import com.lorvavo.stubserver.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class SubstituteCouponsActivityTest extends AppTest {
    /**
     * Set only by openCoupons; row needs it set first.
     */
    private SubstituteCouponsActivity coupons;

    private View row(int index) {
        return coupons.lrv_data.findViewHolderForAdapterPosition(index + 1).itemView;
    }

    private void openCoupons() {
        login("13800000002", "123456");
        coupons = open(SubstituteCouponsActivity.class, new Intent(app, SubstituteCouponsActivity.class));
        waitFor("the coupon goods", () -> coupons.mDataAdapter.getItemCount() == 5);
    }

    /** Types into the latest dialog's fields and confirms. */
    private static void dialog(int id, String text, int id2, String text2) {
        // The decor view holds the whole dialog, so both field lookups and the confirm search
        // cover all its content.
        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // An id of 0 skips the first field, for the count dialog, which has only et_count.
        if (id != 0) {
            ((EditText) window.findViewById(id)).setText(text);
        }
        ((EditText) window.findViewById(id2)).setText(text2);
        clickText(window, "确定");
    }

    @Test
    public void pickedGoodsGoToTheOrderAndCouponsAreGivenToAUser() {
        openCoupons();
        assertEquals("我的代品券 : 500元", text(coupons, R.id.tv_count));
        click(row(0).findViewById(R.id.ll_check));
        click(row(2).findViewById(R.id.ll_check));
        // Row 0 goes to 2 units. At 49 each (539 for 11 below) that is 98, so row 2's one unit
        // accounts for the 9.9 left of 107.9.
        clickText(row(0).findViewById(R.id.qv_count), "+");
        assertEquals("￥107.9", text(coupons, R.id.tv_total_amount));
        click(coupons.findViewById(R.id.btn_jiesuan));
        waitFor("the order", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(PlaceOrderActivity.class.getName(), order.getComponent().getClassName());
        // The order screen gets mode 4 and used_coupon "1"; the VIP apply order comes with mode 3.
        assertEquals(4, order.getIntExtra("mode", 0));
        assertEquals("1", order.getStringExtra("used_coupon"));
        List<ShoppingCarGoods> goods = ((PlaceOrderRes) order.getSerializableExtra("data")).getData().getGoodsList();
        // Goods arrive in list order: 1003 from row 0 with its 2 units, then 1017 from row 2.
        assertEquals(1003, goods.get(0).getGoodsId());
        assertEquals(2, goods.get(0).getGoodsNumber());
        assertEquals(1017, goods.get(1).getGoodsId());

        click(coupons.findViewById(R.id.tv_give));
        dialog(R.id.et_id, "10001", R.id.et_count, "100");
        waitFor("the gift", () -> "赠送成功".equals(dialogText()));
        // Giving 100 of 500 leaves 400 on screen and puts 100 on user 10001 in the store.
        assertEquals("我的代品券 : 400元", text(coupons, R.id.tv_count));
        assertEquals(100, server.store().user("10001").substitute.intValue());
    }

    @Test
    public void couponsForAnUnknownUserOrGoodsBeyondTheCouponsAreRefused() {
        openCoupons();
        Store.User user = server.store().user("10002");
        click(coupons.findViewById(R.id.tv_give));
        dialog(R.id.et_id, "99999", R.id.et_count, "100");
        waitFor("the refusal", () -> "该用户不存在".equals(dialogText()));
        // The refused gift takes nothing from the 500 held.
        assertEquals(500, user.substitute.intValue());

        click(row(0).findViewById(R.id.ll_check));
        // Clicking the count itself opens the dialog with the count field alone.
        clickText(row(0).findViewById(R.id.qv_count), "1");
        dialog(0, null, R.id.et_count, "11");
        // 11 units cost 539, more than the 500 coupons held, so checkout is refused and no screen
        // starts.
        assertEquals("￥539", text(coupons, R.id.tv_total_amount));
        click(coupons.findViewById(R.id.btn_jiesuan));
        waitFor("the refusal", () -> "代品券不足".equals(dialogText()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
