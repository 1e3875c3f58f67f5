/*
 * Stand-in for the youth banner library (com.youth.banner, 1.4 API), written for this project:
 * only the members the app's code calls. The next page zooms in from small while the current one
 * fades.
 */
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomInTransformer implements ViewPager.PageTransformer {

    @Override public void transformPage(View page, float position) {
        float p = Math.max(-1f, Math.min(1f, position));
        int width = page.getWidth();
        int height = page.getHeight();
        float scale = p < 0 ? 1f : 1f - p;
        page.setPivotX(width * 0.5f);
        page.setPivotY(height * 0.5f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(p < 0 ? 1f + p : 1f);
    }
}
