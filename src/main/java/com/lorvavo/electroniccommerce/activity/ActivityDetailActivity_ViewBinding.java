/*
 * Fills and clears the go_top button field of ActivityDetailActivity. The one-argument constructor
 * looks the view up from the activity's decor view, and the two-argument one from any given root.
 * unbind nulls the field and the stored target, and a second call throws.
 */
package com.lorvavo.electroniccommerce.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.electroniccommerce.R;

/**
 * Binds go_top on ActivityDetailActivity by its layout id go_top (the annotation names another id);
 * unbind clears it again.
 */
public class ActivityDetailActivity_ViewBinding implements Unbinder {
  private ActivityDetailActivity target;

  @UiThread
  public ActivityDetailActivity_ViewBinding(ActivityDetailActivity target) {
    // The decor view is the window's root, so any view in the activity's layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityDetailActivity_ViewBinding(ActivityDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a FloatingActionButton, so a
    // layout without go_top fails here at bind time.
    target.go_top = Utils.findRequiredViewAsType(source, R.id.go_top, "field 'go_top'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the field, so a second unbind finds null and throws
    // above.
    this.target = null;

    target.go_top = null;
  }
}
