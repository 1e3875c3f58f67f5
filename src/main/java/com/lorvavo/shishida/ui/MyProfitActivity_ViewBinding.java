/*
 * Connects MyProfitActivity's annotated fields and its onClick method to views in the layout, and
 * removes those links in unbind. The one-argument constructor searches the window's decor view.
 * Each lookup throws when the id is missing or the view has the wrong type, and the error names
 * the quoted field.
 */
package com.lorvavo.shishida.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavo.shishida.R;

public class MyProfitActivity_ViewBinding implements Unbinder {
  private MyProfitActivity target;

  /**
   * The row views are kept so that unbind can remove the listeners set on them.
   */
  private View view2131624289;

  private View view2131624290;

  @UiThread
  public MyProfitActivity_ViewBinding(MyProfitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyProfitActivity_ViewBinding(final MyProfitActivity target, View source) {
    this.target = target;

    View view;
    target.tvamount = Utils.findRequiredViewAsType(source, R.id.tvamount, "field 'tvamount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_withdrawals, "field 'llWithdrawals' and method 'onClick'");
    target.llWithdrawals = Utils.castView(view, R.id.ll_withdrawals, "field 'llWithdrawals'", LinearLayout.class);
    view2131624289 = view;
    // Taps on this row pass through a debouncing listener and then go to the activity's onClick
    // with the row view, whose id picks the switch case.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_bill, "field 'llMyBill' and method 'onClick'");
    target.llMyBill = Utils.castView(view, R.id.ll_my_bill, "field 'llMyBill'", LinearLayout.class);
    view2131624290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfitActivity target = this.target;
    // unbind can be called only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvamount = null;
    target.llWithdrawals = null;
    target.llMyBill = null;

    // Removing the listeners drops the references that the row views held back to the activity.
    view2131624289.setOnClickListener(null);
    view2131624289 = null;
    view2131624290.setOnClickListener(null);
    view2131624290 = null;
  }
}
