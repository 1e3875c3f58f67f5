/*
 * Stand-in for the youth banner library (com.youth.banner, 1.4 API), written for this project:
 * only the members the app's code calls. Pages fold and unfold from their outer edge.
 */
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class AccordionTransformer implements ViewPager.PageTransformer {

    @Override public void transformPage(View page, float position) {
        float p = Math.max(-1f, Math.min(1f, position));
        int width = page.getWidth();
        page.setPivotX(p < 0 ? 0 : width);
        page.setScaleX(1f - Math.abs(p));
    }
}
