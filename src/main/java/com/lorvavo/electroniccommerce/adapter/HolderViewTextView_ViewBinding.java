/*
 * Sets the single tv_name field of a HolderViewTextView from a row view, and unbind sets it back
 * to null, once only.
 */
package com.lorvavo.electroniccommerce.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.electroniccommerce.R;

/**
 * Binds tv_name, the text of item_goods_search_his.
 */
public class HolderViewTextView_ViewBinding implements Unbinder {
  private HolderViewTextView target;

  @UiThread
  public HolderViewTextView_ViewBinding(HolderViewTextView target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderViewTextView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target here is what makes a second unbind throw. Nulling tv_name then releases
    // the row view from the holder.
    this.target = null;

    target.tv_name = null;
  }
}
