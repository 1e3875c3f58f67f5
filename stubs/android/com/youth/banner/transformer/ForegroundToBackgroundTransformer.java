/*
 * Stand-in for the youth banner library (com.youth.banner, 1.4 API), written for this project:
 * only the members the app's code calls. The current page shrinks into the background behind the
 * next one.
 */
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ForegroundToBackgroundTransformer implements ViewPager.PageTransformer {

    @Override public void transformPage(View page, float position) {
        float p = Math.max(-1f, Math.min(1f, position));
        int width = page.getWidth();
        int height = page.getHeight();
        float scale = p > 0 ? 1f : Math.max(0.5f, 1f + p);
        page.setPivotX(width * 0.5f);
        page.setPivotY(height * 0.5f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setTranslationX(p > 0 ? 0 : -width * p);
        page.setAlpha(p > 0 ? 1f : 1f + p);
    }
}
