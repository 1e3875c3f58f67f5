/*
 * Butter Knife binding for MyBillActivity. The constructor looks up the nine tab views by id under
 * the source view and assigns them to the activity's fields. findRequiredView fails with an error
 * naming the field when a view is missing, and findRequiredViewAsType also fails when the view has
 * the wrong type. unbind clears those fields.
 */
package com.lorvavo.shishida.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.shishida.R;

public class MyBillActivity_ViewBinding implements Unbinder {
  private MyBillActivity target;

  @UiThread
  public MyBillActivity_ViewBinding(MyBillActivity target) {
    // The one-argument form searches from the window's decor view, so any view in the activity's
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBillActivity_ViewBinding(MyBillActivity target, View source) {
    this.target = target;

    target.rl_all = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rl_all'", RelativeLayout.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    target.view_all = Utils.findRequiredView(source, R.id.view_all, "field 'view_all'");
    target.rl_received = Utils.findRequiredViewAsType(source, R.id.rl_received, "field 'rl_received'", RelativeLayout.class);
    target.tv_received = Utils.findRequiredViewAsType(source, R.id.tv_received, "field 'tv_received'", TextView.class);
    target.view_received = Utils.findRequiredView(source, R.id.view_received, "field 'view_received'");
    target.rl_expenditure = Utils.findRequiredViewAsType(source, R.id.rl_expenditure, "field 'rl_expenditure'", RelativeLayout.class);
    target.tv_expenditure = Utils.findRequiredViewAsType(source, R.id.tv_expenditure, "field 'tv_expenditure'", TextView.class);
    target.view_expenditure = Utils.findRequiredView(source, R.id.view_expenditure, "field 'view_expenditure'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBillActivity target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once binding ends.
    target.rl_all = null;
    target.tv_all = null;
    target.view_all = null;
    target.rl_received = null;
    target.tv_received = null;
    target.view_received = null;
    target.rl_expenditure = null;
    target.tv_expenditure = null;
    target.view_expenditure = null;
  }
}
