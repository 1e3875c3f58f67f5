package com.lorvavo.electroniccommerce.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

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
        waitFor("the children of the first", () -> child(category) != null && child(category).mDataAdapter.getItemCount() == 3);

        click(tops.getAdapter().getView(1, null, tops));
        waitFor("the children of the second", () -> child(category).mDataAdapter.getItemCount() > 0
                && ((CategoryBean) child(category).mDataAdapter.getItem(0)).getCategoryId() == 201);
        child(category).onListItemClick(null, 0);
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("201", list.getStringExtra("category_id"));
    }

    private static GoodsCategoryChildFragment child(GoodsCategoryFragment category) {
        return (GoodsCategoryChildFragment) category.getChildFragmentManager().findFragmentByTag("child");
    }
}
