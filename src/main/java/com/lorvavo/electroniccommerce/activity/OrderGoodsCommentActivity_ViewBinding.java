package com.lorvavo.electroniccommerce.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.electroniccommerce.R;

/**
 * Binds only go_top, looked up under the decor view. The lookup throws if R.id.go_top is missing
 * or is not a FloatingActionButton.
 */
public class OrderGoodsCommentActivity_ViewBinding implements Unbinder {
  private OrderGoodsCommentActivity target;

  @UiThread
  public OrderGoodsCommentActivity_ViewBinding(OrderGoodsCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderGoodsCommentActivity_ViewBinding(OrderGoodsCommentActivity target, View source) {
    this.target = target;

    target.go_top = Utils.findRequiredViewAsType(source, R.id.go_top, "field 'go_top'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderGoodsCommentActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.go_top = null;
  }
}
