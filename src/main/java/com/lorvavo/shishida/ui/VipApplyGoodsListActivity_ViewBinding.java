/*
 * ButterKnife binding for VipApplyGoodsListActivity, found by ButterKnife.bind through its class
 * name. The constructor looks up six views by id under a root view, which defaults to the window's
 * decor view, and stores them in the activity's fields. unbind clears those fields again.
 */
package com.lorvavo.shishida.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.shishida.R;

public class VipApplyGoodsListActivity_ViewBinding implements Unbinder {
  private VipApplyGoodsListActivity target;

  @UiThread
  public VipApplyGoodsListActivity_ViewBinding(VipApplyGoodsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipApplyGoodsListActivity_ViewBinding(VipApplyGoodsListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or has another view type; the error
    // message names the field.
    target.ll_alert = Utils.findRequiredViewAsType(source, R.id.ll_alert, "field 'll_alert'", LinearLayout.class);
    target.tv_apply_alert = Utils.findRequiredViewAsType(source, R.id.tv_apply_alert, "field 'tv_apply_alert'", TextView.class);
    target.tv_apply_pay = Utils.findRequiredViewAsType(source, R.id.tv_apply_pay, "field 'tv_apply_pay'", TextView.class);
    target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
    target.btn_jiesuan = Utils.findRequiredViewAsType(source, R.id.btn_jiesuan, "field 'btn_jiesuan'", Button.class);
    target.go_top = Utils.findRequiredViewAsType(source, R.id.go_top, "field 'go_top'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipApplyGoodsListActivity target = this.target;
    // A second unbind throws. The target is cleared before the fields, so a later call finds it
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_alert = null;
    target.tv_apply_alert = null;
    target.tv_apply_pay = null;
    target.tv_total_amount = null;
    target.btn_jiesuan = null;
    target.go_top = null;
  }
}
