/*
 * Connects MessageOrderNotifationActivity's go_top field to the view R.id.go_top and clears it
 * again on unbind. The single-argument constructor searches from the window's decor view;
 * findRequiredViewAsType requires that view to exist with the expected type.
 */
package com.lorvavo.shishida.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.shishida.R;

public class MessageOrderNotifationActivity_ViewBinding implements Unbinder {

    private MessageOrderNotifationActivity target;

    @UiThread
    public MessageOrderNotifationActivity_ViewBinding(MessageOrderNotifationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageOrderNotifationActivity_ViewBinding(MessageOrderNotifationActivity target, View source) {
        this.target = target;

        target.go_top = Utils.findRequiredViewAsType(source, R.id.go_top, "field 'go_top'",
                FloatingActionButton.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MessageOrderNotifationActivity target = this.target;
        // A second unbind throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.go_top = null;
    }
}
