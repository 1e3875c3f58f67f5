/*
 * Checks the comment screen of goods 1004: the counts for all, good, middle and bad comments, the
 * list in GoodsCommentFragment filtered by kind, and opening a comment's image in
 * ImagePagerActivity. comments finds the fragment placed in fl_content, and firstGrid walks the
 * list's view tree for a grid that holds images.
 */
package com.lorvavo.electroniccommerce.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.fragment.GoodsCommentFragment;
import com.lorvavo.electroniccommerce.gallery.ImagePagerActivity;
import com.lorvavo.shishida.AppTest;

import org.junit.Test;

public class GoodsCommentActivityTest extends AppTest {

    /**
     * Depth-first search with children in order; returns the first GridView whose adapter has at
     * least one item, or null. A grid with an empty adapter is passed over, so a comment without
     * images is never chosen.
     */
    private static GridView firstGrid(View view) {
        if (view instanceof GridView && ((GridView) view).getAdapter().getCount() > 0) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = firstGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    private GoodsCommentFragment comments(GoodsCommentActivity activity) {
        return (GoodsCommentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    @Test
    public void countsKindsAndACommentsImages() {
        GoodsCommentActivity activity = open(GoodsCommentActivity.class,
                new Intent(app, GoodsCommentActivity.class).putExtra("goodsid", "1004"));
        waitFor("the counts", () -> "7".equals(text(activity, R.id.tv_all_count)));
        assertEquals("4", text(activity, R.id.tv_good_count));
        assertEquals("1", text(activity, R.id.tv_middle_count));
        assertEquals("2", text(activity, R.id.tv_bad_count));
        // The list is checked only after the counts show, and its 7 items match 4 good + 1 middle
        // + 2 bad.
        waitFor("all comments", () -> comments(activity).mDataAdapter.getItemCount() == 7);

        click(activity.findViewById(R.id.ll_bad));
        waitFor("the bad comments", () -> comments(activity).mDataAdapter.getItemCount() == 2);
        click(activity.findViewById(R.id.ll_all));
        waitFor("all comments", () -> comments(activity).mDataAdapter.getItemCount() == 7);

        // The grid is looked up after the list shows all 7 comments again, so it comes from the
        // unfiltered list.
        GridView images = firstGrid(comments(activity).lrv_data);
        assertNotNull(images);
        images.performItemClick(null, 0, 0);
        ImagePagerActivity pager = openNext(ImagePagerActivity.class);
        // Clicking the first image opens the pager at 1 out of that grid's image count.
        assertEquals("1/" + images.getAdapter().getCount(), text(pager, R.id.tv_indicator));
    }
}
