/*
 * Drives the VIP application. VipApplyActivity takes a mobile, bound by SMS code when the account
 * has none, and an optional offer code of an inviter. It confirms through a dialog with
 * tv_message, btn_confirm and btn_cancel, then opens VipApplyGoodsListActivity, whose picked goods
 * go on to PlaceOrderActivity in mode 3. answer checks the latest dialog's question and presses a
 * button. waitForConfirm waits first for dialogs that show only after a server call, and
 * waitForNext waits until a start is recorded before openNext.
 */
package com.lorvavo.shishida.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lorvavo.baselibrary.entity.LoginRes;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.electroniccommerce.activity.PlaceOrderActivity;
import com.lorvavo.electroniccommerce.bean.PlaceOrderRes;
import com.lorvavo.electroniccommerce.bean.ShoppingCarGoods;
import com.lorvavo.shishida.AppTest;
import com.lorvavo.shishida.R;
import com.lorvavo.stubserver.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

public class VipApplyActivityTest extends AppTest {

    private VipApplyActivity openApply() {
        return open(VipApplyActivity.class, new Intent(app, VipApplyActivity.class));
    }

    /** The confirm dialog shown last: checks its question and answers it. */
    private static void answer(String question, boolean confirm) {
        // The assert after the click requires both buttons to dismiss the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        click(dialog.findViewById(confirm ? R.id.btn_confirm : R.id.btn_cancel));
        assertFalse(dialog.isShowing());
    }

    private void waitForConfirm(String question) {
        // Requiring tv_message skips other dialogs, such as plain message dialogs, that may be the
        // latest while the question is still on its way.
        waitFor(question, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null);
        answer(question, true);
    }

    private View row(VipApplyGoodsListActivity list, int index) {
        // List position i + 1 holds goods row i.
        return list.lrv_data.findViewHolderForAdapterPosition(index + 1).itemView;
    }

    @Test
    public void storedMobileAndAnInviterPickGoodsWithCountsAndConfirm() {
        login("13800000001", "123456");
        Store.User user = server.store().user("10001");
        // With no parent, the accepted code below sets the inviter, and the parent becomes 10002.
        user.parent = null;
        VipApplyActivity apply = openApply();
        // A stored mobile hides the binding block and fills et_mobile.
        assertEquals(View.GONE, apply.ll_unbind_mobile.getVisibility());
        assertEquals("13800000001", apply.et_mobile.getText().toString());
        click(apply.btn_next);
        // With no offer code, Next asks whether to go on without one; cancelling stays here so a
        // code can be typed.
        answer("确认不输入优惠码吗？", false);

        type(apply, R.id.et_offer_code, "528174");
        click(apply.btn_next);
        // 528174 is 10002's offer code, shown as such on the VIP main page.
        waitForConfirm("确认要成为小红的直属达人吗？");
        VipApplyGoodsListActivity list = waitForNext(VipApplyGoodsListActivity.class);
        assertEquals("528174", list.invitation_code);
        assertEquals("10002", user.parent);
        waitFor("the goods", () -> list.mDataAdapter.getItemCount() == 3);
        // The alert carries today's date in LocalDate's ISO form and the level the applicant will
        // reach.
        assertEquals("亲爱的小明，您将于" + LocalDate.now() + "升级为 银卡达人", list.tv_apply_alert.getText().toString());
        assertEquals("待支付：199.00元", list.tv_apply_pay.getText().toString());

        click(row(list, 0).findViewById(R.id.ll_check));
        clickText(row(list, 1).findViewById(R.id.qv_count), "+");
        // After "+", clicking the count "2" opens the count dialog, where 3 is typed.
        clickText(row(list, 1).findViewById(R.id.qv_count), "2");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_count)).setText("3");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        click(row(list, 1).findViewById(R.id.ll_check));
        // Row 1 is checked after its count was edited and keeps the 3 units.
        assertEquals(3, ((ShoppingCarGoods) list.mDataAdapter.getItem(1)).getSelectedCount());
        // The same 496 reaches the order as goodsPrice "496.00".
        assertEquals("￥496", list.tv_total_amount.getText().toString());

        click(list.btn_jiesuan);
        waitFor("the order", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(PlaceOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(3, order.getIntExtra("mode", 0));
        PlaceOrderRes data = (PlaceOrderRes) order.getSerializableExtra("data");
        assertEquals("496.00", data.getData().getPayInfo().getGoodsPrice());
    }

    @Test
    public void aMobileIsBoundHereByItsSmsCode_aWrongCodeIsRefused_anUnknownInvitationCodeAsks() {
        login("13800000004", "123456");
        // An account with no mobile yet.
        Store.User user = server.store().user("10004");
        user.mobile = "";
        // The app's saved login copy is cleared as well, because the screen takes the mobile from
        // it.
        LoginRes stored = UserUtils.getLoginInfo(app);
        stored.getData().setMobile("");
        UserUtils.saveLoginInfo(app, JSON.toJSONString(stored));

        VipApplyActivity apply = openApply();
        assertEquals(View.VISIBLE, apply.ll_unbind_mobile.getVisibility());
        // Next has no listener until a mobile and an SMS code are typed.
        assertFalse(apply.btn_next.hasOnClickListeners());
        click(apply.btn_getmsg);
        // With no mobile typed, no code is asked for; a toast asks for the mobile.
        assertEquals(app.getString(R.string.str_please_input_mobile), ShadowToast.getTextOfLatestToast());

        type(apply, R.id.et_mobile, "13900000009");
        click(apply.btn_getmsg);
        waitFor("the code", () -> "发送成功".equals(dialogText()));
        // After a send, the button has no listener, so a second code can't be asked for at once.
        assertFalse(apply.btn_getmsg.hasOnClickListeners());
        // The store keeps the code sent to this mobile for the "bind" purpose.
        String code = server.store().sms("13900000009", "bind").code;

        // Any code but the real one is wrong: "000000", or "111111" when the real code is
        // "000000".
        type(apply, R.id.et_msg, code.equals("000000") ? "111111" : "000000");
        assertTrue(apply.btn_next.hasOnClickListeners());
        click(apply.btn_next);
        waitForConfirm("确认不输入优惠码吗？");
        waitFor("the wrong code refused", () -> "验证码错误".equals(dialogText()));
        // A refused code leaves the store's mobile empty.
        assertEquals("", user.mobile);

        type(apply, R.id.et_offer_code, "999999");
        type(apply, R.id.et_msg, code);
        click(apply.btn_next);
        // An unknown offer code asks whether to go on; confirming continues without an inviter.
        waitForConfirm("未找到该优惠码达人，是否继续？");
        waitForNext(VipApplyGoodsListActivity.class);
        assertEquals("13900000009", user.mobile);
        // Binding writes the new mobile both to the store and to the saved login.
        assertEquals("13900000009", UserUtils.getLoginInfo(app).getData().getMobile());
    }

    private <T extends Activity> T waitForNext(Class<T> type) {
        // peekNextStartedActivity leaves the intent in place, so openNext can still take it.
        waitFor(type.getSimpleName(), () -> shadowOf(app).peekNextStartedActivity() != null);
        return openNext(type);
    }
}
