/*
 * Binds each view of a shopping cart row into a HolderViewShopcarList by id. unbind later clears
 * those fields once. The holder reference is the only state, and the first unbind sets it to null,
 * so unbinding twice raises an IllegalStateException.
 */
package com.lorvavo.electroniccommerce.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.swipe.SwipeMenuLayout;
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.widget.QuantityView;

public class HolderViewShopcarList_ViewBinding implements Unbinder {
  private HolderViewShopcarList target;

  /**
   * Each lookup searches under source and casts to the named class. A missing id or a class
   * mismatch throws, naming the field. Fields assigned before a failing lookup stay set.
   */
  @UiThread
  public HolderViewShopcarList_ViewBinding(HolderViewShopcarList target, View source) {
    this.target = target;

    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    target.cb_all = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cb_all'", CheckBox.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    // The cast checks that the view with id swipe_layout really is the library's SwipeMenuLayout.
    target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeMenuLayout.class);
    target.content_view = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'content_view'", LinearLayout.class);
    target.ll_check = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'll_check'", LinearLayout.class);
    target.cb_check = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cb_check'", CheckBox.class);
    target.iv_goods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'iv_goods'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_regular = Utils.findRequiredViewAsType(source, R.id.tv_goods_regular, "field 'tv_goods_regular'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    // The cast fails if the layout uses a different view class for qv_count.
    target.qv_count = Utils.findRequiredViewAsType(source, R.id.qv_count, "field 'qv_count'", QuantityView.class);
    // view_line is a plain View, so only its presence is checked, not its type.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.btn_attention = Utils.findRequiredViewAsType(source, R.id.btn_attention, "field 'btn_attention'", TextView.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local and nulling the field first makes the second and any later call throw
    // rather than clear an already cleared holder.
    HolderViewShopcarList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the row's views from the holder.
    target.ll_title = null;
    target.ll_all = null;
    target.cb_all = null;
    target.tv_shop_name = null;
    target.swipe_layout = null;
    target.content_view = null;
    target.ll_check = null;
    target.cb_check = null;
    target.iv_goods = null;
    target.tv_goods_name = null;
    target.tv_goods_regular = null;
    target.tv_goods_price = null;
    target.qv_count = null;
    target.view_line = null;
    target.btn_attention = null;
    target.btn_delete = null;
  }
}
