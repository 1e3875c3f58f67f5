/*
 * Clicks each ranking tab in turn, asks the stub server itself for that ranking through
 * vip/ranking, and compares every row the fragment shows with that answer, field by field.
 * ACTIONS, TABS and THIRD_HEADERS are parallel: index i gives the action sent, the tab view to
 * click and the expected header of the third column. The expected values thus follow the server
 * data, with only the leader's name pinned.
 */
package com.lorvavo.shishida.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvavo.shishida.AppTest;
import com.lorvavo.shishida.R;
import com.lorvavo.shishida.fragment.RankingListFragment;

import org.junit.Test;

public class RankingListActivityTest extends AppTest {
    private static final String[] ACTIONS = {"share", "group", "sale"};
    private static final int[] TABS = {R.id.tv_share_master, R.id.tv_group_rank, R.id.tv_sale_master};
    private static final String[] THIRD_HEADERS = {"直推晋级达人", "团队级别", "级别"};

    /**
     * Reads a TextView under any view, so it serves both the fragment's header and single item
     * rows.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void eachTabShowsItsRankingFromTheServer() {
        login("13800000002", "123456");
        RankingListActivity ranking = open(RankingListActivity.class, new Intent(app, RankingListActivity.class));
        for (int tab = 0; tab < ACTIONS.length; tab++) {
            click(ranking.findViewById(TABS[tab]));
            assertTrue(ranking.findViewById(TABS[tab]).isSelected());
            JSONArray rows = JSON.parseObject(post("vip/ranking",
                    "{\"uid\":\"10002\",\"action\":\"" + ACTIONS[tab] + "\"}")).getJSONArray("data");
            assertEquals("小红", rows.getJSONObject(0).getString("userName"));
            // Looked up after each tab click, since the fragment in fl_content is read anew for
            // every tab.
            RankingListFragment list = (RankingListFragment) ranking.getSupportFragmentManager().findFragmentById(R.id.fl_content);
            waitFor(ACTIONS[tab], () -> list.mDataAdapter.getItemCount() == rows.size());
            assertEquals(THIRD_HEADERS[tab], text(list.mView, R.id.tv_three));
            for (int i = 0; i < rows.size(); i++) {
                JSONObject row = rows.getJSONObject(i);
                // List position i + 1 holds data row i; position 0 is not a ranking row.
                View item = list.lrv_data.findViewHolderForAdapterPosition(i + 1).itemView;
                // The first column is the 1-based rank: data row 0 shows "1".
                assertEquals(String.valueOf(i + 1), text(item, R.id.tv_one));
                assertEquals(row.getString("userName"), text(item, R.id.tv_two));
                // Tab 0 (share) fills its columns from the direct-push fields; the group and sale
                // tabs use level and saleAmount.
                assertEquals(tab == 0 ? row.getString("directPushVipLevelAmount") : row.getString("level"), text(item, R.id.tv_three));
                assertEquals(tab == 0 ? row.getString("directPushAmount") : row.getString("saleAmount"), text(item, R.id.tv_four));
                // Only the top three rows show the badge; the rest are INVISIBLE, which keeps
                // their space in the layout.
                assertEquals(i < 3 ? View.VISIBLE : View.INVISIBLE, item.findViewById(R.id.iv_ranking).getVisibility());
            }
        }
    }
}
