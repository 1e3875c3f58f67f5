/*
 * Every type gets the same controller; the type only picks which field is sent.
 */
package com.lorvavo.commonui.controler;

import android.app.Activity;

import com.lorvavo.baselibrary.ui.BaseActivity;

/**
 * The controller of an edit page by its type: "name", "introduce" or "gender".
 */
public class PageControlerFactory {
    public static PageControler getPageControler(Activity activity, String controlerType) {
        // The cast requires the activity to be a BaseActivity, or it throws ClassCastException.
        return new UserInfoPageControler((BaseActivity) activity, controlerType);
    }
}
