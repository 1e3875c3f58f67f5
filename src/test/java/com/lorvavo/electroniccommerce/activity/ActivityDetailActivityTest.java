/*
 * Opens the promotion detail screen for activity 1 with a title extra and waits until its adapter
 * holds the three goods the test server returns. It then checks the header's description and
 * title, and that clicking a list item starts GoodsDetailActivity with that item's goods id as the
 * "goodsid" string extra.
 */
package com.lorvavo.electroniccommerce.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.bean.Goods;
import com.lorvavo.shishida.AppTest;

import org.junit.Test;

public class ActivityDetailActivityTest extends AppTest {

    @Test
    public void promotionShowsItsHeaderAndGoods() {
        ActivityDetailActivity promotion = open(ActivityDetailActivity.class, new Intent(app, ActivityDetailActivity.class)
                .putExtra("title", "数码狂欢节").putExtra("activity_id", "1"));
        waitFor("the goods", () -> promotion.mDataAdapter.getItemCount() == 3);
        assertEquals("手机、耳机、充电配件全场低至8折", promotion.tv_activity_desc.getText().toString());
        assertEquals("数码狂欢节", text(promotion, R.id.tv_title));
        // The list click is called directly with a null view at position 1, so the started intent
        // must carry the id of the adapter's item 1.
        promotion.onListItemClick(null, 1);
        Intent goods = shadowOf(app).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(String.valueOf(((Goods) promotion.mDataAdapter.getItem(1)).getGoodsId()), goods.getStringExtra("goodsid"));
    }
}
