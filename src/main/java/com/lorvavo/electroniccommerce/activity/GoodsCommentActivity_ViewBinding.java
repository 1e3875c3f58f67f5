/*
 * Connects GoodsCommentActivity's twelve tab fields to their views and releases them on unbind.
 * Each of the four tabs has a container, a name label and a count label.
 */
package com.lorvavo.electroniccommerce.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.electroniccommerce.R;

public class GoodsCommentActivity_ViewBinding implements Unbinder {
  private GoodsCommentActivity target;

  @UiThread
  public GoodsCommentActivity_ViewBinding(GoodsCommentActivity target) {
    // Searches from the window's decor view, so the whole content layout is in range.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsCommentActivity_ViewBinding(GoodsCommentActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout missing any
    // of these twelve ids fails here rather than at first use.
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    target.tv_all_count = Utils.findRequiredViewAsType(source, R.id.tv_all_count, "field 'tv_all_count'", TextView.class);
    target.ll_good = Utils.findRequiredViewAsType(source, R.id.ll_good, "field 'll_good'", LinearLayout.class);
    target.tv_good = Utils.findRequiredViewAsType(source, R.id.tv_good, "field 'tv_good'", TextView.class);
    target.tv_good_count = Utils.findRequiredViewAsType(source, R.id.tv_good_count, "field 'tv_good_count'", TextView.class);
    target.ll_middle = Utils.findRequiredViewAsType(source, R.id.ll_middle, "field 'll_middle'", LinearLayout.class);
    target.tv_middle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tv_middle'", TextView.class);
    target.tv_middle_count = Utils.findRequiredViewAsType(source, R.id.tv_middle_count, "field 'tv_middle_count'", TextView.class);
    target.ll_bad = Utils.findRequiredViewAsType(source, R.id.ll_bad, "field 'll_bad'", LinearLayout.class);
    target.tv_bad = Utils.findRequiredViewAsType(source, R.id.tv_bad, "field 'tv_bad'", TextView.class);
    target.tv_bad_count = Utils.findRequiredViewAsType(source, R.id.tv_bad_count, "field 'tv_bad_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call throw at the check above.
    this.target = null;

    // After this the activity's label fields are null, so resetState or updateCount would throw if
    // called on the same instance afterwards.
    target.ll_all = null;
    target.tv_all = null;
    target.tv_all_count = null;
    target.ll_good = null;
    target.tv_good = null;
    target.tv_good_count = null;
    target.ll_middle = null;
    target.tv_middle = null;
    target.tv_middle_count = null;
    target.ll_bad = null;
    target.tv_bad = null;
    target.tv_bad_count = null;
  }
}
