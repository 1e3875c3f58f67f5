/*
 * Connects the five view fields of HolderViewDetailList to the views inside a row, and releases
 * them later. The constructor looks up each id under the source view and stores the result in the
 * matching field. unbind clears the fields so the holder no longer references those views.
 */
package com.lorvavo.electroniccommerce.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.electroniccommerce.R;

public class HolderViewDetailList_ViewBinding implements Unbinder {
  private HolderViewDetailList target;

  @UiThread
  public HolderViewDetailList_ViewBinding(HolderViewDetailList target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view has the wrong
    // class. The row layout must therefore contain all five views.
    target.iv_goods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'iv_goods'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_attrs = Utils.findRequiredViewAsType(source, R.id.tv_goods_attrs, "field 'tv_goods_attrs'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.tv_goods_number = Utils.findRequiredViewAsType(source, R.id.tv_goods_number, "field 'tv_goods_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderViewDetailList target = this.target;
    // The target is nulled on the first call, so a second unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_goods = null;
    target.tv_goods_name = null;
    target.tv_goods_attrs = null;
    target.tv_goods_price = null;
    target.tv_goods_number = null;
  }
}
