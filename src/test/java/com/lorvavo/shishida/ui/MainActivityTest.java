/*
 * Tests MainActivity's bottom tabs, its start-up work and its exit. The tab fragments live side by
 * side with only one visible, so shown picks the first fragment that is not hidden. The tests
 * check that GoHomeEvent brings back the very same home instance and that a recreated activity
 * still shows only one tab. They also check that a logged-in start shows the cart badge and signs
 * in to push and IM.
 */
package com.lorvavo.shishida.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.mobileim.YWAPI;
import com.lorvavo.baselibrary.entity.LoginRes;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.electroniccommerce.event.GoHomeEvent;
import com.lorvavo.electroniccommerce.fragment.GoodsCategoryFragment;
import com.lorvavo.electroniccommerce.fragment.MallHomeFragment;
import com.lorvavo.shishida.AppTest;
import com.lorvavo.shishida.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import org.simple.eventbus.EventBus;

public class MainActivityTest extends AppTest {

    private MainActivity openMain() {
        return open(MainActivity.class, new Intent(app, MainActivity.class));
    }

    private static Fragment shown(MainActivity main) {
        // Null when every fragment is hidden or none has been added.
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> !f.isHidden()).findFirst().orElse(null);
    }

    @Test
    public void tabsSwitchAndKeepTheirStateUpdateCheckAndExit() {
        // Sets the server's version so that the update offer appears; it is awaited further down
        // as an AlertDialog.
        server.store().setVersion("1.0.2", 3);
        MainActivity main = openMain();
        Fragment home = shown(main);
        assertTrue(home instanceof MallHomeFragment);
        assertTrue(main.findViewById(R.id.rl_bottom_home).isSelected());
        click(main.findViewById(R.id.rl_bottom_category));
        assertTrue(shown(main) instanceof GoodsCategoryFragment);
        assertTrue(main.findViewById(R.id.rl_bottom_category).isSelected());
        EventBus.getDefault().post(new GoHomeEvent());
        // idle lets anything the event posted to the main looper run before the check on which tab
        // is shown.
        idle();
        assertSame(home, shown(main));

        waitFor("the update offer", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog));

        // Two back presses: the first leaves the activity running, the second finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aRecreatedMainShowsOneTab() {
        MainActivity main = openMain();
        click(main.findViewById(R.id.rl_bottom_category));
        MainActivity again = recreate(main);
        // Although the category tab was chosen before recreation, the new activity shows exactly
        // one fragment, and it is home.
        assertEquals(1, again.getSupportFragmentManager().getFragments().stream().filter(f -> !f.isHidden()).count());
        assertTrue(shown(again) instanceof MallHomeFragment);
    }

    @Test
    public void loggedInShowsTheCartBadgeAndSignsInToPushAndIm() {
        login("13800000001", "123456");
        LoginRes login = UserUtils.getLoginInfo(app);
        // A cart count of 120 is saved into the stored login before MainActivity opens, and the
        // badge shows 99+ for it.
        login.getData().setCarCount(120);
        UserUtils.saveLoginInfo(app, JSON.toJSONString(login));
        MainActivity main = openMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_goods_count).getVisibility());
        assertEquals("99+", text(main, R.id.tv_goods_count));
        // The push alias is the user id 10001 with a u_ prefix.
        assertEquals("u_10001", JPushInterface.getAlias(app));
        assertEquals("10001", YWAPI.getIMKitInstance("10001", "YOUR_APP_KEY").getLoginService().getLoginUserId());
    }
}
