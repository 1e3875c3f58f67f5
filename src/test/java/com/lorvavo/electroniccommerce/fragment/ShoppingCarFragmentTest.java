/*
 * Runs the cart fragment logged out, where its login button opens the login screen, and logged in
 * with three lines seeded straight into the server's mall. The logged-in test checks shop
 * grouping, totals, the cart count and every row action: check, check all, plus, typed quantity,
 * follow and delete, then checkout and the empty cart. Each change goes to the server and comes
 * back as a redrawn cart. For that reason rows are always found again by goods id, and server
 * state is checked through Mall.
 */
package com.lorvavo.electroniccommerce.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.commonui.usermoduleui.LoginActivity;
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.activity.PlaceOrderActivity;
import com.lorvavo.electroniccommerce.bean.ShoppingCarGoods;
import com.lorvavo.electroniccommerce.event.Add2CarEvent;
import com.lorvavo.electroniccommerce.event.GoHomeEvent;
import com.lorvavo.shishida.AppTest;
import com.lorvavo.shishida.FragmentHostActivity;
import com.lorvavo.stubserver.Mall;
import com.lorvavo.stubserver.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCarFragmentTest extends AppTest {
    /**
     * Collects every object posted on the default EventBus while this test is registered, since
     * onEvent takes Object.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * Set by openCart.
     */
    private ShoppingCarFragment cart;

    @Subscriber
    public void onEvent(Object event) {
        events.add(event);
    }

    private void openCart() {
        FragmentHostActivity host = open(FragmentHostActivity.class,
                new Intent(app, FragmentHostActivity.class).putExtra("fragment", ShoppingCarFragment.class.getName()));
        cart = (ShoppingCarFragment) host.fragment;
    }

    private List<Mall.CarLine> lines() {
        return server.store().mall().cart("10001");
    }

    private View row(int index) {
        // Adapter positions in lrv_data run one ahead of the data index, so item i sits at
        // position i + 1. Its holder exists only while that row is laid out.
        return cart.lrv_data.findViewHolderForAdapterPosition(index + 1).itemView;
    }

    private ShoppingCarGoods goods(int index) {
        return (ShoppingCarGoods) cart.mDataAdapter.getItem(index);
    }

    @Test
    public void loggedOutOpensTheLogin() {
        openCart();
        assertEquals(View.VISIBLE, cart.mView.findViewById(R.id.ll_logout).getVisibility());
        click(cart.mView.findViewById(R.id.btn_login));
        openNext(LoginActivity.class);
    }

    @Test
    public void cartChecksQuantitiesDeletesFollowsAndChecksOut() {
        EventBus.getDefault().register(this);
        login("13800000001", "123456");
        Store.User user = server.store().user("10001");
        Mall mall = server.store().mall();
        // 1003 ×2, 1008 ×1 and 1004 with product 13 ×1 make 4 pieces, the car count checked below.
        mall.addToCart(user, mall.goods(1003), null, 2);
        mall.addToCart(user, mall.goods(1008), null, 1);
        mall.addToCart(user, mall.goods(1004), mall.goods(1004).product(13), 1);
        openCart();
        waitFor("the cart", () -> cart.mDataAdapter.getItemCount() == 3);
        for (int i = 1; i < 3; i++) {
            assertEquals(goods(i).getShopId() != goods(i - 1).getShopId(), goods(i).isFirst);
        }
        // All three lines start checked. Unchecking 1003 drops the total to 148.90, so its two
        // pieces count 246.90 − 148.90 = 98.00.
        assertEquals("246.90", cart.tv_total_amount.getText().toString());
        assertEquals(4, UserUtils.getLoginInfo(app).getData().getCarCount());
        // Loading the cart posts an Add2CarEvent on the bus.
        assertTrue(events.stream().anyMatch(e -> e instanceof Add2CarEvent));

        // indexOf is asked again after every change, since each answer redraws the list and the
        // old index may no longer hold.
        int t1003 = indexOf(1003);
        click(row(t1003).findViewById(R.id.ll_check));
        waitFor("1003 unchecked", () -> !goods(indexOf(1003)).isChecked);
        assertEquals("148.90", cart.tv_total_amount.getText().toString());
        click(cart.mView.findViewById(R.id.ll_all));
        waitFor("all checked", () -> cart.cb_all.isChecked());

        // clickText finds the "+" text inside the quantity view and climbs to its clickable
        // ancestor.
        clickText(row(indexOf(1008)).findViewById(R.id.qv_count), "+");
        // Each wait is on the cart the answer redraws: the server holds the change before its answer is back.
        waitFor("two of 1008", () -> goods(indexOf(1008)).getGoodsNumber() == 2);
        // Tapping the count itself, now "2", opens a dialog; 5 is typed there and confirmed with
        // "确定".
        clickText(row(indexOf(1008)).findViewById(R.id.qv_count), "2");
        EditText count = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_count);
        count.setText("5");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor("five of 1008", () -> goods(indexOf(1008)).getGoodsNumber() == 5);

        click(row(indexOf(1008)).findViewById(R.id.btn_attention));
        waitFor("1008 followed", () -> goods(indexOf(1008)).isIsFavorite());
        // The server keeps favourites as Long ids, hence 1008L.
        assertTrue(mall.favorites("10001").contains(1008L));
        click(row(indexOf(1008)).findViewById(R.id.btn_delete));
        waitFor("1008 deleted", () -> cart.mDataAdapter.getItemCount() == 2);
        // Deleting removes the line on the server too, so lineOf finds nothing.
        assertEquals(null, lineOf(1008));

        click(cart.btn_jiesuan);
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(PlaceOrderActivity.class.getName(), order.getComponent().getClassName());
        // getIntExtra defaults to 0, so this passes whether mode is 0 or absent.
        assertEquals(0, order.getIntExtra("mode", 0));

        // The two lines left are deleted through row 0 one after another; the wait between them
        // lets the redraw finish first.
        click(row(0).findViewById(R.id.btn_delete));
        waitFor("one line left", () -> cart.mDataAdapter.getItemCount() == 1);
        click(row(0).findViewById(R.id.btn_delete));
        waitFor("the empty cart", () -> cart.mView.findViewById(R.id.ll_blank).getVisibility() == View.VISIBLE);
        // The empty cart's button posts a GoHomeEvent, and the server cart is now empty.
        click(cart.mView.findViewById(R.id.btn_go));
        assertTrue(events.stream().anyMatch(e -> e instanceof GoHomeEvent));
        assertFalse(lines().iterator().hasNext());
        EventBus.getDefault().unregister(this);
    }

    /**
     * Gives -1 when no line in the adapter carries the id.
     */
    private int indexOf(long goodsId) {
        for (int i = 0; i < cart.mDataAdapter.getItemCount(); i++) {
            if (goods(i).getGoodsId() == goodsId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * null when the server cart has no line for the goods.
     */
    private Mall.CarLine lineOf(long goodsId) {
        return lines().stream().filter(l -> l.goods.goodsId == goodsId).findFirst().orElse(null);
    }
}
