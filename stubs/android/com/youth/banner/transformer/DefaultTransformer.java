/*
 * Stand-in for the youth banner library (com.youth.banner, 1.4 API), written for this project:
 * only the members the app's code calls. Pages slide side by side, unchanged.
 */
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DefaultTransformer implements ViewPager.PageTransformer {

    /**
     * This stub only sets alpha to 1. The library's DefaultTransformer, through its base
     * transformer, also resets rotation, scale, pivot and translation, and hides pages that are a
     * page or more away.
     */
    @Override public void transformPage(View page, float position) {
        page.setAlpha(1f);
    }
}
