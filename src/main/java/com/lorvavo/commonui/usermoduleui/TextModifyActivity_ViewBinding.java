/*
 * Binds the activity's et_input field to the layout's input view and releases it on unbind. The
 * one-argument constructor uses the window's decor view as the search root, and a second unbind
 * throws IllegalStateException.
 */
package com.lorvavo.commonui.usermoduleui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.commonui.R;

public class TextModifyActivity_ViewBinding implements Unbinder {
  private TextModifyActivity target;

  @UiThread
  public TextModifyActivity_ViewBinding(TextModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextModifyActivity_ViewBinding(TextModifyActivity target, View source) {
    this.target = target;

    // Fails with an exception if the layout lacks this id or the view is not an EditText.
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_input = null;
  }
}
