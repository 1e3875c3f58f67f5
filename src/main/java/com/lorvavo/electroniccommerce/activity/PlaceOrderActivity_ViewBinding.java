/*
 * Binds the order-placement screen's widgets to PlaceOrderActivity's fields and later releases
 * them. The constructor looks up each view by resource ID under a source view, which is the
 * window's decor view by default, and stores it in the matching field of target. unbind() then
 * clears every one of those fields and drops the reference to target. The fields are set once, at
 * construction, and unbind() may run only once after that.
 */
package com.lorvavo.electroniccommerce.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.electroniccommerce.R;

public class PlaceOrderActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind() can clear its fields; it becomes null afterwards, which is how a second
   * unbind() call is detected.
   */
  private PlaceOrderActivity target;

  @UiThread
  public PlaceOrderActivity_ViewBinding(PlaceOrderActivity target) {
    // Searches the activity's whole window, so the content view must already be set when this
    // runs, or the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceOrderActivity_ViewBinding(PlaceOrderActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by ID under source and casts it to the given class. A missing
    // view or a wrong type throws, and the quoted field name appears in the error. A layout that
    // lacks any of these 25 IDs therefore fails here rather than later with a null field.
    target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", ScrollView.class);
    target.rl_address = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rl_address'", RelativeLayout.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.ll_address_blank = Utils.findRequiredViewAsType(source, R.id.ll_address_blank, "field 'll_address_blank'", LinearLayout.class);
    target.rl_goods_list = Utils.findRequiredViewAsType(source, R.id.rl_goods_list, "field 'rl_goods_list'", RelativeLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_goods_count = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tv_goods_count'", TextView.class);
    target.ll_single_goods = Utils.findRequiredViewAsType(source, R.id.ll_single_goods, "field 'll_single_goods'", LinearLayout.class);
    target.iv_goods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'iv_goods'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_attrs = Utils.findRequiredViewAsType(source, R.id.tv_goods_attrs, "field 'tv_goods_attrs'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.tv_goods_number = Utils.findRequiredViewAsType(source, R.id.tv_goods_number, "field 'tv_goods_number'", TextView.class);
    target.ll_youhuiquan = Utils.findRequiredViewAsType(source, R.id.ll_youhuiquan, "field 'll_youhuiquan'", LinearLayout.class);
    target.tv_youhuiquan = Utils.findRequiredViewAsType(source, R.id.tv_youhuiquan, "field 'tv_youhuiquan'", TextView.class);
    target.ll_extra = Utils.findRequiredViewAsType(source, R.id.ll_extra, "field 'll_extra'", LinearLayout.class);
    target.tv_extra = Utils.findRequiredViewAsType(source, R.id.tv_extra, "field 'tv_extra'", TextView.class);
    target.et_user_words = Utils.findRequiredViewAsType(source, R.id.et_user_words, "field 'et_user_words'", EditText.class);
    target.tv_goods_amount = Utils.findRequiredViewAsType(source, R.id.tv_goods_amount, "field 'tv_goods_amount'", TextView.class);
    target.tv_traffic_amount = Utils.findRequiredViewAsType(source, R.id.tv_traffic_amount, "field 'tv_traffic_amount'", TextView.class);
    target.tv_traffic_alert = Utils.findRequiredViewAsType(source, R.id.tv_traffic_alert, "field 'tv_traffic_alert'", TextView.class);
    target.tv_actual_amount = Utils.findRequiredViewAsType(source, R.id.tv_actual_amount, "field 'tv_actual_amount'", TextView.class);
    target.btn_jiesuan = Utils.findRequiredViewAsType(source, R.id.btn_jiesuan, "field 'btn_jiesuan'", Button.class);
  }

  /**
   * Releases every view held by target so the activity no longer points at them; subclasses that
   * override this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    PlaceOrderActivity target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    // Every field set in the constructor is nulled here; a field added there needs a matching line
    // here, or its view stays referenced.
    target.sv_content = null;
    target.rl_address = null;
    target.tv_username = null;
    target.tv_mobile = null;
    target.tv_address = null;
    target.ll_address_blank = null;
    target.rl_goods_list = null;
    target.rv_list = null;
    target.tv_goods_count = null;
    target.ll_single_goods = null;
    target.iv_goods = null;
    target.tv_goods_name = null;
    target.tv_goods_attrs = null;
    target.tv_goods_price = null;
    target.tv_goods_number = null;
    target.ll_youhuiquan = null;
    target.tv_youhuiquan = null;
    target.ll_extra = null;
    target.tv_extra = null;
    target.et_user_words = null;
    target.tv_goods_amount = null;
    target.tv_traffic_amount = null;
    target.tv_traffic_alert = null;
    target.tv_actual_amount = null;
    target.btn_jiesuan = null;
  }
}
