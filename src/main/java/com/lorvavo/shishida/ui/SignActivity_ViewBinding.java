/*
 * Wires the SignActivity fields to views in its layout and routes taps on the sign icon to
 * onViewClicked. The constructor looks up each view by id and assigns it to the activity's fields.
 * unbind clears those fields and the click listener, and it may run only once.
 */
package com.lorvavo.shishida.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavo.shishida.R;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  private View ivSignView;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the quoted text names the field in that
    // error.
    target.viewSignThird = Utils.findRequiredView(source, R.id.view_sign_third, "field 'viewSignThird'");
    target.viewSignSecond = Utils.findRequiredView(source, R.id.view_sign_second, "field 'viewSignSecond'");
    target.viewSignFirst = Utils.findRequiredView(source, R.id.view_sign_first, "field 'viewSignFirst'");
    target.ivCurLevel = Utils.findRequiredViewAsType(source, R.id.iv_cur_level, "field 'ivCurLevel'", ImageView.class);
    target.ivNextLevel = Utils.findRequiredViewAsType(source, R.id.iv_next_level, "field 'ivNextLevel'", ImageView.class);
    target.tvUpdateExp = Utils.findRequiredViewAsType(source, R.id.tv_update_exp, "field 'tvUpdateExp'", TextView.class);
    target.tvCurLevel = Utils.findRequiredViewAsType(source, R.id.tv_cur_level, "field 'tvCurLevel'", TextView.class);
    target.tvNextLevel = Utils.findRequiredViewAsType(source, R.id.tv_next_level, "field 'tvNextLevel'", TextView.class);
    target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tv_alert, "field 'tvAlert'", TextView.class);
    target.tvShuomingTitle = Utils.findRequiredViewAsType(source, R.id.tv_shuoming_title, "field 'tvShuomingTitle'", TextView.class);
    target.tvShuomingDetail = Utils.findRequiredViewAsType(source, R.id.tv_shuoming_detail, "field 'tvShuomingDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_sign, "field 'ivSign' and method 'onViewClicked'");
    // The icon is looked up once, then cast to ImageView for the field, and is also used as the
    // click source.
    target.ivSign = Utils.castView(view, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    // The view is kept so unbind can remove its listener after the activity's field is cleared.
    ivSignView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not send two sign
    // requests at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivSigned = Utils.findRequiredViewAsType(source, R.id.iv_signed, "field 'ivSigned'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewSignThird = null;
    target.viewSignSecond = null;
    target.viewSignFirst = null;
    target.ivCurLevel = null;
    target.ivNextLevel = null;
    target.tvUpdateExp = null;
    target.tvCurLevel = null;
    target.tvNextLevel = null;
    target.tvAlert = null;
    target.tvShuomingTitle = null;
    target.tvShuomingDetail = null;
    target.ivSign = null;
    target.ivSigned = null;

    ivSignView.setOnClickListener(null);
    ivSignView = null;
  }
}
