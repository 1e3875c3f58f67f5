/*
 * Walks the search screen through its whole cycle. Typed text fetches name suggestions, and both
 * the search button and a tapped suggestion start the goods list with a key. Every search is kept
 * in a history that a freshly opened screen shows and that the clear button wipes from storage.
 */
package com.lorvavo.electroniccommerce.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.Utils.MallLocalUtils;
import com.lorvavo.shishida.AppTest;

import org.junit.Test;

public class GoodsSearchActivityTest extends AppTest {

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void suggestionsWhileTypingHistoryKeptAndClearedSearchOpensTheList() {
        GoodsSearchActivity search = open(GoodsSearchActivity.class, new Intent(app, GoodsSearchActivity.class));
        type(search, R.id.et_search_condition, "手机");
        ListView suggestions = (ListView) search.findViewById(R.id.lv_search_link);
        waitFor("the suggestions", () -> suggestions.getAdapter().getCount() > 0);
        // Only the first ten characters of the suggestion are compared, so whatever follows them
        // in the name does not matter.
        assertEquals("星辰智能手机 8GB", String.valueOf(suggestions.getAdapter().getItem(0)).substring(0, 10));

        click(search.findViewById(R.id.btn_search));
        Intent list = nextStarted();
        assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("手机", list.getStringExtra("key"));
        // Tapping a suggestion searches with the suggestion's full text, not with what was typed.
        suggestions.performItemClick(null, 0, 0);
        assertEquals(String.valueOf(suggestions.getAdapter().getItem(0)), nextStarted().getStringExtra("key"));

        GoodsSearchActivity again = open(GoodsSearchActivity.class, new Intent(app, GoodsSearchActivity.class));
        // Two searches were made, so the history holds two keys. The typed 手机 sits at index 1,
        // behind the suggestion searched after it, so the newest key comes first.
        assertEquals(2, again.searchKeyAdapter.getCount());
        assertEquals("手机", again.searchKeyAdapter.getList().get(1).getKey());
        click(again.findViewById(R.id.btn_clear));
        assertEquals(0, again.searchKeyAdapter.getCount());
        // Clearing removes the stored history itself, so reading it back gives null rather than an
        // empty list.
        assertNull(MallLocalUtils.getSearchHisInfo(app));
    }
}
