/*
 * Stand-in for the youth banner library (com.youth.banner, 1.4 API), written for this project:
 * only the members the app's code calls. Pages flip around their horizontal axis.
 */
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class FlipVerticalTransformer implements ViewPager.PageTransformer {

    @Override public void transformPage(View page, float position) {
        float p = Math.max(-1f, Math.min(1f, position));
        int width = page.getWidth();
        page.setTranslationX(-width * p);
        page.setRotationX(-180f * p);
        page.setAlpha(Math.abs(p) < 0.5f ? 1f : 0f);
    }
}
