/*
 * Connects the six view fields of HolderViewOrderDetail to a row's views, and clears them in
 * unbind. Each id is looked up once under the source view when the binding is created, and every
 * lookup must succeed.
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

public class HolderViewOrderDetail_ViewBinding implements Unbinder {
  private HolderViewOrderDetail target;

  @UiThread
  public HolderViewOrderDetail_ViewBinding(HolderViewOrderDetail target, View source) {
    this.target = target;

    // Each typed lookup throws if its id is missing or the view has another class.
    target.iv_goods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'iv_goods'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_attrs = Utils.findRequiredViewAsType(source, R.id.tv_goods_attrs, "field 'tv_goods_attrs'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.tv_goods_number = Utils.findRequiredViewAsType(source, R.id.tv_goods_number, "field 'tv_goods_number'", TextView.class);
    // The divider is fetched as a plain View, so only its presence is checked.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderViewOrderDetail target = this.target;
    // A second unbind throws here, because the first call nulls the target before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_goods = null;
    target.tv_goods_name = null;
    target.tv_goods_attrs = null;
    target.tv_goods_price = null;
    target.tv_goods_number = null;
    target.view_line = null;
  }
}
