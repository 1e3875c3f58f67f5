/*
 * Binds and unbinds the view fields of FollowGoodsListAdapter.HolderViewFollowList. The
 * constructor looks up each of the five views by id in source and stores it on the holder, and
 * unbind clears them again. unbind may be called at most once per binding.
 */
package com.lorvavo.shishida.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.shishida.R;

public class FollowGoodsListAdapter$HolderViewFollowList_ViewBinding implements Unbinder {
  private FollowGoodsListAdapter.HolderViewFollowList target;

  @UiThread
  public FollowGoodsListAdapter$HolderViewFollowList_ViewBinding(
      FollowGoodsListAdapter.HolderViewFollowList target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
    // missing from source or the view has another type. The inflated layout must therefore contain
    // all five ids with matching view types.
    target.iv_goods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'iv_goods'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_attrs = Utils.findRequiredViewAsType(source, R.id.tv_goods_attrs, "field 'tv_goods_attrs'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.tv_goods_number = Utils.findRequiredViewAsType(source, R.id.tv_goods_number, "field 'tv_goods_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowGoodsListAdapter.HolderViewFollowList target = this.target;
    // target doubles as the bound flag: once it is cleared, a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_goods = null;
    target.tv_goods_name = null;
    target.tv_goods_attrs = null;
    target.tv_goods_price = null;
    target.tv_goods_number = null;
  }
}
