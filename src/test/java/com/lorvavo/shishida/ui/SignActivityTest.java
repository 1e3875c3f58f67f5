/*
 * Checks daily signing from the VIP home and from the sign screen against the stub store. The test
 * object subscribes to EventBus itself: each test registers at its start, and onEvent counts
 * "signed" strings so a test can wait for a sign to finish. openHome and openSign open a screen
 * and return only once its first load has arrived. The experience figures trace the store: 420
 * plus 10 per sign.
 */
package com.lorvavo.shishida.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lorvavo.shishida.AppTest;
import com.lorvavo.stubserver.Store;

import org.junit.After;
import org.junit.Test;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.time.Duration;

public class SignActivityTest extends AppTest {
    /**
     * JUnit makes a new instance for each test, so the count starts at 0 every time.
     */
    private int signed;

    @Subscriber
    public void onEvent(String event) {
        // Other strings on the bus add 0, so only the sign event counts.
        signed += "signed".equals(event) ? 1 : 0;
    }

    @After
    public void unregister() {
        // @After runs even when a test fails, so the default bus keeps no subscriber into the next
        // test.
        EventBus.getDefault().unregister(this);
    }

    private VipHomePageActivity openHome() {
        VipHomePageActivity home = open(VipHomePageActivity.class, new Intent(app, VipHomePageActivity.class));
        // result stays null until the home's data has arrived.
        waitFor("the centre", () -> home.result != null);
        return home;
    }

    private SignActivity openSign() {
        SignActivity sign = open(SignActivity.class, new Intent(app, SignActivity.class));
        // The current level is empty until the sign screen has its levels.
        waitFor("the levels", () -> !sign.tvCurLevel.getText().toString().isEmpty());
        return sign;
    }

    @Test
    public void signingAddsExperienceAndTheHomeShowsSigned() {
        EventBus.getDefault().register(this);
        login("13800000002", "123456");
        VipHomePageActivity home = openHome();
        click(home.ll_sign);
        SignActivity sign = openNext(SignActivity.class);
        waitFor("the levels", () -> "金卡达人".equals(sign.tvCurLevel.getText().toString()));
        assertEquals("钻石达人", sign.tvNextLevel.getText().toString());
        // User 10002 holds 420 experience against the 1000 needed for the next level.
        assertEquals("420/1000", sign.tvUpdateExp.getText().toString());
        assertEquals("升级成为钻石达人可获得奖励及权益", sign.tvShuomingTitle.getText().toString());
        assertEquals("    1.经验达到1000或购买晋级商品满1999元\n    2.自购及直属订单享15%销售佣金\n    3.新品优先试用\n",
                sign.tvShuomingDetail.getText().toString());

        click(sign.ivSign);
        waitFor("the sign", () -> signed == 1);
        assertEquals(View.GONE, sign.ivSign.getVisibility());
        assertEquals(View.VISIBLE, sign.ivSigned.getVisibility());
        // A sign gives 10: 420 + 10 = 430, checked on screen and in the store.
        assertEquals("+10", sign.tvAlert.getText().toString());
        waitFor("the new experience", () -> "430/1000".equals(sign.tvUpdateExp.getText().toString()));
        assertEquals(430, server.store().user("10002").experience);
        // The home still open beneath changes to 已签到 ("signed") and drops its click listener, so a
        // signed day can't be signed again from it.
        assertEquals("已签到", home.tv_sign.getText().toString());
        assertFalse(home.ll_sign.hasOnClickListeners());
    }

    @Test
    public void signingNearTheNextLevelFillsTheTrack() {
        EventBus.getDefault().register(this);
        login("13800000002", "123456");
        // 985 + 10 = 995 keeps the user just under the 1000 threshold, so the bar nearly fills the
        // track.
        server.store().user("10002").experience = 985;
        SignActivity sign = openSign();
        click(sign.ivSign);
        waitFor("the sign", () -> signed == 1);
        // Half way through, the completed bar has grown from its 985 of 1000 toward the track's end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The product is taken before dividing: a 1000 px track needs the bar at 985 px or more.
        assertTrue(sign.viewSignFirst.getLayoutParams().width >= sign.viewSignThird.getWidth() * 985 / 1000);
        waitFor("the new experience", () -> "995/1000".equals(sign.tvUpdateExp.getText().toString()));
    }

    @Test
    public void aSecondSignTheSameDayIsRefused() {
        EventBus.getDefault().register(this);
        login("13800000003", "654321");
        Store.User user = server.store().user("10003");
        // Signing in the store first makes the screen's sign the second one today.
        server.store().members().sign(user);
        SignActivity sign = openSign();
        click(sign.ivSign);
        waitFor("the refusal", () -> "今天已经签到过了".equals(dialogText()));
        assertEquals(0, signed);
        // Experience stays at what it held after the store's own sign; a refused sign adds none.
        assertEquals(130, user.experience);
        assertEquals(View.VISIBLE, sign.ivSign.getVisibility());
        // A home opened afresh reads the signed state from the server.
        assertEquals("已签到", openHome().tv_sign.getText().toString());
    }
}
