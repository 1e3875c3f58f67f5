/*
 * PageFrame reads these hooks once, when the page is built, to style the top bar; BaseActivity
 * also reads the status-bar pair. The defaults give a white bar with no buttons and no title.
 */
package com.lorvavo.baselibrary.ui;

import android.view.View;

import com.lorvavo.baselibrary.R;

/**
 * 顶部栏和状态栏的钩子
 * Shared by BaseActivity and BaseFragment, with their defaults.
 */
public interface TopBarHost {
    default int getSystemStatusColor() {
        return R.color.color_d92939;
    }

    default boolean isSysytemStatusLight() {
        return false;
    }

    default int getTopBarBgColorID() {
        return R.color.white;
    }

    default String getLeftString() {
        return "";
    }

    default int getLeftResID() {
        // Used only when the left button is shown; 0 keeps the layout's icon.
        return R.mipmap.icon_back_whitebg;
    }

    default int getTitleColorID() {
        return R.color.color_333333;
    }

    default String getTitleString() {
        // null keeps BaseFragment's bar off unless overridden; in BaseActivity the bar also needs
        // no buttons to stay off.
        return null;
    }

    default String getRightString() {
        return "";
    }

    default int getRightTitleColorID() {
        return R.color.color_333333;
    }

    /**
     * 0 hides the right image.
     */
    default int getRightBtnResID() {
        return 0;
    }

    default boolean isHasLeftButton() {
        return false;
    }

    default boolean isHasRightButton() {
        return false;
    }

    default View.OnClickListener getLeftClickListener() {
        return null;
    }

    default View.OnClickListener getRightClickListener() {
        return null;
    }

    /**
     * Reloads the page after a failed load, when its state text is clicked.
     */
    void reload();
}
