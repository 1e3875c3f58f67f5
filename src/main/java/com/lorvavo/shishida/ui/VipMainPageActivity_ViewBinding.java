/*
 * Connects VipMainPageActivity's @BindView fields to the views of its layout and later clears
 * them. ButterKnife.bind(this) in the activity's initViews creates this class through the
 * one-argument constructor, which searches the window's decor view. The two-argument constructor
 * assigns each field and unbind resets the same set to null, so both lists must change together.
 */
package com.lorvavo.shishida.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.shishida.R;

public class VipMainPageActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private VipMainPageActivity target;

  @UiThread
  public VipMainPageActivity_ViewBinding(VipMainPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipMainPageActivity_ViewBinding(VipMainPageActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is missing under source or the view
    // is not of the stated class.
    target.tv_professinal_name = Utils.findRequiredViewAsType(source, R.id.tv_professinal_name, "field 'tv_professinal_name'", TextView.class);
    target.tv_offer_code = Utils.findRequiredViewAsType(source, R.id.tv_offer_code, "field 'tv_offer_code'", TextView.class);
    target.tv_bonus_point = Utils.findRequiredViewAsType(source, R.id.tv_bonus_point, "field 'tv_bonus_point'", TextView.class);
    target.tv_my_family = Utils.findRequiredViewAsType(source, R.id.tv_my_family, "field 'tv_my_family'", TextView.class);
    // view_next is declared as a plain View, so findRequiredView checks only that the id exists
    // and does no type check.
    target.view_next = Utils.findRequiredView(source, R.id.view_next, "field 'view_next'");
    target.ll_next = Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'll_next'", LinearLayout.class);
    target.tv_next_professinal = Utils.findRequiredViewAsType(source, R.id.tv_next_professinal, "field 'tv_next_professinal'", TextView.class);
    target.pb_level = Utils.findRequiredViewAsType(source, R.id.pb_level, "field 'pb_level'", ProgressBar.class);
    target.tv_update_exp = Utils.findRequiredViewAsType(source, R.id.tv_update_exp, "field 'tv_update_exp'", TextView.class);
    target.btn_fast_update = Utils.findRequiredViewAsType(source, R.id.btn_fast_update, "field 'btn_fast_update'", TextView.class);
    target.tv_update_regular_title = Utils.findRequiredViewAsType(source, R.id.tv_update_regular_title, "field 'tv_update_regular_title'", TextView.class);
    target.tv_update_regular = Utils.findRequiredViewAsType(source, R.id.tv_update_regular, "field 'tv_update_regular'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipMainPageActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the activity from holding on to its views after unbinding.
    target.tv_professinal_name = null;
    target.tv_offer_code = null;
    target.tv_bonus_point = null;
    target.tv_my_family = null;
    target.view_next = null;
    target.ll_next = null;
    target.tv_next_professinal = null;
    target.pb_level = null;
    target.tv_update_exp = null;
    target.btn_fast_update = null;
    target.tv_update_regular_title = null;
    target.tv_update_regular = null;
  }
}
