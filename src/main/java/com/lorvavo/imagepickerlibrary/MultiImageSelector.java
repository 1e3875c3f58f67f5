/*
 * A builder that collects the picker's options in fields. start copies them into the extras that
 * MultiImageSelectorActivity reads and opens it for a result. The defaults are a camera cell, a
 * limit of 9 and multiple choice.
 */
package com.lorvavo.imagepickerlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 图片选择器
 * Opens MultiImageSelectorActivity; the chosen paths come back in the result's
 * "select_result" (ArrayList of String).
 */
public class MultiImageSelector {
    public static final String EXTRA_RESULT = "select_result";

    private boolean showCamera = true;
    /**
     * Nine unless count is called; the activity falls back to the same 9 when the extra is
     * missing.
     */
    private int maxCount = 9;
    private boolean single;
    private ArrayList<String> originData;

    private MultiImageSelector() {
    }

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean show) {
        showCamera = show;
        return this;
    }

    /**
     * The most images to choose (when not single).
     */
    public MultiImageSelector count(int count) {
        maxCount = count;
        return this;
    }

    /**
     * One image: a tap on it returns it.
     */
    public MultiImageSelector single() {
        single = true;
        return this;
    }

    /**
     * The images chosen already.
     */
    public MultiImageSelector origin(ArrayList<String> images) {
        originData = images;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, showCamera);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, maxCount);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SINGLE, single);
        // Without an origin list no extra is sent, and the activity starts with nothing selected.
        if (originData != null) {
            intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, originData);
        }
        // The result arrives in the caller's onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
}
