/*
 * Gives a HolderViewGoodsCommentList its six row views and takes them back again. The constructor
 * finds each view once by id in the row and writes it into the holder's fields, so those fields
 * may be read only after the binding is built. unbind sets the same fields to null and drops the
 * holder, and it may be called only once for each binding.
 */
package com.lorvavo.electroniccommerce.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.electroniccommerce.R;

/**
 * Binds the six views of item_goods_comment_list.
 */
public class HolderViewGoodsCommentList_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binding fills. It is kept only so that unbind can reach it, and
   * it becomes null after the first unbind.
   */
  private HolderViewGoodsCommentList target;

  @UiThread
  public HolderViewGoodsCommentList_ViewBinding(HolderViewGoodsCommentList target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException when source has no view with that id or the view
    // has another type. The quoted field name appears in that message, so a changed layout fails
    // here at bind time and not later.
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.bar_star_huafeng = Utils.findRequiredViewAsType(source, R.id.bar_star_huafeng, "field 'bar_star_huafeng'", RatingBar.class);
    target.gv_images = Utils.findRequiredViewAsType(source, R.id.gv_images, "field 'gv_images'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderViewGoodsCommentList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields. A second unbind therefore finds null and throws
    // instead of silently doing nothing.
    this.target = null;

    target.iv_header = null;
    target.tv_user_name = null;
    target.tv_date = null;
    target.tv_content = null;
    target.bar_star_huafeng = null;
    target.gv_images = null;
  }
}
