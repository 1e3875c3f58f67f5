/*
 * Stand-in for the youth banner library (com.youth.banner, 1.4 API), written for this project:
 * only the members the app's code calls. Pages shrink a little and fade as they slide.
 */
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutSlideTransformer implements ViewPager.PageTransformer {

    @Override public void transformPage(View page, float position) {
        float p = Math.max(-1f, Math.min(1f, position));
        int width = page.getWidth();
        int height = page.getHeight();
        float scale = Math.max(0.85f, 1f - Math.abs(p));
        page.setPivotX(width * 0.5f);
        page.setPivotY(height * 0.5f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setTranslationX((p < 0 ? 1 : -1) * width * (1f - scale) / 2);
        page.setAlpha(0.5f + (scale - 0.85f) / 0.15f * 0.5f);
    }
}
