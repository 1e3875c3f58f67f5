/*
 * Connects the seven view fields of HolderViewGoodsList to a tile's views, and clears them in
 * unbind. Four fields are typed image or text lookups. The three plain views are fetched without a
 * class check because their fields are declared as View.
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

public class HolderViewGoodsList_ViewBinding implements Unbinder {
  private HolderViewGoodsList target;

  @UiThread
  public HolderViewGoodsList_ViewBinding(HolderViewGoodsList target, View source) {
    this.target = target;

    // Throws when an id is missing or the view's class does not match, so the tile layout must
    // define all four.
    target.iv_goods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'iv_goods'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_now_price = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tv_now_price'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    // findRequiredView checks only that the id exists, since any view type fits a View field.
    target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
    target.view_left = Utils.findRequiredView(source, R.id.view_left, "field 'view_left'");
    target.view_right = Utils.findRequiredView(source, R.id.view_right, "field 'view_right'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderViewGoodsList target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind always fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_goods = null;
    target.tv_goods_name = null;
    target.tv_now_price = null;
    target.tv_price = null;
    target.view_top = null;
    target.view_left = null;
    target.view_right = null;
  }
}
