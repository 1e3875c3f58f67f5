/*
 * Scales a view tree from design px to screen px by one factor, the screen width over the design
 * width. The factor is applied to fixed sizes, margins, padding and text size. auto walks the tree
 * depth first and marks each view with the auto_scaled tag. Marked views are not resized again,
 * but their children are still visited, so views added later get scaled on a new call.
 */
package com.lorvavo.baselibrary.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvavo.baselibrary.R;

/**
 * 屏幕适配
 * Layouts and sizes are written in px for a 750 x 1334 design and scaled to the
 * screen by its width. A view is scaled once, however often auto is called on it.
 */
public class AutoUtils {
    private static final float DESIGN_WIDTH = Constants.target_width;

    private static float scale() {
        // Float division; for example, a 1080 px wide screen over a design width of 750 gives
        // 1.44.
        return Resources.getSystem().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
    }

    public static void auto(Activity activity) {
        auto(activity.findViewById(android.R.id.content));
    }

    public static void auto(View view) {
        if (view == null) {
            return;
        }
        if (view.getTag(R.id.auto_scaled) == null) {
            view.setTag(R.id.auto_scaled, true);
            float scale = scale();
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                // Only positive sizes change, so MATCH_PARENT, WRAP_CONTENT and 0 stay as they
                // are. The floor of 1 keeps a tiny size from truncating to 0, as 1 × 0.48 would.
                if (lp.width > 0) lp.width = Math.max(1, (int) (lp.width * scale));
                if (lp.height > 0) lp.height = Math.max(1, (int) (lp.height * scale));
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                    // Margins and padding truncate and may become 0.
                    mlp.setMargins((int) (mlp.leftMargin * scale), (int) (mlp.topMargin * scale),
                            (int) (mlp.rightMargin * scale), (int) (mlp.bottomMargin * scale));
                }
            }
            view.setPadding((int) (view.getPaddingLeft() * scale), (int) (view.getPaddingTop() * scale),
                    (int) (view.getPaddingRight() * scale), (int) (view.getPaddingBottom() * scale));
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                // getTextSize already returns px, so the result is set in px to avoid a second
                // density conversion.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                auto(group.getChildAt(i));
            }
        }
    }

    /**
     * A text size of the design in px on this screen.
     */
    public static float getTextSize(float designSize) {
        return designSize * scale();
    }

    public static int getDisplayWidthValue(int designValue) {
        return (int) (designValue * scale());
    }

    public static int getDisplayHeightValue(int designValue) {
        // Uses the width factor too, as everything here does.
        return (int) (designValue * scale());
    }
}
