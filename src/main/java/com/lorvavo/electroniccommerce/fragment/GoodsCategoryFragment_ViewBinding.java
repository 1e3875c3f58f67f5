/*
 * Binds GoodsCategoryFragment's three views by id for ButterKnife, where
 * Utils.findRequiredViewAsType fails if a view is absent or of the wrong type. unbind nulls them
 * again.
 */
package com.lorvavo.electroniccommerce.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.electroniccommerce.R;

public class GoodsCategoryFragment_ViewBinding implements Unbinder
{
  private GoodsCategoryFragment target;

  @UiThread
  public GoodsCategoryFragment_ViewBinding(GoodsCategoryFragment target, View source)
  {
    this.target = target;

    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.sv_category = Utils.findRequiredViewAsType(source, R.id.sv_category, "field 'sv_category'", ScrollView.class);
    target.lv_category = Utils.findRequiredViewAsType(source, R.id.lv_category, "field 'lv_category'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    GoodsCategoryFragment target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_search = null;
    target.sv_category = null;
    target.lv_category = null;
  }
}
