/*
 * Copies three views of the mall home layout into MallHomeFragment's fields when constructed, and
 * nulls them again on unbind. The fragment must keep this binding and call unbind once when its
 * view goes away.
 */
package com.lorvavo.electroniccommerce.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.electroniccommerce.R;

/**
 * Binds go_top, ll_search and view_title_header from fragment_mall_home. view_title_header must
 * have a background, because scrolling sets its alpha.
 */
public class MallHomeFragment_ViewBinding implements Unbinder {
  private MallHomeFragment target;

  @UiThread
  public MallHomeFragment_ViewBinding(MallHomeFragment target, View source) {
    this.target = target;

    target.go_top = Utils.findRequiredViewAsType(source, R.id.go_top, "field 'go_top'", FloatingActionButton.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    // Unlike the two lines above, this field is looked up without a type check and is kept as a
    // plain View.
    target.view_title_header = Utils.findRequiredView(source, R.id.view_title_header, "field 'view_title_header'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MallHomeFragment target = this.target;
    // A second unbind is refused with an exception, so unbind must run exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.go_top = null;
    target.ll_search = null;
    target.view_title_header = null;
  }
}
