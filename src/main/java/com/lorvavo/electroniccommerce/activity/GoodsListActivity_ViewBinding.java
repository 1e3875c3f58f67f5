/*
 * Fills the view fields of GoodsListActivity from its layout and clears them again in unbind. The
 * one-argument constructor searches the window's decor view. The two-argument constructor looks up
 * each field's id in the given view with ButterKnife's findRequiredViewAsType, which throws an
 * exception naming the field when the view is missing or of another type. unbind nulls the stored
 * target before clearing the fields, so a second call throws instead of running twice.
 */
package com.lorvavo.electroniccommerce.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.electroniccommerce.R;

public class GoodsListActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private GoodsListActivity target;

  @UiThread
  public GoodsListActivity_ViewBinding(GoodsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsListActivity_ViewBinding(GoodsListActivity target, View source) {
    this.target = target;

    // These ids have to match the BindView annotations on the activity's fields; the quoted field
    // names are used only in error messages.
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.tv_search_condition = Utils.findRequiredViewAsType(source, R.id.tv_search_condition, "field 'tv_search_condition'", TextView.class);
    target.btn_popularity = Utils.findRequiredViewAsType(source, R.id.btn_popularity, "field 'btn_popularity'", RelativeLayout.class);
    target.tv_popularity = Utils.findRequiredViewAsType(source, R.id.tv_popularity, "field 'tv_popularity'", CheckedTextView.class);
    target.iv_popularity = Utils.findRequiredViewAsType(source, R.id.iv_popularity, "field 'iv_popularity'", ImageView.class);
    target.btn_salse_volume = Utils.findRequiredViewAsType(source, R.id.btn_salse_volume, "field 'btn_salse_volume'", RelativeLayout.class);
    target.tv_salse_volume = Utils.findRequiredViewAsType(source, R.id.tv_salse_volume, "field 'tv_salse_volume'", CheckedTextView.class);
    target.iv_salse_volume = Utils.findRequiredViewAsType(source, R.id.iv_salse_volume, "field 'iv_salse_volume'", ImageView.class);
    target.btn_price = Utils.findRequiredViewAsType(source, R.id.btn_price, "field 'btn_price'", RelativeLayout.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", CheckedTextView.class);
    target.cb_price = Utils.findRequiredViewAsType(source, R.id.cb_price, "field 'cb_price'", ImageView.class);
    target.btn_filter = Utils.findRequiredViewAsType(source, R.id.btn_filter, "field 'btn_filter'", RelativeLayout.class);
    target.iv_filter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'iv_filter'", ImageView.class);
    target.go_top = Utils.findRequiredViewAsType(source, R.id.go_top, "field 'go_top'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected while the activity object itself is
    // still referenced.
    target.ll_back = null;
    target.ll_search = null;
    target.tv_search_condition = null;
    target.btn_popularity = null;
    target.tv_popularity = null;
    target.iv_popularity = null;
    target.btn_salse_volume = null;
    target.tv_salse_volume = null;
    target.iv_salse_volume = null;
    target.btn_price = null;
    target.tv_price = null;
    target.cb_price = null;
    target.btn_filter = null;
    target.iv_filter = null;
    target.go_top = null;
  }
}
