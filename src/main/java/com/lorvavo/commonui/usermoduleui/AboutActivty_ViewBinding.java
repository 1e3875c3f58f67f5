/*
 * Fills the activity's version label from its layout through the ButterKnife Unbinder pattern; the
 * one-argument constructor searches the window's decor view, so it can run only after the content
 * view is set.
 */
package com.lorvavo.commonui.usermoduleui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.commonui.R;

/**
 * Assigns the activity's view field from the layout and sets it back to null on unbind.
 */
public class AboutActivty_ViewBinding implements Unbinder {
  private AboutActivty target;

  @UiThread
  public AboutActivty_ViewBinding(AboutActivty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivty_ViewBinding(AboutActivty target, View source) {
    this.target = target;

    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivty target = this.target;
    // A second unbind fails fast instead of nulling the field of an already released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_version = null;
  }
}
