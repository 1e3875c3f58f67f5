/*
 * Links the order detail screen's views to fields on the activity and later releases them. A
 * constructor finds each of the twelve required views by id under a root view and stores it on the
 * target. unbind nulls the same twelve fields and drops the target, so each binding serves one
 * bind and one unbind.
 */
package com.lorvavo.electroniccommerce.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.electroniccommerce.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // The root is the window's decor view, so the activity's layout must already be set when this
    // runs, or the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not under source or the view is not of the given
    // class; the quoted text names the field in that error.
    target.go_top = Utils.findRequiredViewAsType(source, R.id.go_top, "field 'go_top'", FloatingActionButton.class);
    target.tv_rest_time_title = Utils.findRequiredViewAsType(source, R.id.tv_rest_time_title, "field 'tv_rest_time_title'", TextView.class);
    target.tv_rest_time = Utils.findRequiredViewAsType(source, R.id.tv_rest_time, "field 'tv_rest_time'", TextView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.btn_cancel_order = Utils.findRequiredViewAsType(source, R.id.btn_cancel_order, "field 'btn_cancel_order'", Button.class);
    target.btn_follow_order = Utils.findRequiredViewAsType(source, R.id.btn_follow_order, "field 'btn_follow_order'", Button.class);
    target.btn_tuikuan = Utils.findRequiredViewAsType(source, R.id.btn_tuikuan, "field 'btn_tuikuan'", Button.class);
    target.btn_delete_order = Utils.findRequiredViewAsType(source, R.id.btn_delete_order, "field 'btn_delete_order'", Button.class);
    target.btn_pay_order = Utils.findRequiredViewAsType(source, R.id.btn_pay_order, "field 'btn_pay_order'", Button.class);
    target.btn_receive_confirm = Utils.findRequiredViewAsType(source, R.id.btn_receive_confirm, "field 'btn_receive_confirm'", Button.class);
    target.btn_wait_comment = Utils.findRequiredViewAsType(source, R.id.btn_wait_comment, "field 'btn_wait_comment'", Button.class);
    target.tv_order_detail_desc = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_desc, "field 'tv_order_detail_desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second call fails at the check above
    // instead of nulling them again.
    this.target = null;

    // After this the activity's view fields read null, so code that runs on the activity later
    // must not use them.
    target.go_top = null;
    target.tv_rest_time_title = null;
    target.tv_rest_time = null;
    target.ll_bottom = null;
    target.btn_cancel_order = null;
    target.btn_follow_order = null;
    target.btn_tuikuan = null;
    target.btn_delete_order = null;
    target.btn_pay_order = null;
    target.btn_receive_confirm = null;
    target.btn_wait_comment = null;
    target.tv_order_detail_desc = null;
  }
}
