/*
 * Drives the withdrawal screen against the test server. A withdrawal with the right SMS code
 * lowers the stored balance, posts a WithDrawalsEvent that this test subscribes to, finishes the
 * screen and, once the profit screen resumes, shows the lower profit. An empty amount, an amount
 * under the minimum and a wrong code are each refused, and the balance stays as it was.
 */
package com.lorvavo.electroniccommerce.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorvavo.electroniccommerce.event.WithDrawalsEvent;
import com.lorvavo.shishida.AppTest;
import com.lorvavo.shishida.R;
import com.lorvavo.shishida.ui.MyProfitActivity;
import com.lorvavo.stubserver.Store;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.math.BigDecimal;

public class WithdrawalsActivityTest extends AppTest {
    /**
     * Set by onEvent when the screen posts WithDrawalsEvent; the first test waits on it to know
     * the withdrawal went through.
     */
    private boolean withdrawn;

    @Subscriber
    public void onEvent(WithDrawalsEvent event) {
        withdrawn = true;
    }

    /** The withdrawal screen with its rules, an Alipay account, a real name and the amount typed. */
    private WithdrawalsActivity fill(WithdrawalsActivity cash, String amount) {
        // Typing starts only once the screen has fetched its rules into apayRule, so the fee and
        // the amount received are worked out with the rules in place.
        waitFor("the rules", () -> cash.apayRule != null);
        type(cash, R.id.et_apay_mobile, "13800000002");
        type(cash, R.id.et_apay_number, "xiaohong@alipay.example");
        type(cash, R.id.et_real_name, "王小红");
        type(cash, R.id.et_withdrawals_amount, amount);
        return cash;
    }

    @Test
    public void aWithdrawalWithTheSmsCodeTakesTheAmountOffAndTheProfitReloads() {
        EventBus.getDefault().register(this);
        login("13800000002", "123456");
        MyProfitActivity profit = open(MyProfitActivity.class, new Intent(app, MyProfitActivity.class));
        waitFor("the profit", () -> "82.80".equals(text(profit, R.id.tvamount)));
        click(profit.findViewById(R.id.ll_withdrawals));
        WithdrawalsActivity cash = fill(openNext(WithdrawalsActivity.class), "50");
        // Worked numbers for 50: the fee shown is 0.3, and the amount received is 50 − 0.3 = 49.7.
        assertEquals("0.3", text(cash, R.id.tv_withdrawals_shouxu));
        assertEquals("49.7", text(cash, R.id.tv_withdrawals_daozhang));

        click(cash.tvGetCode);
        // The countdown reads "(59s)" only after the code request has been answered, so the code
        // the server issued for this mobile and purpose "cash" can then be read back.
        waitFor("the code", () -> "(59s)".equals(cash.tvGetCode.getText().toString()));
        type(cash, R.id.et_code, server.smsCode("13800000002", "cash"));
        click(cash.btn_withdrawals);
        waitFor("the withdrawal", () -> withdrawn);
        assertTrue(cash.isFinishing());
        // The user starts at 150.00, the balance the second test checks stays unchanged. The full
        // 50 comes off, not the 49.7 received, leaving 100.00.
        assertEquals(new BigDecimal("100.00"), server.store().user("10002").balance);
        // Resuming the profit screen by hand makes it fetch again: 82.80 − 50 = 32.80.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(profit);
        waitFor("the profit reloaded", () -> "32.80".equals(text(profit, R.id.tvamount)));
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void aWithdrawalUnderTheMinimumOrWithAWrongCodeIsRefused() {
        login("13800000002", "123456");
        Store.User user = server.store().user("10002");
        WithdrawalsActivity cash = fill(open(WithdrawalsActivity.class, new Intent(app, WithdrawalsActivity.class)), "0.");
        // "0." counts as zero, so the amount received shows "0".
        assertEquals("0", text(cash, R.id.tv_withdrawals_daozhang));
        type(cash, R.id.et_code, "000000");
        // An amount typed and cleared again leaves nothing to submit.
        type(cash, R.id.et_withdrawals_amount, "");
        click(cash.btn_withdrawals);
        // Once the amount is cleared the button has no click listener, so the click before this
        // could not submit anything.
        assertFalse(cash.btn_withdrawals.hasOnClickListeners());
        type(cash, R.id.et_withdrawals_amount, "5");
        click(cash.btn_withdrawals);
        // 5 is below the minimum of 10.0 named in the toast.
        assertEquals("提现金额最少为10.0元", ShadowToast.getTextOfLatestToast());

        type(cash, R.id.et_withdrawals_amount, "20");
        click(cash.btn_withdrawals);
        // 20 clears the minimum, so the request is sent with the wrong code. The refusal shows in
        // the result dialog, the screen stays open and the balance is still 150.00.
        waitFor("the refusal", () -> "验证码错误".equals(dialogText()));
        assertFalse(cash.isFinishing());
        assertEquals(new BigDecimal("150.00"), user.balance);
    }
}
