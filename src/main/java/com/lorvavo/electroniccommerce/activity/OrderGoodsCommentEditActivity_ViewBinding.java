package com.lorvavo.electroniccommerce.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.electroniccommerce.R;

/**
 * Binds the comment edit screen's views onto the activity's fields.
 */
public class OrderGoodsCommentEditActivity_ViewBinding implements Unbinder {
  private OrderGoodsCommentEditActivity target;

  @UiThread
  public OrderGoodsCommentEditActivity_ViewBinding(OrderGoodsCommentEditActivity target) {
    // Uses the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderGoodsCommentEditActivity_ViewBinding(OrderGoodsCommentEditActivity target, View source) {
    this.target = target;

    // Every view is required. A missing id, or a view of another class, throws an exception naming
    // the field.
    target.iv_goods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'iv_goods'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.bar_star = Utils.findRequiredViewAsType(source, R.id.bar_star, "field 'bar_star'", RatingBar.class);
    target.ll_hide = Utils.findRequiredViewAsType(source, R.id.ll_hide, "field 'll_hide'", LinearLayout.class);
    target.cb_hide = Utils.findRequiredViewAsType(source, R.id.cb_hide, "field 'cb_hide'", CheckBox.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderGoodsCommentEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields, so a second unbind hits the check above and throws.
    this.target = null;

    // Releases the activity's references to the bound views.
    target.iv_goods = null;
    target.tv_goods_name = null;
    target.et_content = null;
    target.bar_star = null;
    target.ll_hide = null;
    target.cb_hide = null;
    target.list = null;
  }
}
