/*
 * Looks up the go_top button in the given view and stores it on the fragment; unbind clears that
 * field and the target, so a second unbind throws IllegalStateException.
 */
package com.lorvavo.electroniccommerce.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.electroniccommerce.R;

public class GoodsCategoryChildFragment_ViewBinding implements Unbinder {
    private GoodsCategoryChildFragment target;

    @UiThread
    public GoodsCategoryChildFragment_ViewBinding(GoodsCategoryChildFragment target, View source) {
        this.target = target;

        // Fails if the layout lacks go_top or it is not a FloatingActionButton, naming the field
        // in the error message.
        target.go_top = Utils.findRequiredViewAsType(source, R.id.go_top, "field 'go_top'", FloatingActionButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsCategoryChildFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.go_top = null;
    }
}
