/*
 * Connects DetailedlistActivity's go_top field to its view and clears it again on unbind.
 */
package com.lorvavo.electroniccommerce.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.electroniccommerce.R;

public class DetailedlistActivity_ViewBinding implements Unbinder {
  private DetailedlistActivity target;

  @UiThread
  public DetailedlistActivity_ViewBinding(DetailedlistActivity target) {
    // Uses the window's decor view as the root that is searched for the button.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailedlistActivity_ViewBinding(DetailedlistActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view with this id exists or if that view is not a
    // FloatingActionButton.
    target.go_top = Utils.findRequiredViewAsType(source, R.id.go_top, "field 'go_top'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailedlistActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.go_top = null;
  }
}
