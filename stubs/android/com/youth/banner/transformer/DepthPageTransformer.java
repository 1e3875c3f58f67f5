/*
 * Stand-in for the youth banner library (com.youth.banner, 1.4 API), written for this project:
 * only the members the app's code calls. The leaving page slides out while the next one rises from
 * below it.
 */
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DepthPageTransformer implements ViewPager.PageTransformer {

    @Override public void transformPage(View page, float position) {
        float p = Math.max(-1f, Math.min(1f, position));
        int width = page.getWidth();
        if (p <= 0) {
            page.setAlpha(1f);
            page.setTranslationX(0);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            float scale = 0.75f + 0.25f * (1f - p);
            page.setAlpha(1f - p);
            page.setTranslationX(-width * p);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
