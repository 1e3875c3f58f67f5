/*
 * Stand-in for the youth banner library (com.youth.banner, 1.4 API), written for this project:
 * only the members the app's code calls. Pages turn as the outside faces of a cube.
 */
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CubeOutTransformer implements ViewPager.PageTransformer {

    @Override public void transformPage(View page, float position) {
        float p = Math.max(-1f, Math.min(1f, position));
        int width = page.getWidth();
        int height = page.getHeight();
        page.setPivotX(p < 0 ? width : 0);
        page.setPivotY(height * 0.5f);
        page.setRotationY(90f * p);
    }
}
