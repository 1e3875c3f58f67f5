/*
 * Hosts the category fragment in FragmentHostActivity and checks that the top list loads six
 * categories and that the first one's children appear in a child fragment tagged "child". A child
 * row that is bound again without an image falls back to the default icon. Choosing the second top
 * category swaps in its children, whose first child has id 201. Clicking that child opens
 * GoodsListActivity with the id as a string extra.
 */
package com.lorvavo.electroniccommerce.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;

import com.lorvavo.baselibrary.ui.ListBaseAdapter;
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.activity.GoodsListActivity;
import com.lorvavo.electroniccommerce.bean.CategoryBean;
import com.lorvavo.shishida.AppTest;
import com.lorvavo.shishida.FragmentHostActivity;

import org.junit.Test;

public class GoodsCategoryFragmentTest extends AppTest {

    @Test
    public void checkedCategoryShowsItsChildrenAndAChildOpensItsGoods() {
        FragmentHostActivity host = open(FragmentHostActivity.class,
                new Intent(app, FragmentHostActivity.class).putExtra("fragment", GoodsCategoryFragment.class.getName()));
        GoodsCategoryFragment category = (GoodsCategoryFragment) host.fragment;
        ListView tops = (ListView) category.mView.findViewById(R.id.lv_category);
        waitFor("the top categories", () -> tops.getAdapter().getCount() == 6);
        // child(category) is null until the child fragment has been added, so it is checked before
        // its adapter is read.
        waitFor("the children of the first", () -> child(category) != null && child(category).mDataAdapter.getItemCount() == 3);
        // A row that showed a picture shows the default icon for a child that has none.
        ListBaseAdapter children = child(category).mDataAdapter;
        // The holder is made and bound by hand, outside the list's own layout, so one row view can
        // be bound to position 0 and then to position 1.
        RecyclerView.ViewHolder row = children.onCreateViewHolder(child(category).lrv_data, 0);
        children.onBindViewHolder(row, 0);
        ImageView picture = (ImageView) row.itemView.findViewById(R.id.iv_goods);
        // The test waits until row 0 shows a loaded picture rather than the default icon, so the
        // rebind below starts from a row that really showed an image.
        waitFor("the picture", () -> picture.getDrawable() != null
                && shadowOf(picture.getDrawable()).getCreatedFromResId() != R.mipmap.icon_image_default);
        ((CategoryBean) children.getItem(1)).setCategoryImage("");
        // Item 1's image was blanked in place, so binding it into the same holder must replace the
        // earlier picture with icon_image_default.
        children.onBindViewHolder(row, 1);
        assertEquals(R.mipmap.icon_image_default, shadowOf(picture.getDrawable()).getCreatedFromResId());

        // A row view built for position 1 is clicked to choose the second top category. Its
        // children arrive asynchronously and are recognised by the first child's id of 201.
        click(tops.getAdapter().getView(1, null, tops));
        waitFor("the children of the second", () -> child(category).mDataAdapter.getItemCount() > 0
                && ((CategoryBean) child(category).mDataAdapter.getItem(0)).getCategoryId() == 201);
        // The item click is called directly with position 0; the view argument is not needed here.
        child(category).onListItemClick(null, 0);
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
        // The numeric id 201 travels as the string "201".
        assertEquals("201", list.getStringExtra("category_id"));
    }

    /**
     * Looked up by tag on every call, so callers polling in waitFor always see the child fragment
     * currently added.
     */
    private static GoodsCategoryChildFragment child(GoodsCategoryFragment category) {
        return (GoodsCategoryChildFragment) category.getChildFragmentManager().findFragmentByTag("child");
    }
}
