/*
 * Looks up the back-to-top button in a FollowGoodslistActivity by its view id and assigns it to
 * go_top. When no source view is given, the window's decor view is the search root. unbind clears
 * that field and the stored target.
 */
package com.lorvavo.shishida.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.shishida.R;

public class FollowGoodslistActivity_ViewBinding implements Unbinder {
  private FollowGoodslistActivity target;

  @UiThread
  public FollowGoodslistActivity_ViewBinding(FollowGoodslistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowGoodslistActivity_ViewBinding(FollowGoodslistActivity target, View source) {
    this.target = target;

    target.go_top = Utils.findRequiredViewAsType(source, R.id.go_top, "field 'go_top'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowGoodslistActivity target = this.target;
    // A second unbind finds the target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.go_top = null;
  }
}
