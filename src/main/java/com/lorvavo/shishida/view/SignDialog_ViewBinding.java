/*
 * Binds SignDialog's single button and routes its clicks to the dialog's onClick(); unbind() nulls
 * the field, detaches the listener, and throws if called twice.
 */
package com.lorvavo.shishida.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavo.shishida.R;

/**
 * ButterKnife binding for SignDialog (dialog_sign): a click on btn_ok runs onClick().
 */
public class SignDialog_ViewBinding implements Unbinder {
  private SignDialog target;

  private View btnOkView;

  @UiThread
  public SignDialog_ViewBinding(SignDialog target) {
    // The dialog's own window is the root, so its content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignDialog_ViewBinding(final SignDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    // Debounced: a second tap before the listener's posted reset runs is ignored, so onClick()
    // runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOk = null;

    // Removing the listener drops its hold on target.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
