/*
 * Binds AccountSecurityActivty's six view fields from a root view and clears them again on unbind.
 * The one-argument constructor uses the activity window's decor view as the root. The two-argument
 * constructor looks up each id with Utils.findRequiredViewAsType, which fails when a view is
 * missing or has the wrong type. unbind works only once: it nulls the stored target first, so a
 * second call throws IllegalStateException.
 */
package com.lorvavo.commonui.usermoduleui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.commonui.R;

public class AccountSecurityActivty_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and serves as the marker that tells whether bindings
   * are already cleared.
   */
  private AccountSecurityActivty target;

  @UiThread
  public AccountSecurityActivty_ViewBinding(AccountSecurityActivty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSecurityActivty_ViewBinding(AccountSecurityActivty target, View source) {
    this.target = target;

    target.ll_mobile = Utils.findRequiredViewAsType(source, R.id.ll_mobile, "field 'll_mobile'", LinearLayout.class);
    target.tv_title_mobile = Utils.findRequiredViewAsType(source, R.id.tv_title_mobile, "field 'tv_title_mobile'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.ll_modify_pwd = Utils.findRequiredViewAsType(source, R.id.ll_modify_pwd, "field 'll_modify_pwd'", LinearLayout.class);
    target.tv_title_modify_pwd = Utils.findRequiredViewAsType(source, R.id.tv_title_modify_pwd, "field 'tv_title_modify_pwd'", TextView.class);
    target.tv_modify_pwd = Utils.findRequiredViewAsType(source, R.id.tv_modify_pwd, "field 'tv_modify_pwd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSecurityActivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_mobile = null;
    target.tv_title_mobile = null;
    target.tv_mobile = null;
    target.ll_modify_pwd = null;
    target.tv_title_modify_pwd = null;
    target.tv_modify_pwd = null;
  }
}
