/*
 * Finds the ImageView with id iv_goods under the source view and stores it in the holder. unbind
 * clears that field and the holder link. A second call throws because the link is already null.
 */
package com.lorvavo.electroniccommerce.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.electroniccommerce.R;

public class HolderViewPlaceOrderGoodsList_ViewBinding implements Unbinder {
  private HolderViewPlaceOrderGoodsList target;

  @UiThread
  public HolderViewPlaceOrderGoodsList_ViewBinding(HolderViewPlaceOrderGoodsList target,
      View source) {
    this.target = target;

    target.iv_goods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'iv_goods'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderViewPlaceOrderGoodsList target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_goods = null;
  }
}
