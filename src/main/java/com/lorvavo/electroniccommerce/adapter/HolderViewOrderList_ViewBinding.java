/*
 * Connects a HolderViewOrderList to the views under a row. The constructor looks up each id under
 * the source view and writes the result into the holder's package-visible fields. unbind sets
 * those fields and the stored holder back to null. The class keeps one piece of state, target, and
 * it moves one way only: set by the constructor, then cleared by the first unbind.
 */
package com.lorvavo.electroniccommerce.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.electroniccommerce.R;

public class HolderViewOrderList_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. A null value marks the bindings as cleared.
   */
  private HolderViewOrderList target;

  /**
   * Each findRequiredViewAsType call searches under source for the id and casts the result to the
   * given class. A missing view or a view of the wrong type throws an IllegalStateException that
   * quotes the field text passed in. The lookups run in order, so a failure part-way leaves the
   * earlier fields set and the later ones untouched.
   */
  @UiThread
  public HolderViewOrderList_ViewBinding(HolderViewOrderList target, View source) {
    this.target = target;

    target.tv_order_code = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tv_order_code'", TextView.class);
    target.tv_order_state = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tv_order_state'", TextView.class);
    target.tv_order_dealing = Utils.findRequiredViewAsType(source, R.id.tv_order_dealing, "field 'tv_order_dealing'", TextView.class);
    target.ll_goods_list = Utils.findRequiredViewAsType(source, R.id.ll_goods_list, "field 'll_goods_list'", LinearLayout.class);
    target.tv_goods_count = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tv_goods_count'", TextView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.ll_single_goods = Utils.findRequiredViewAsType(source, R.id.ll_single_goods, "field 'll_single_goods'", LinearLayout.class);
    target.iv_goods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'iv_goods'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_attrs = Utils.findRequiredViewAsType(source, R.id.tv_goods_attrs, "field 'tv_goods_attrs'", TextView.class);
    target.ll_total_amount = Utils.findRequiredViewAsType(source, R.id.ll_total_amount, "field 'll_total_amount'", LinearLayout.class);
    target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
    target.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", LinearLayout.class);
    target.btn_cancel_order = Utils.findRequiredViewAsType(source, R.id.btn_cancel_order, "field 'btn_cancel_order'", Button.class);
    target.btn_follow_order = Utils.findRequiredViewAsType(source, R.id.btn_follow_order, "field 'btn_follow_order'", Button.class);
    target.btn_tuikuan = Utils.findRequiredViewAsType(source, R.id.btn_tuikuan, "field 'btn_tuikuan'", Button.class);
    target.btn_delete_order = Utils.findRequiredViewAsType(source, R.id.btn_delete_order, "field 'btn_delete_order'", Button.class);
    target.btn_pay_order = Utils.findRequiredViewAsType(source, R.id.btn_pay_order, "field 'btn_pay_order'", Button.class);
    target.btn_receive_confirm = Utils.findRequiredViewAsType(source, R.id.btn_receive_confirm, "field 'btn_receive_confirm'", Button.class);
    target.btn_wait_comment = Utils.findRequiredViewAsType(source, R.id.btn_wait_comment, "field 'btn_wait_comment'", Button.class);
    // findRequiredView does no cast here because the field's type is View, so any view with this
    // id is accepted.
    target.view_clickable = Utils.findRequiredView(source, R.id.view_clickable, "field 'view_clickable'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and then nulled before the views are cleared. A second call
    // therefore finds null and throws instead of clearing twice.
    HolderViewOrderList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the row's views be collected even if the holder object
    // outlives them.
    target.tv_order_code = null;
    target.tv_order_state = null;
    target.tv_order_dealing = null;
    target.ll_goods_list = null;
    target.tv_goods_count = null;
    target.rv_list = null;
    target.ll_single_goods = null;
    target.iv_goods = null;
    target.tv_goods_name = null;
    target.tv_goods_attrs = null;
    target.ll_total_amount = null;
    target.tv_total_amount = null;
    target.ll_btn = null;
    target.btn_cancel_order = null;
    target.btn_follow_order = null;
    target.btn_tuikuan = null;
    target.btn_delete_order = null;
    target.btn_pay_order = null;
    target.btn_receive_confirm = null;
    target.btn_wait_comment = null;
    target.view_clickable = null;
  }
}
