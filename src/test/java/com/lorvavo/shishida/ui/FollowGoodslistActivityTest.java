/*
 * Checks three things: followed goods load in pages, a row opens its detail screen with the goods
 * id, and a recycled row keeps the placeholder image.
 */
package com.lorvavo.shishida.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorvavo.electroniccommerce.activity.GoodsDetailActivity;
import com.lorvavo.electroniccommerce.bean.Goods;
import com.lorvavo.shishida.AppTest;
import com.lorvavo.shishida.R;

import org.junit.Test;

public class FollowGoodslistActivityTest extends AppTest {

    @Test
    public void followedGoodsInPagesOpenTheirDetail() {
        login("13800000001", "123456");
        // Twenty-two goods, 1001 to 1022, make a first page of 20 and a second page of 2.
        for (long goodsId = 1001; goodsId <= 1022; goodsId++) {
            server.store().mall().favorites("10001").add(goodsId);
        }
        FollowGoodslistActivity follows = open(FollowGoodslistActivity.class, new Intent(app, FollowGoodslistActivity.class));
        waitFor("the first page", () -> follows.mDataAdapter.getItemCount() == 20);
        // Scrolling far past the end reaches the bottom of the list, which asks for the next page.
        follows.lrv_data.scrollBy(0, 100000);
        waitFor("the next page", () -> follows.mDataAdapter.getItemCount() == 22);
        follows.onListItemClick(null, 3);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The goodsid extra carries the id as a string, here for the goods at position 3.
        assertEquals(String.valueOf(((Goods) follows.mDataAdapter.getItem(3)).getGoodsId()), detail.getStringExtra("goodsid"));

        // A row whose picture is still loading keeps the placeholder once bound to goods without one.
        ((Goods) follows.mDataAdapter.getItem(1)).setGoodsImage("");
        assertPlaceholderStaysOnRecycle(follows.mDataAdapter, follows.lrv_data, R.id.iv_goods, R.mipmap.icon_image_default);
    }
}
