/*
 * Connects the six view fields of HolderViewOrderGoodsComment to a row's views, and clears them in
 * unbind. The adapter switches the two buttons bound here for each item, so both ids must be
 * present in the row layout. Every lookup runs when the binding is constructed.
 */
package com.lorvavo.electroniccommerce.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.electroniccommerce.R;

public class HolderViewOrderGoodsComment_ViewBinding implements Unbinder {
  private HolderViewOrderGoodsComment target;

  @UiThread
  public HolderViewOrderGoodsComment_ViewBinding(HolderViewOrderGoodsComment target, View source) {
    this.target = target;

    // Typed lookups throw if an id is absent or its view is not the named class, such as a Button
    // for either button id.
    target.iv_goods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'iv_goods'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.fl_go_comment = Utils.findRequiredViewAsType(source, R.id.fl_go_comment, "field 'fl_go_comment'", FrameLayout.class);
    target.btn_go_comment = Utils.findRequiredViewAsType(source, R.id.btn_go_comment, "field 'btn_go_comment'", Button.class);
    target.btn_commented = Utils.findRequiredViewAsType(source, R.id.btn_commented, "field 'btn_commented'", Button.class);
    // The divider only needs to exist, because its field is declared as a plain View.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderViewOrderGoodsComment target = this.target;
    // Calling unbind twice throws here, because the first call clears the target before it nulls
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_goods = null;
    target.tv_goods_name = null;
    target.fl_go_comment = null;
    target.btn_go_comment = null;
    target.btn_commented = null;
    target.view_line = null;
  }
}
