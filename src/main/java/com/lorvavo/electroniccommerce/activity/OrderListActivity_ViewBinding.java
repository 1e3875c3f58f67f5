/*
 * Binds the order-list screen's views into an OrderListActivity and later releases them. A
 * constructor looks up each view by id in a root view and stores it straight into the activity's
 * fields. unbind() clears those fields again. The binding holds the activity until unbind() runs
 * and allows exactly one unbind per instance. The bound views form five tab groups: all, wait pay,
 * wait send, wait receive and wait comment. Each group has a row layout, a title label, a count
 * label and a plain view.
 */
package com.lorvavo.electroniccommerce.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.electroniccommerce.R;

public class OrderListActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it becomes null on unbind, and that null is what marks the bindings
   * as already cleared.
   */
  private OrderListActivity target;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    // With no root given, the search starts at the window's decor view, so every view in the
    // activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or has another type; the
    // quoted string names the field in that error, so the whole binding fails rather than leaving
    // a field null.
    target.rl_all = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rl_all'", RelativeLayout.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    target.tv_all_count = Utils.findRequiredViewAsType(source, R.id.tv_all_count, "field 'tv_all_count'", TextView.class);
    // The view_* fields are bound as plain View without a cast, so any view type with that id is
    // accepted.
    target.view_all = Utils.findRequiredView(source, R.id.view_all, "field 'view_all'");
    target.rl_wait_pay = Utils.findRequiredViewAsType(source, R.id.rl_wait_pay, "field 'rl_wait_pay'", RelativeLayout.class);
    target.tv_wait_pay = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay, "field 'tv_wait_pay'", TextView.class);
    target.tv_wait_pay_count = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay_count, "field 'tv_wait_pay_count'", TextView.class);
    target.view_wait_pay = Utils.findRequiredView(source, R.id.view_wait_pay, "field 'view_wait_pay'");
    target.rl_wait_send = Utils.findRequiredViewAsType(source, R.id.rl_wait_send, "field 'rl_wait_send'", RelativeLayout.class);
    target.tv_wait_send = Utils.findRequiredViewAsType(source, R.id.tv_wait_send, "field 'tv_wait_send'", TextView.class);
    target.tv_wait_send_count = Utils.findRequiredViewAsType(source, R.id.tv_wait_send_count, "field 'tv_wait_send_count'", TextView.class);
    target.view_wait_send = Utils.findRequiredView(source, R.id.view_wait_send, "field 'view_wait_send'");
    target.rl_wait_receive = Utils.findRequiredViewAsType(source, R.id.rl_wait_receive, "field 'rl_wait_receive'", RelativeLayout.class);
    target.tv_wait_receive = Utils.findRequiredViewAsType(source, R.id.tv_wait_receive, "field 'tv_wait_receive'", TextView.class);
    target.tv_wait_receive_count = Utils.findRequiredViewAsType(source, R.id.tv_wait_receive_count, "field 'tv_wait_receive_count'", TextView.class);
    target.view_wait_receive = Utils.findRequiredView(source, R.id.view_wait_receive, "field 'view_wait_receive'");
    target.rl_wait_comment = Utils.findRequiredViewAsType(source, R.id.rl_wait_comment, "field 'rl_wait_comment'", RelativeLayout.class);
    target.tv_wait_comment = Utils.findRequiredViewAsType(source, R.id.tv_wait_comment, "field 'tv_wait_comment'", TextView.class);
    target.tv_wait_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_wait_comment_count, "field 'tv_wait_comment_count'", TextView.class);
    target.view_wait_comment = Utils.findRequiredView(source, R.id.view_wait_comment, "field 'view_wait_comment'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    // A second unbind() on the same instance throws here instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means any later unbind() call hits the check above, even if
    // nulling the fields below fails partway through.
    this.target = null;

    // Nulling every field stops the activity from keeping views of a layout that is going away.
    target.rl_all = null;
    target.tv_all = null;
    target.tv_all_count = null;
    target.view_all = null;
    target.rl_wait_pay = null;
    target.tv_wait_pay = null;
    target.tv_wait_pay_count = null;
    target.view_wait_pay = null;
    target.rl_wait_send = null;
    target.tv_wait_send = null;
    target.tv_wait_send_count = null;
    target.view_wait_send = null;
    target.rl_wait_receive = null;
    target.tv_wait_receive = null;
    target.tv_wait_receive_count = null;
    target.view_wait_receive = null;
    target.rl_wait_comment = null;
    target.tv_wait_comment = null;
    target.tv_wait_comment_count = null;
    target.view_wait_comment = null;
  }
}
