/*
 * Connects MessageSystemNotifationActivity's go_top field to its view and clears it again on
 * unbind. The one-argument constructor searches the activity window's decor view, and the lookup
 * fails with an error if R.id.go_top is absent or is not a FloatingActionButton.
 */
package com.lorvavo.shishida.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.shishida.R;

public class MessageSystemNotifationActivity_ViewBinding implements Unbinder {
  private MessageSystemNotifationActivity target;

  @UiThread
  public MessageSystemNotifationActivity_ViewBinding(MessageSystemNotifationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageSystemNotifationActivity_ViewBinding(MessageSystemNotifationActivity target,
      View source) {
    this.target = target;

    target.go_top = Utils.findRequiredViewAsType(source, R.id.go_top, "field 'go_top'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSystemNotifationActivity target = this.target;
    // Unbind works only once: target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.go_top = null;
  }
}
