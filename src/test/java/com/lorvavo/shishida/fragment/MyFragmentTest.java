/*
 * Tests the My tab, hosted alone in FragmentHostActivity. When logged out, every entry leads to
 * the login screen. When logged in, the user's name and counts load and each entry opens its own
 * screen. ENTRIES and SCREENS are parallel arrays, so entry i must open SCREENS[i]. The
 * ll_daren_center target differs between the two test users, and a name edited in the profile
 * screen must come back to the tab.
 */
package com.lorvavo.shishida.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorvavo.baselibrary.event.LoginEvent;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.commonui.usermoduleui.LoginActivity;
import com.lorvavo.commonui.usermoduleui.PersionalInfoActivty;
import com.lorvavo.commonui.usermoduleui.SettingActivty;
import com.lorvavo.commonui.usermoduleui.TextModifyActivity;
import com.lorvavo.electroniccommerce.activity.AddressActivity;
import com.lorvavo.electroniccommerce.activity.OrderListActivity;
import com.lorvavo.electroniccommerce.activity.PintuanActivity;
import com.lorvavo.electroniccommerce.activity.YouhuiquanActivity;
import com.lorvavo.shishida.AppTest;
import com.lorvavo.shishida.FragmentHostActivity;
import com.lorvavo.shishida.R;
import com.lorvavo.shishida.ui.FollowGoodslistActivity;
import com.lorvavo.shishida.ui.MessageTypeActivity;
import com.lorvavo.shishida.ui.VipApplyActivity;
import com.lorvavo.shishida.ui.VipHomePageActivity;

import org.junit.Test;
import org.simple.eventbus.EventBus;

public class MyFragmentTest extends AppTest {
    /**
     * Fourteen view ids in the same order as SCREENS; adding an entry means adding its screen at
     * the same index.
     */
    private static final int[] ENTRIES = {R.id.iv_header, R.id.tv_username, R.id.rl_setting, R.id.rl_msg,
            R.id.ll_youhuiquan, R.id.ll_follow, R.id.ll_all, R.id.ll_wait_pay, R.id.ll_wait_send, R.id.ll_wait_receive,
            R.id.ll_wait_comment, R.id.ll_my_group, R.id.ll_daren_center, R.id.ll_address_manager};
    /**
     * Index 9, ll_wait_receive, maps to OrderListActivity and is also checked for tabid 3. Index
     * 12 is VipHomePageActivity for the second test user, while the first user gets
     * VipApplyActivity.
     */
    private static final Class<?>[] SCREENS = {PersionalInfoActivty.class, PersionalInfoActivty.class,
            SettingActivty.class, MessageTypeActivity.class, YouhuiquanActivity.class, FollowGoodslistActivity.class,
            OrderListActivity.class, OrderListActivity.class, OrderListActivity.class, OrderListActivity.class,
            OrderListActivity.class, PintuanActivity.class, VipHomePageActivity.class, AddressActivity.class};

    private MyFragment openMy() {
        FragmentHostActivity host = open(FragmentHostActivity.class,
                new Intent(app, FragmentHostActivity.class).putExtra("fragment", MyFragment.class.getName()));
        return (MyFragment) host.fragment;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each click reads only the intent it
     * caused. If the click started nothing, the result is null and the caller's getComponent
     * fails.
     */
    private Intent clickEntry(MyFragment my, int id) {
        click(my.mView.findViewById(id));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void loggedOutEveryEntryOpensTheLogin() {
        MyFragment my = openMy();
        assertEquals("点击登录", my.tv_username.getText().toString());
        for (int id : ENTRIES) {
            assertEquals(LoginActivity.class.getName(), clickEntry(my, id).getComponent().getClassName());
        }
    }

    @Test
    public void loggedInShowsTheUserAndCountsAndEachEntryOpensItsScreen() {
        MyFragment my = openMy();
        // The fragment was opened while logged out, so after logging in the test posts LoginEvent
        // and calls onResume itself to make it reload.
        login("13800000002", "123456");
        EventBus.getDefault().post(new LoginEvent());
        my.onResume();
        waitFor("the user", () -> "小红".equals(my.tv_username.getText().toString()));
        waitFor("the counts", () -> my.result != null);
        assertEquals(String.valueOf(my.result.getData().getFollowCount()), my.tv_follow_count.getText().toString());
        // The VIP flag in the loaded counts must agree with the one kept in the stored login info.
        assertEquals(my.result.getData().isIsVip(), UserUtils.getLoginInfo(app).getData().isIsVip());
        for (int i = 0; i < ENTRIES.length; i++) {
            Intent opened = clickEntry(my, ENTRIES[i]);
            assertEquals(SCREENS[i].getName(), opened.getComponent().getClassName());
            if (ENTRIES[i] == R.id.ll_wait_receive) {
                assertEquals(3, opened.getIntExtra("tabid", -1));
            }
        }
    }

    @Test
    public void notYetVipOpensTheApplication() {
        // Logging in before the tab opens means no LoginEvent or onResume call is needed for the
        // counts to arrive.
        login("13800000001", "123456");
        MyFragment my = openMy();
        waitFor("the counts", () -> my.result != null);
        assertEquals(VipApplyActivity.class.getName(), clickEntry(my, R.id.ll_daren_center).getComponent().getClassName());
    }

    @Test
    public void anEditedNameShowsOnTheMyTab() {
        login("13800000001", "123456");
        MyFragment my = openMy();
        waitFor("the counts", () -> my.result != null);
        click(my.tv_username);
        PersionalInfoActivty info = openNext(PersionalInfoActivty.class);
        click(info.findViewById(R.id.ll_name));
        TextModifyActivity modify = openForResult(info, TextModifyActivity.class);
        type(modify, R.id.et_input, "小明明");
        click(modify.findViewById(R.id.ll_right));
        // returnResult delivers the editor's result to the profile screen. The My tab is then
        // expected to show the new name with no resume or event sent by the test.
        returnResult(info, modify);
        assertEquals("小明明", my.tv_username.getText().toString());
    }
}
