/*
 * Binds GiveDialog's two inputs and its button, and sends button clicks to the dialog through a
 * debouncing listener; unbind() nulls the fields, detaches the listener and may run only once.
 */
package com.lorvavo.shishida.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavo.shishida.R;

/**
 * ButterKnife binding for GiveDialog (dialog_give): a click on btn_ok runs onClick().
 */
public class GiveDialog_ViewBinding implements Unbinder {
  private GiveDialog target;

  /**
   * Kept so unbind() can still reach the button after target.btnOk is nulled.
   */
  private View btnOkView;

  @UiThread
  public GiveDialog_ViewBinding(GiveDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiveDialog_ViewBinding(final GiveDialog target, View source) {
    this.target = target;

    View view;
    target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", EditText.class);
    target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", EditText.class);
    // Looked up once as a plain View so the same view is both cast into btnOk and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    // Ignores further clicks until a reset it posts to the main thread has run, so a quick double
    // tap calls onClick() once.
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
    GiveDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etId = null;
    target.etCount = null;
    target.btnOk = null;

    // The listener holds target, so detaching it stops the button reaching the dialog.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
