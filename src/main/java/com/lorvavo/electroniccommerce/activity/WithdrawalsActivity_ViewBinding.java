/*
 * Finds each view of the withdrawal screen inside a source view and stores it in the matching
 * field of WithdrawalsActivity, then clears those fields again in unbind. The one-argument
 * constructor passes the activity window's decor view to the two-argument constructor, which does
 * all the lookups. The field target links the two steps. Construction fills the fields, and unbind
 * may then run once; a second call throws.
 */
package com.lorvavo.electroniccommerce.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.electroniccommerce.R;

public class WithdrawalsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. After that it is null, which is how the guard in unbind tells
   * that the bindings are already cleared.
   */
  private WithdrawalsActivity target;

  @UiThread
  public WithdrawalsActivity_ViewBinding(WithdrawalsActivity target) {
    // The decor view covers the whole window, so every id in the activity's layout can be found.
    // The content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalsActivity_ViewBinding(WithdrawalsActivity target, View source) {
    this.target = target;

    // Every lookup is required: findRequiredViewAsType throws if source has no view with the id.
    // The quoted field name goes into that error, and the found view is cast to the given class.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.llWithdrawalsType = Utils.findRequiredViewAsType(source, R.id.ll_withdrawals_type, "field 'llWithdrawalsType'", LinearLayout.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.llBankName = Utils.findRequiredViewAsType(source, R.id.ll_bank_name, "field 'llBankName'", LinearLayout.class);
    target.etBankNumber = Utils.findRequiredViewAsType(source, R.id.et_bank_number, "field 'etBankNumber'", EditText.class);
    target.llBankNumber = Utils.findRequiredViewAsType(source, R.id.ll_bank_number, "field 'llBankNumber'", LinearLayout.class);
    target.llBank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'llBank'", LinearLayout.class);
    target.etApayNumber = Utils.findRequiredViewAsType(source, R.id.et_apay_number, "field 'etApayNumber'", EditText.class);
    target.llApayNumber = Utils.findRequiredViewAsType(source, R.id.ll_apay_number, "field 'llApayNumber'", LinearLayout.class);
    target.llApay = Utils.findRequiredViewAsType(source, R.id.ll_apay, "field 'llApay'", LinearLayout.class);
    // Fields with underscore names are bound the same way. Assignment is direct, so each name must
    // match a field of WithdrawalsActivity exactly.
    target.ll_apay_mobile = Utils.findRequiredViewAsType(source, R.id.ll_apay_mobile, "field 'll_apay_mobile'", LinearLayout.class);
    target.ll_apay_number_mobile = Utils.findRequiredViewAsType(source, R.id.ll_apay_number_mobile, "field 'll_apay_number_mobile'", LinearLayout.class);
    target.et_apay_mobile = Utils.findRequiredViewAsType(source, R.id.et_apay_mobile, "field 'et_apay_mobile'", EditText.class);
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
    target.llRealName = Utils.findRequiredViewAsType(source, R.id.ll_real_name, "field 'llRealName'", LinearLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.llApayCode = Utils.findRequiredViewAsType(source, R.id.ll_apay_code, "field 'llApayCode'", LinearLayout.class);
    target.etWithdrawalsAmount = Utils.findRequiredViewAsType(source, R.id.et_withdrawals_amount, "field 'etWithdrawalsAmount'", EditText.class);
    target.llWithdrawalsAmount = Utils.findRequiredViewAsType(source, R.id.ll_withdrawals_amount, "field 'llWithdrawalsAmount'", LinearLayout.class);
    target.tvWithdrawalsShouxu = Utils.findRequiredViewAsType(source, R.id.tv_withdrawals_shouxu, "field 'tvWithdrawalsShouxu'", TextView.class);
    target.llWithdrawalsShouxu = Utils.findRequiredViewAsType(source, R.id.ll_withdrawals_shouxu, "field 'llWithdrawalsShouxu'", LinearLayout.class);
    target.tvWithdrawalsDaozhang = Utils.findRequiredViewAsType(source, R.id.tv_withdrawals_daozhang, "field 'tvWithdrawalsDaozhang'", TextView.class);
    target.llWithdrawalsDaozhang = Utils.findRequiredViewAsType(source, R.id.ll_withdrawals_daozhang, "field 'llWithdrawalsDaozhang'", LinearLayout.class);
    // The view with id btn_withdrawals must be a TextView or one of its subclasses, since the
    // field is bound with that class.
    target.btn_withdrawals = Utils.findRequiredViewAsType(source, R.id.btn_withdrawals, "field 'btn_withdrawals'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the clearing below still
    // reaches the activity.
    WithdrawalsActivity target = this.target;
    // This fires on a second unbind, because the first call left the target field null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to these views, so no bound view stays
    // reachable through them after unbind.
    target.tvType = null;
    target.llWithdrawalsType = null;
    target.tvBankName = null;
    target.llBankName = null;
    target.etBankNumber = null;
    target.llBankNumber = null;
    target.llBank = null;
    target.etApayNumber = null;
    target.llApayNumber = null;
    target.llApay = null;
    target.ll_apay_mobile = null;
    target.ll_apay_number_mobile = null;
    target.et_apay_mobile = null;
    target.etRealName = null;
    target.llRealName = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.llCode = null;
    target.llApayCode = null;
    target.etWithdrawalsAmount = null;
    target.llWithdrawalsAmount = null;
    target.tvWithdrawalsShouxu = null;
    target.llWithdrawalsShouxu = null;
    target.tvWithdrawalsDaozhang = null;
    target.llWithdrawalsDaozhang = null;
    target.btn_withdrawals = null;
  }
}
