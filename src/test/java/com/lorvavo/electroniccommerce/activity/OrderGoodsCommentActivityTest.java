/*
 * Runs the comment flow for a received order. An order of two goods is placed, paid, shipped and
 * confirmed on the backend, and its goods list is handed to the comment list screen. There the
 * first goods' comment button opens the editor, where a rating, text, the anonymous box and one
 * picture from a fake media store are set before submitting. The result is delivered to a list
 * screen recreated from saved state. The test then checks the event-bus notice, the row's
 * commented flag and the comment stored on the server.
 */
package com.lorvavo.electroniccommerce.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.bean.OrderDetail;
import com.lorvavo.electroniccommerce.bean.OrderSubmitRes;
import com.lorvavo.electroniccommerce.bean.ShoppingCarGoods;
import com.lorvavo.imagepickerlibrary.MultiImageSelectorActivity;
import com.lorvavo.shishida.AppTest;
import com.lorvavo.shishida.FakeMediaStore;
import com.lorvavo.stubserver.Mall;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderGoodsCommentActivityTest extends AppTest {
    /**
     * Set by the "comment" string event that submitting posts; the test registers itself on the
     * default bus to receive it.
     */
    private boolean commented;

    @Subscriber
    public void onEvent(String event) {
        // OR-assigning keeps the flag set once "comment" has been seen, even if other string
        // events arrive later.
        commented |= "comment".equals(event);
    }

    @Test
    public void goodsRatedWrittenAnonymouslyWithAPictureShowsCommented() throws Exception {
        EventBus.getDefault().register(this);
        login("13800000001", "123456");
        String orderId = JSON.parseObject(post("orders/submit", "{\"uid\":\"10001\",\"address_id\":\"301\",\"balance\":\"0\","
                + "\"goods_info\":[{\"goods_id\":\"1010\",\"number\":\"1\"},{\"goods_id\":\"1011\",\"number\":\"1\"}]}"),
                OrderSubmitRes.class).getData().getOrderId();
        server.store().payOrder(Long.parseLong(orderId));
        server.store().ship(Long.parseLong(orderId));
        // The order is confirmed received, as the order list's confirm button would do, and its
        // details are then fetched to build the goodslist extra.
        post("orders/status", "{\"uid\":\"10001\",\"order_id\":\"" + orderId + "\",\"action\":\"confirm\"}");
        OrderDetail detail = JSON.parseObject(post("orders/info", "{\"uid\":\"10001\",\"order_id\":\"" + orderId + "\"}"),
                OrderDetail.class);
        OrderGoodsCommentActivity goods = open(OrderGoodsCommentActivity.class, new Intent(app, OrderGoodsCommentActivity.class)
                .putExtra("orderid", orderId).putExtra("goodslist", new ArrayList<>(detail.getData().getGoodsList())));
        // The loading dialog must be closed once the list is shown, or it would sit over the rows
        // that are clicked next.
        assertFalse("a loading dialog stays over the list", goods.dialog.isShowing());
        ShoppingCarGoods first = (ShoppingCarGoods) goods.mDataAdapter.getItem(0);
        // Recycler position 1 holds adapter item 0, because the view's positions run one ahead of
        // the adapter's items, so this button belongs to the first goods.
        click(goods.lrv_data.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_go_comment));

        OrderGoodsCommentEditActivity edit = openForResult(goods, OrderGoodsCommentEditActivity.class);
        edit.bar_star.setRating(4);
        type(edit, R.id.et_content, "分量足，味道好");
        // Tapping the row around the checkbox toggles it, which the next line confirms.
        click(edit.ll_hide);
        assertTrue(edit.cb_hide.isChecked());
        // The picker lists photos from the media store, so a fake store holding a photo is
        // installed and read permission granted before 添加图片 is tapped.
        FakeMediaStore.installWithPhoto(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        clickText(edit.list, "添加图片");
        MultiImageSelectorActivity picker = openForResult(edit, MultiImageSelectorActivity.class);
        ((GridView) picker.findViewById(R.id.gv_images)).performItemClick(null, 1, 1);
        click(picker.findViewById(R.id.ll_right));
        returnResult(edit, picker);
        // The editor's picture list holds the add tile plus the one photo picked.
        assertEquals(2, edit.list.getAdapter().getItemCount());

        click(edit.findViewById(R.id.ll_right));
        // The list screen was made again from its saved state while the editor was open.
        OrderGoodsCommentActivity restored = recreate(goods);
        // The editor's result goes to the recreated screen, so marking the row commented must work
        // from restored state, not from the fields of the old instance.
        returnResult(restored, edit);
        assertTrue(commented);
        assertTrue(((ShoppingCarGoods) restored.mDataAdapter.getItem(0)).isIsComment());
        Mall.Comment comment = server.store().mall().comments(first.getGoodsId()).get(0);
        // An anonymous comment is stored under the name 匿名用户 instead of the user's name.
        assertEquals("匿名用户", comment.userName);
        assertEquals(4, comment.star);
        assertTrue(comment.images.get(0).startsWith("file://"));
        EventBus.getDefault().unregister(this);
    }
}
