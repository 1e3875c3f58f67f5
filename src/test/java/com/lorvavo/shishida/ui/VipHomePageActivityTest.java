/*
 * Checks the VIP centre of user 10002: its totals, that each entry starts its own screen, the
 * master page's level and progress, and the upgrade goods list, which must survive recreation.
 * Other tests check that a top-level user sees no next level and that a non-VIP account is told
 * and the home closes. openHome returns once the home has data or is closing.
 */
package com.lorvavo.shishida.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lorvavo.shishida.AppTest;
import com.lorvavo.shishida.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class VipHomePageActivityTest extends AppTest {
    /**
     * ENTRIES and SCREENS are parallel: clicking ENTRIES[i] must start SCREENS[i].
     */
    private static final int[] ENTRIES = {R.id.btn_review, R.id.ll_master_main, R.id.ll_my_group, R.id.ll_my_shop,
            R.id.ll_my_yongjin, R.id.ll_ranking_List, R.id.ll_sign, R.id.ll_coupon};
    private static final Class<?>[] SCREENS = {MyProfitActivity.class, VipMainPageActivity.class, MyGroupActivity.class,
            ShopListActivity.class, MyCommissionActivity.class, RankingListActivity.class, SignActivity.class,
            SubstituteCouponsActivity.class};

    private VipHomePageActivity openHome() {
        VipHomePageActivity home = open(VipHomePageActivity.class, new Intent(app, VipHomePageActivity.class));
        // The isFinishing branch lets the wait also end when the home closes itself, as for the
        // non-VIP account.
        waitFor("the centre", () -> home.result != null || home.isFinishing());
        return home;
    }

    @Test
    public void homeShowsTheTotalsAndOpensEachScreen_mainPageShowsTheLevelAndUpgrades() {
        login("13800000002", "123456");
        VipHomePageActivity home = openHome();
        // The total is received plus waiting: 82.80 + 12.90 = 95.70.
        assertEquals("95.70", home.tv_total_amount.getText().toString());
        assertEquals("82.80", home.tv_received.getText().toString());
        assertEquals("12.90", home.tv_wait_receive.getText().toString());
        assertEquals("签到", home.tv_sign.getText().toString());
        for (int i = 0; i < ENTRIES.length; i++) {
            click(home.findViewById(ENTRIES[i]));
            // getNextStartedActivity takes each intent off the queue, so every click is matched
            // with its own start; none of these screens is created.
            assertEquals(SCREENS[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }

        // The loop already took the earlier intent, so the master page is clicked again to be
        // opened for real.
        click(home.ll_master_main);
        VipMainPageActivity main = openNext(VipMainPageActivity.class);
        waitFor("the level", () -> "金卡达人".equals(main.tv_professinal_name.getText().toString()));
        assertEquals("528174", main.tv_offer_code.getText().toString());
        assertEquals("10%", main.tv_bonus_point.getText().toString());
        assertEquals("小红的团队", main.tv_my_family.getText().toString());
        assertEquals("钻石达人", main.tv_next_professinal.getText().toString());
        assertEquals("(420/1000)", main.tv_update_exp.getText().toString());
        // 420 of 1000 experience shows as a progress of 42.
        assertEquals(42, main.pb_level.getProgress());
        assertEquals("升级成为钻石达人可获得奖励及权益", main.tv_update_regular_title.getText().toString());
        assertTrue(main.tv_update_regular.getText().toString().startsWith("经验达到1000或购买晋级商品满1999元\n"));

        click(main.btn_fast_update);
        VipApplyGoodsListActivity upgrade = openNext(VipApplyGoodsListActivity.class);
        // isJinji marks the upgrade mode reached from the fast-upgrade button: the alert names the
        // price to the next level and the pay line is hidden, unlike the apply flow.
        assertTrue(upgrade.isJinji);
        waitFor("the upgrade goods", () -> upgrade.mDataAdapter.getItemCount() == 3);
        assertEquals("亲爱的小红，升级为钻石达人需要消费1999.00元", upgrade.tv_apply_alert.getText().toString());
        assertEquals(View.GONE, upgrade.tv_apply_pay.getVisibility());
        VipApplyGoodsListActivity rotated = recreate(upgrade);
        waitFor("the upgrade goods again", () -> "亲爱的小红，升级为钻石达人需要消费1999.00元".equals(rotated.tv_apply_alert.getText().toString()));
    }

    @Test
    public void atTheTopLevelTheNextLevelIsHidden() {
        login("13800000002", "123456");
        // Level 3 is the top level, 钻石达人, so the next-level row and its view are GONE.
        server.store().user("10002").levelId = "3";
        VipMainPageActivity main = open(VipMainPageActivity.class, new Intent(app, VipMainPageActivity.class));
        waitFor("the level", () -> "钻石达人".equals(main.tv_professinal_name.getText().toString()));
        assertEquals(View.GONE, main.ll_next.getVisibility());
        assertEquals(View.GONE, main.view_next.getVisibility());
    }

    @Test
    public void aUserNoLongerVipIsToldAndTheHomeCloses() {
        // User 10001 is not a VIP, so the home shows the toast and finishes.
        login("13800000001", "123456");
        VipHomePageActivity home = openHome();
        assertTrue(home.isFinishing());
        assertEquals("您还不是达人", ShadowToast.getTextOfLatestToast());
    }
}
