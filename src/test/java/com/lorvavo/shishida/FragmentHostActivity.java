/*
 * Builds the fragment named in the intent's extra by reflection and adds it to the container
 * during view setup. The fragment is kept in a public field so tests can reach it.
 */
package com.lorvavo.shishida;

import android.support.v4.app.Fragment;

import com.lorvavo.baselibrary.ui.BaseActivity;

/**
 * Hosts one fragment (class name in the "fragment" extra) as a tab of MainActivity does, for the
 * tests of the tab fragments.
 */
public class FragmentHostActivity extends BaseActivity {
    public Fragment fragment;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void initViews() {
        super.initViews();
        try {
            fragment = (Fragment) Class.forName(getIntent().getStringExtra("fragment")).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        // The whole extras bundle becomes the fragment's arguments, the class-name key included.
        fragment.setArguments(getIntent().getExtras());
        // commitNow rather than commit, so the fragment and its view exist by the time the
        // activity is handed to the test.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commitNow();
    }
}
