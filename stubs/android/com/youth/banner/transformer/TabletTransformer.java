/*
 * Stand-in for the youth banner library (com.youth.banner, 1.4 API), written for this project:
 * only the members the app's code calls. Pages tilt away like panels of a tablet stand.
 */
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class TabletTransformer implements ViewPager.PageTransformer {

    @Override public void transformPage(View page, float position) {
        float p = Math.max(-1f, Math.min(1f, position));
        int width = page.getWidth();
        int height = page.getHeight();
        page.setPivotX(width * 0.5f);
        page.setPivotY(height * 0.5f);
        page.setRotationY(-30f * p);
        page.setTranslationX(-width * 0.2f * p);
    }
}
