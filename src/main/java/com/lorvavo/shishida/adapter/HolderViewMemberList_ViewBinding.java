/*
 * ButterKnife binding for HolderViewMemberList: three required views are found in the row and
 * written to its fields, and a single unbind sets them back to null.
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
 * Fills the view fields of HolderViewMemberList from item_member_list and clears them again.
 */
public class HolderViewMemberList_ViewBinding implements Unbinder {
  private HolderViewMemberList target;

  @UiThread
  public HolderViewMemberList_ViewBinding(HolderViewMemberList target, View source) {
    this.target = target;

    // Each lookup throws if the row has no view with that id or it is of another class, naming the
    // field in the message.
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderViewMemberList target = this.target;
    // Unbinding twice throws, because target is null after the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_header = null;
    target.tv_name = null;
    target.tv_level = null;
  }
}
