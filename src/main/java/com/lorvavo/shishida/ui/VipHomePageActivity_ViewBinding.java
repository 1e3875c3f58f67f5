/*
 * Connects VipHomePageActivity's @BindView fields to the views of its layout and later clears
 * them. ButterKnife.bind(this) in the activity's initViews creates this class through the
 * one-argument constructor, which searches the window's decor view. The two-argument constructor
 * assigns every field, and unbind sets the same fields back to null, so the two must be kept in
 * step when a field is added or removed.
 */
package com.lorvavo.shishida.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.shishida.R;

public class VipHomePageActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private VipHomePageActivity target;

  @UiThread
  public VipHomePageActivity_ViewBinding(VipHomePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipHomePageActivity_ViewBinding(VipHomePageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing under source or the view is not of the
    // given class, naming the quoted field in the message. Dropping or retyping one of these ids
    // in the layout therefore breaks the bind call.
    target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
    target.tv_received = Utils.findRequiredViewAsType(source, R.id.tv_received, "field 'tv_received'", TextView.class);
    // btn_review is looked up as a TextView to match its field type, so the layout may place any
    // TextView subclass under this id.
    target.btn_review = Utils.findRequiredViewAsType(source, R.id.btn_review, "field 'btn_review'", TextView.class);
    target.tv_wait_receive = Utils.findRequiredViewAsType(source, R.id.tv_wait_receive, "field 'tv_wait_receive'", TextView.class);
    target.btn_info = Utils.findRequiredViewAsType(source, R.id.btn_info, "field 'btn_info'", Button.class);
    target.ll_master_main = Utils.findRequiredViewAsType(source, R.id.ll_master_main, "field 'll_master_main'", LinearLayout.class);
    target.ll_my_group = Utils.findRequiredViewAsType(source, R.id.ll_my_group, "field 'll_my_group'", LinearLayout.class);
    target.ll_my_shop = Utils.findRequiredViewAsType(source, R.id.ll_my_shop, "field 'll_my_shop'", LinearLayout.class);
    target.ll_my_yongjin = Utils.findRequiredViewAsType(source, R.id.ll_my_yongjin, "field 'll_my_yongjin'", LinearLayout.class);
    target.ll_ranking_List = Utils.findRequiredViewAsType(source, R.id.ll_ranking_List, "field 'll_ranking_List'", LinearLayout.class);
    target.ll_sign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'll_sign'", LinearLayout.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.iv_sign_arraw = Utils.findRequiredViewAsType(source, R.id.iv_sign_arraw, "field 'iv_sign_arraw'", ImageView.class);
    target.ll_coupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'll_coupon'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipHomePageActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the activity from holding on to its views after unbinding.
    target.tv_total_amount = null;
    target.tv_received = null;
    target.btn_review = null;
    target.tv_wait_receive = null;
    target.btn_info = null;
    target.ll_master_main = null;
    target.ll_my_group = null;
    target.ll_my_shop = null;
    target.ll_my_yongjin = null;
    target.ll_ranking_List = null;
    target.ll_sign = null;
    target.tv_sign = null;
    target.iv_sign_arraw = null;
    target.ll_coupon = null;
  }
}
