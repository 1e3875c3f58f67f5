/*
 * Fills the activity's one field, fl_content, from its window when built and nulls it in unbind(),
 * which may run only once.
 */
package com.lorvavo.shishida.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.shishida.R;

/**
 * ButterKnife binding for MyCommissionActivity: fl_content must be a FrameLayout.
 */
public class MyCommissionActivity_ViewBinding implements Unbinder {
  private MyCommissionActivity target;

  @UiThread
  public MyCommissionActivity_ViewBinding(MyCommissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCommissionActivity_ViewBinding(MyCommissionActivity target, View source) {
    this.target = target;

    // Throws during binding, naming the field, if fl_content is missing or of another type.
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeated unbind() fails at the check above.
    this.target = null;

    target.fl_content = null;
  }
}
