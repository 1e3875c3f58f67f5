/*
 * Made for ButterKnife: the constructor looks up each required view in the row and stores it in
 * the holder, and unbind clears them all so the holder drops its views. Each binding object can be
 * unbound only once.
 */
package com.lorvavo.shishida.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.shishida.R;

/**
 * Fills the view fields of HolderViewCommissionList from item_commission_list and clears them again.
 */
public class HolderViewCommissionList_ViewBinding implements Unbinder {
  private HolderViewCommissionList target;

  @UiThread
  public HolderViewCommissionList_ViewBinding(HolderViewCommissionList target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is of another type, and the
    // quoted field name goes into that error.
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderViewCommissionList target = this.target;
    // A second unbind fails loudly instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the check above catches any later call.
    this.target = null;

    target.tv_date = null;
    target.tv_time = null;
    target.iv_type = null;
    target.tv_count = null;
    target.tv_desc = null;
    target.tv_state = null;
  }
}
