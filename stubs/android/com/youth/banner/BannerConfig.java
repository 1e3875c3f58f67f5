/*
 * Stand-in for the youth banner library (com.youth.banner, 1.4 API), written for this project:
 * only the members the app's code calls. Indicator positions, as Gravity values.
 */
package com.youth.banner;

import android.view.Gravity;

public class BannerConfig {
    /**
     * Here CENTER is a Gravity value itself; in the library it is one of Banner's own
     * indicator-position codes, which Banner turns into a Gravity.
     */
    public static final int CENTER = Gravity.CENTER_HORIZONTAL;
}
