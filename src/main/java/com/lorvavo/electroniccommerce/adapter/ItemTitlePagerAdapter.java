/*
 * Feeds a ViewPager from a fixed list of fragments and supplies the title for each page. The page
 * count comes from the fragment list alone.
 */
package com.lorvavo.electroniccommerce.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 带标题的Fragment分页适配器
 * One fragment a page, titles[i] is the title of page i (read by the
 * tab strip).
 */
public class ItemTitlePagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;
    private String[] titles;

    public ItemTitlePagerAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] titles) {
        super(fm);
        // Both references are kept as given and are not copied. A later change to the caller's
        // list changes what getItem and getCount return.
        this.fragmentList = fragmentList;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a fragment only when none exists yet for that page, so a
        // fragment returned here is reused afterwards.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have at least as many entries as fragmentList; otherwise this throws
        // ArrayIndexOutOfBoundsException for the later pages.
        return titles[position];
    }
}
