/*
 * Connects MyCommissionFragment's go_top field to the button under R.id.go_top in the source view;
 * unbind clears it, and target is nulled so that a second unbind throws.
 */
package com.lorvavo.shishida.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.shishida.R;

public class MyCommissionFragment_ViewBinding implements Unbinder {
  private MyCommissionFragment target;

  @UiThread
  public MyCommissionFragment_ViewBinding(MyCommissionFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails at bind time if the view is missing or has the
    // wrong type.
    target.go_top = Utils.findRequiredViewAsType(source, R.id.go_top, "field 'go_top'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommissionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.go_top = null;
  }
}
