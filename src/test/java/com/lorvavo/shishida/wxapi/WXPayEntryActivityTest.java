/*
 * Hands WXPayEntryActivity pay responses in the intent extras WeChat's SDK reads a response from,
 * and checks that a failure only closes the screen while a success also posts "ACTION_PAY" on
 * EventBus. The test object subscribes itself, and onEvent records whether that event came.
 */
package com.lorvavo.shishida.wxapi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorvavo.shishida.AppTest;

import org.junit.Test;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class WXPayEntryActivityTest extends AppTest {
    private boolean paid;

    @Subscriber
    public void onEvent(String event) {
        // |= keeps paid true once set; the failure is sent first, so false at that point shows it
        // posted nothing.
        paid |= "ACTION_PAY".equals(event);
    }

    /** The pay response as WeChat hands it to the app. */
    private WXPayEntryActivity answer(int errCode) {
        // errCode 0 is success in WeChat's SDK; a failure also carries an error text.
        return open(WXPayEntryActivity.class, new Intent(app, WXPayEntryActivity.class)
                .putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", errCode)
                .putExtra("_wxapi_baseresp_errstr", errCode == 0 ? "" : "支付失败"));
    }

    @Test
    public void successTellsThePaymentAndFailureOnlyCloses() {
        EventBus.getDefault().register(this);
        WXPayEntryActivity failed = answer(-1);
        assertTrue(failed.isFinishing());
        assertFalse(paid);
        WXPayEntryActivity succeeded = answer(0);
        assertTrue(succeeded.isFinishing());
        assertTrue(paid);
        EventBus.getDefault().unregister(this);
    }
}
