/*
 * Stores go_top and tv_info from the activity's window in its fields, and nulls them in unbind(),
 * which throws if called twice.
 */
package com.lorvavo.shishida.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.shishida.R;

/**
 * ButterKnife binding for GroupInfoActivity: go_top must be a FloatingActionButton.
 */
public class GroupInfoActivity_ViewBinding implements Unbinder {
  private GroupInfoActivity target;

  @UiThread
  public GroupInfoActivity_ViewBinding(GroupInfoActivity target) {
    // Searches from the decor view, so the activity's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupInfoActivity_ViewBinding(GroupInfoActivity target, View source) {
    this.target = target;

    // Throws while binding if go_top is missing or of another type, naming the field in the
    // message.
    target.go_top = Utils.findRequiredViewAsType(source, R.id.go_top, "field 'go_top'", FloatingActionButton.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.go_top = null;
    target.tv_info = null;
  }
}
