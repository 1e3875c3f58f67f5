/*
 * Connects the image and name fields of HolderViewGoodsCategoryList to a row's views, and clears
 * them again in unbind. Each lookup runs once per holder, when the binding is constructed.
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

public class HolderViewGoodsCategoryList_ViewBinding implements Unbinder {
  private HolderViewGoodsCategoryList target;

  @UiThread
  public HolderViewGoodsCategoryList_ViewBinding(HolderViewGoodsCategoryList target, View source) {
    this.target = target;

    // Throws if either id is missing or the view is not of the expected class.
    target.iv_goods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'iv_goods'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderViewGoodsCategoryList target = this.target;
    // A repeated unbind throws here, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_goods = null;
    target.tv_goods_name = null;
  }
}
