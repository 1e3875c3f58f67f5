/*
 * Assigns each of SettingActivty's view fields from a view found by id under a source view, and
 * sets them back to null in unbind. The one-argument constructor uses the activity window's decor
 * view as that source.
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

public class SettingActivty_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private SettingActivty target;

  @UiThread
  public SettingActivty_ViewBinding(SettingActivty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivty_ViewBinding(SettingActivty target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw when the id is absent or, for the typed
    // form, the view has another class; the quoted field name goes into that error message.
    target.ll_account_security = Utils.findRequiredViewAsType(source, R.id.ll_account_security, "field 'll_account_security'", LinearLayout.class);
    target.viewline_account_security = Utils.findRequiredView(source, R.id.viewline_account_security, "field 'viewline_account_security'");
    target.ll_msgpush_setting = Utils.findRequiredViewAsType(source, R.id.ll_msgpush_setting, "field 'll_msgpush_setting'", LinearLayout.class);
    target.viewline_msgpush_setting = Utils.findRequiredView(source, R.id.viewline_msgpush_setting, "field 'viewline_msgpush_setting'");
    target.ll_update = Utils.findRequiredViewAsType(source, R.id.ll_update, "field 'll_update'", LinearLayout.class);
    target.viewline_update = Utils.findRequiredView(source, R.id.viewline_update, "field 'viewline_update'");
    target.ll_clear_cache = Utils.findRequiredViewAsType(source, R.id.ll_clear_cache, "field 'll_clear_cache'", LinearLayout.class);
    target.tv_cache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tv_cache'", TextView.class);
    target.viewline_cache = Utils.findRequiredView(source, R.id.viewline_cache, "field 'viewline_cache'");
    target.ll_feedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'll_feedback'", LinearLayout.class);
    target.viewline_feedback = Utils.findRequiredView(source, R.id.viewline_feedback, "field 'viewline_feedback'");
    target.ll_about = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'll_about'", LinearLayout.class);
    target.viewline_about = Utils.findRequiredView(source, R.id.viewline_about, "field 'viewline_about'");
    target.ll_logout = Utils.findRequiredViewAsType(source, R.id.ll_logout, "field 'll_logout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivty target = this.target;
    // A second unbind call fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset to null so the activity no longer references
    // those views.
    target.ll_account_security = null;
    target.viewline_account_security = null;
    target.ll_msgpush_setting = null;
    target.viewline_msgpush_setting = null;
    target.ll_update = null;
    target.viewline_update = null;
    target.ll_clear_cache = null;
    target.tv_cache = null;
    target.viewline_cache = null;
    target.ll_feedback = null;
    target.viewline_feedback = null;
    target.ll_about = null;
    target.viewline_about = null;
    target.ll_logout = null;
  }
}
