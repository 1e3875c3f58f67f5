/*
 * Hosts MallHomeFragment and checks where its banner pages, group-buy image and promotion image
 * lead. It also checks how the goods tabs fill, page and refresh the grid, while scrolling fades
 * in the title bar. openHome runs before each test and waits for the first goods. clickBannerPage
 * and nextStarted turn a tap into the intent the app started.
 */
package com.lorvavo.electroniccommerce.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.lorvavo.commonui.usermoduleui.AppWebViewActivity;
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.activity.ActivityDetailActivity;
import com.lorvavo.electroniccommerce.activity.GoodsDetailActivity;
import com.lorvavo.electroniccommerce.activity.PintuanActivity;
import com.lorvavo.electroniccommerce.bean.Goods;
import com.lorvavo.shishida.AppTest;
import com.lorvavo.shishida.FragmentHostActivity;

import org.junit.Before;
import org.junit.Test;

public class MallHomeFragmentTest extends AppTest {
    /**
     * Set by openHome before every test.
     */
    private MallHomeFragment home;

    @Before
    public void openHome() {
        FragmentHostActivity host = open(FragmentHostActivity.class,
                new Intent(app, FragmentHostActivity.class).putExtra("fragment", MallHomeFragment.class.getName()));
        home = (MallHomeFragment) host.fragment;
        // Goods load asynchronously; each test starts once the adapter holds at least one item.
        waitFor("the new goods", () -> home.mDataAdapter.getItemCount() > 0);
    }

    private void clickBannerPage(int index) {
        // The banner view holds its ViewPager as its first child.
        ViewPager pager = (ViewPager) ((ViewGroup) home.mView.findViewById(R.id.banner)).getChildAt(0);
        // Without smooth scrolling the page switch is immediate. After idle lays it out, the page
        // on screen is the child whose left edge equals the pager's scroll offset. The pager also
        // keeps neighbouring pages as children, so only that one is clicked.
        pager.setCurrentItem(index, false);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                click(page);
            }
        }
    }

    private Intent nextStarted() {
        // Each call takes the next recorded start off the queue, and gives null if there is none.
        // Every click that starts a screen therefore needs exactly one call, in order.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void bannerGroupBuyAndPromotionsOpenTheirScreens() {
        ViewPager banner = (ViewPager) ((ViewGroup) home.mView.findViewById(R.id.banner)).getChildAt(0);
        // Three banner entries are expected; page 0 leads to goods 1001 and page 1 to a web page
        // with its url and title.
        waitFor("the banner", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3);
        clickBannerPage(0);
        Intent goods = nextStarted();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1001", goods.getStringExtra("goodsid"));
        clickBannerPage(1);
        Intent h5 = nextStarted();
        assertEquals(AppWebViewActivity.class.getName(), h5.getComponent().getClassName());
        assertEquals("http://m.mall.example/#/topic/1", h5.getStringExtra("url"));
        assertEquals("夏日清凉节", h5.getStringExtra("title"));

        click(home.mView.findViewById(R.id.iv_group));
        assertEquals(PintuanActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The test waits until the small promotion image carries a tag before clicking it; its
        // promotion has id "2".
        waitFor("the promotions", () -> home.mView.findViewById(R.id.iv_twoThumb_small).getTag() != null);
        click(home.mView.findViewById(R.id.iv_twoThumb_small));
        Intent promotion = nextStarted();
        assertEquals(ActivityDetailActivity.class.getName(), promotion.getComponent().getClassName());
        assertEquals("2", promotion.getStringExtra("activity_id"));
        assertEquals("吃货美食节", promotion.getStringExtra("title"));
    }

    @Test
    public void tabsPageTheGridRefreshAndFadeTheTitleBar() {
        // The default new-goods tab holds 6 items.
        assertEquals(6, home.mDataAdapter.getItemCount());
        click(home.tv_hot);
        // The hot tab loads a first page of 20. Scrolling far down loads the next page, making 26,
        // which is 20 + 6.
        waitFor("the hot goods", () -> home.mDataAdapter.getItemCount() == 20);
        assertTrue(home.tv_hot.isSelected());
        home.lrv_data.scrollBy(0, 100000);
        waitFor("the next page", () -> home.mDataAdapter.getItemCount() == 26);
        // Scrolling down gives the title bar's background an alpha above zero.
        assertTrue(home.view_title_header.getBackground().getAlpha() > 0);

        click(home.tv_jingxuan);
        // The best tab holds fewer than a full page of 20, and that count is kept.
        waitFor("the best goods", () -> home.mDataAdapter.getItemCount() < 20);
        int best = home.mDataAdapter.getItemCount();
        // The list is emptied before a forced refresh, so the refresh must fill it back to exactly
        // the same count rather than add to it.
        home.mDataAdapter.getmDataList().clear();
        home.lrv_data.forceToRefresh();
        waitFor("the refreshed best goods", () -> home.mDataAdapter.getItemCount() == best);

        home.onListItemClick(null, 0);
        Intent detail = nextStarted();
        // The item click at 0 passes item 0's numeric goods id as a string extra.
        assertEquals(String.valueOf(((Goods) home.mDataAdapter.getItem(0)).getGoodsId()), detail.getStringExtra("goodsid"));
    }
}
