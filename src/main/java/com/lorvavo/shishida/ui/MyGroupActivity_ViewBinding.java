/*
 * Butter Knife binding for MyGroupActivity. It finds the go_top floating button by id, and the
 * lookup fails with an error naming the field if the view is missing or has the wrong type. unbind
 * clears the field and the target.
 */
package com.lorvavo.shishida.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.shishida.R;

public class MyGroupActivity_ViewBinding implements Unbinder {
  private MyGroupActivity target;

  @UiThread
  public MyGroupActivity_ViewBinding(MyGroupActivity target) {
    // The search starts from the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGroupActivity_ViewBinding(MyGroupActivity target, View source) {
    this.target = target;

    target.go_top = Utils.findRequiredViewAsType(source, R.id.go_top, "field 'go_top'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGroupActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.go_top = null;
  }
}
