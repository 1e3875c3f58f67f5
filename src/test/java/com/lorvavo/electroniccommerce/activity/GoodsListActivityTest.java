/*
 * Drives the goods list screen against the backend. A category list is re-sorted by sales, by
 * price in both directions and by popularity, and a keyword list pages on scroll and filters by
 * name. The test also covers the round trip between the list and the search screen. Answers arrive
 * asynchronously, so every check is a waitFor on the adapter's rows rather than an immediate
 * assertion. The helpers read the adapter's data list directly, and bringBack re-delivers an
 * intent to a screen that is already open.
 */
package com.lorvavo.electroniccommerce.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.bean.Goods;
import com.lorvavo.shishida.AppTest;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class GoodsListActivityTest extends AppTest {

    /**
     * Parses the shop price string as a float so two rows can be compared numerically rather than
     * as text, where "9.90" would sort after "19.90".
     */
    private static float price(Goods goods) {
        return Float.parseFloat(goods.getShopPrice());
    }

    /**
     * The suppression covers treating the adapter's data list as List<Goods>; the list's order is
     * the order the adapter shows.
     */
    @SuppressWarnings("unchecked")
    private static List<Goods> rows(GoodsListActivity list) {
        return list.mDataAdapter.getmDataList();
    }

    /** The goods ids in the list's order: a wait on them holds only on the answer that gives that order. */
    private static List<Long> ids(GoodsListActivity list) {
        return rows(list).stream().map(Goods::getGoodsId).collect(Collectors.toList());
    }

    @Test
    public void categoryGoodsSortedByPopularitySalesAndPriceUpOrDown() {
        GoodsListActivity list = open(GoodsListActivity.class,
                new Intent(app, GoodsListActivity.class).putExtra("category_id", "1"));
        // Category 1 answers with five goods, so the first load is complete once the adapter holds
        // all five; the sort clicks below wait for this so they act on a loaded list.
        waitFor("the goods", () -> list.mDataAdapter.getItemCount() == 5);

        click(list.btn_salse_volume);
        // Both the checked tab and the exact id order are required, so the previous answer, which
        // also has five rows, cannot satisfy the wait.
        waitFor("by sales", () -> list.tv_salse_volume.isChecked()
                && Arrays.asList(1003L, 1002L, 1001L, 1026L, 1025L).equals(ids(list)));
        click(list.btn_price);
        // The first price click sorts upward: the cheapest row, at 19.90, comes first, and the
        // first row is then checked not to cost more than the fifth.
        waitFor("price up", () -> "19.90".equals(rows(list).get(0).getShopPrice()));
        assertTrue(price(rows(list).get(0)) <= price(rows(list).get(4)));
        // A second click on the same button flips the direction, so the first row must now cost
        // strictly more than the last.
        click(list.btn_price);
        waitFor("price down", () -> price(rows(list).get(0)) > price(rows(list).get(4)));
        click(list.btn_popularity);
        // Popularity differs from sales only in moving 1001 from third to last, which is what
        // tells the two answers apart.
        waitFor("by popularity", () -> list.tv_popularity.isChecked()
                && Arrays.asList(1003L, 1002L, 1026L, 1025L, 1001L).equals(ids(list)));
    }

    @Test
    public void keywordGoodsLoadMore() {
        // An empty key lists every goods, and the first page carries 20 rows.
        GoodsListActivity list = open(GoodsListActivity.class, new Intent(app, GoodsListActivity.class).putExtra("key", ""));
        waitFor("the first page", () -> list.mDataAdapter.getItemCount() == 20);
        // Scrolling far past the end makes the list load its next page, which brings 6 more rows
        // for 26 in all.
        list.lrv_data.scrollBy(0, 100000);
        waitFor("the next page", () -> list.mDataAdapter.getItemCount() == 26);

        // A second screen with a real keyword only needs a non-empty list before every row's name
        // is checked for the keyword.
        GoodsListActivity tshirts = open(GoodsListActivity.class, new Intent(app, GoodsListActivity.class).putExtra("key", "T恤"));
        waitFor("the T-shirts", () -> tshirts.mDataAdapter.getItemCount() > 0);
        assertTrue(rows(tshirts).stream().allMatch(g -> g.getGoodsName().contains("T恤")));
    }

    /** The screen an intent opens, as its manifest launch mode has the system bring it back. */
    private void bringBack(android.app.Activity screen, Intent intent) throws Exception {
        // The intent must target this very screen's class and the manifest must declare it
        // singleTask; only then does the system deliver the intent to the open instance instead of
        // starting a new one.
        assertEquals(screen.getClass().getName(), intent.getComponent().getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode);
        // onNewIntent is protected, so it is invoked reflectively, and idle() then runs whatever
        // the screen posted in response.
        ReflectionHelpers.callInstanceMethod(screen, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, intent));
        idle();
    }

    @Test
    public void aSearchFromAListComesBackToItAndAListToItsSearch() throws Exception {
        GoodsListActivity list = open(GoodsListActivity.class,
                new Intent(app, GoodsListActivity.class).putExtra("category_id", "1"));
        waitFor("the goods", () -> list.mDataAdapter.getItemCount() == 5);
        // The list's search box opens the search screen; submitting T恤 there starts an intent
        // aimed at the list, and that intent is given back to this same list instance.
        click(list.findViewById(R.id.ll_search));
        GoodsSearchActivity search = openNext(GoodsSearchActivity.class);
        type(search, R.id.et_search_condition, "T恤");
        click(search.findViewById(R.id.btn_search));
        bringBack(list, shadowOf(app).getNextStartedActivity());
        // After the new intent the list searches by keyword across all categories. category_id is
        // therefore cleared to an empty string, and every row's name must contain the keyword.
        waitFor("the T-shirts of every category", () -> list.mDataAdapter.getItemCount() > 0
                && rows(list).stream().allMatch(g -> g.getGoodsName().contains("T恤")) && "".equals(list.category_id));
        // The search opened with the list's key searches it again at once.
        click(list.findViewById(R.id.ll_search));
        GoodsSearchActivity again = openNext(GoodsSearchActivity.class);
        // The clear icon shows because the search field was filled with the list's key; pressing
        // search without typing anything then starts a list with that key.
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_clear).getVisibility());
        click(again.findViewById(R.id.btn_search));
        assertEquals("T恤", shadowOf(app).getNextStartedActivity().getStringExtra("key"));


        // A list opened from a search goes back to that search with its key.
        GoodsSearchActivity first = open(GoodsSearchActivity.class, new Intent(app, GoodsSearchActivity.class));
        type(first, R.id.et_search_condition, "手机");
        click(first.findViewById(R.id.btn_search));
        GoodsListActivity phones = openNext(GoodsListActivity.class);
        click(phones.findViewById(R.id.ll_search));
        // The list's search button now targets a search screen that is singleTask too. It is
        // brought back, and its field must still hold the key it searched with.
        bringBack(first, shadowOf(app).getNextStartedActivity());
        assertEquals("手机", text(first, R.id.et_search_condition));
    }
}
