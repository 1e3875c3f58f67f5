/*
 * Assigns RankingListActivity's three tab TextViews from its layout and clears them in unbind. The
 * one-argument constructor searches the window's decor view. Each lookup throws when the id is
 * missing or the view is not a TextView. No click listeners are set here; the activity adds them
 * itself in initEvents.
 */
package com.lorvavo.shishida.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.shishida.R;

public class RankingListActivity_ViewBinding implements Unbinder {
  private RankingListActivity target;

  @UiThread
  public RankingListActivity_ViewBinding(RankingListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankingListActivity_ViewBinding(RankingListActivity target, View source) {
    this.target = target;

    target.tv_share_master = Utils.findRequiredViewAsType(source, R.id.tv_share_master, "field 'tv_share_master'", TextView.class);
    target.tv_sale_master = Utils.findRequiredViewAsType(source, R.id.tv_sale_master, "field 'tv_sale_master'", TextView.class);
    target.tv_group_rank = Utils.findRequiredViewAsType(source, R.id.tv_group_rank, "field 'tv_group_rank'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingListActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_share_master = null;
    target.tv_sale_master = null;
    target.tv_group_rank = null;
  }
}
