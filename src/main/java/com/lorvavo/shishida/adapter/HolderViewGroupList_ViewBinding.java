/*
 * Looks up each view of a group-list row by its id and stores it in the matching field of a
 * HolderViewGroupList, then clears those fields again on unbind. The constructor does every lookup
 * at once, so each id must exist in the source view with the stated type. The description string
 * names the field in the exception thrown when a lookup fails. unbind may run only once per
 * binding: it drops the target and throws if called again.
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

public class HolderViewGroupList_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which is how a second unbind call is detected.
   */
  private HolderViewGroupList target;

  @UiThread
  public HolderViewGroupList_ViewBinding(HolderViewGroupList target, View source) {
    this.target = target;

    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    target.iv_arraw_right = Utils.findRequiredViewAsType(source, R.id.iv_arraw_right, "field 'iv_arraw_right'", ImageView.class);
    target.btn_contact_leader = Utils.findRequiredViewAsType(source, R.id.btn_contact_leader, "field 'btn_contact_leader'", TextView.class);
    target.tv_group_type = Utils.findRequiredViewAsType(source, R.id.tv_group_type, "field 'tv_group_type'", TextView.class);
    target.tv_leader_name = Utils.findRequiredViewAsType(source, R.id.tv_leader_name, "field 'tv_leader_name'", TextView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_member_number = Utils.findRequiredViewAsType(source, R.id.tv_member_number, "field 'tv_member_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderViewGroupList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_header = null;
    target.iv_arraw_right = null;
    target.btn_contact_leader = null;
    target.tv_group_type = null;
    target.tv_leader_name = null;
    target.tv_level = null;
    target.tv_member_number = null;
  }
}
