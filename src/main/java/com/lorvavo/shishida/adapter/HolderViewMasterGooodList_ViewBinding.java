/*
 * Fills each view field of a HolderViewMasterGooodList by finding its id in the row view, and sets
 * them back to null on unbind. All lookups happen in the constructor, so the layout must contain
 * every id with a matching view class, or construction fails with an exception naming the field. A
 * binding serves one target only: after unbind it holds nothing, and a second call throws.
 */
package com.lorvavo.shishida.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.electroniccommerce.widget.QuantityView;
import com.lorvavo.shishida.R;

public class HolderViewMasterGooodList_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind.
     */
    private HolderViewMasterGooodList target;

    @UiThread
    public HolderViewMasterGooodList_ViewBinding(HolderViewMasterGooodList target, View source) {
        this.target = target;

        target.ll_check = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'll_check'", LinearLayout.class);
        target.cb_check = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cb_check'", CheckBox.class);
        target.iv_goods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'iv_goods'", ImageView.class);
        target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
        target.tv_goods_regular = Utils.findRequiredViewAsType(source, R.id.tv_goods_regular, "field 'tv_goods_regular'", TextView.class);
        target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
        target.qv_count = Utils.findRequiredViewAsType(source, R.id.qv_count, "field 'qv_count'", QuantityView.class);
        // view_line is kept as a plain View, so only its presence is checked, not its class.
        target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HolderViewMasterGooodList target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_check = null;
        target.cb_check = null;
        target.iv_goods = null;
        target.tv_goods_name = null;
        target.tv_goods_regular = null;
        target.tv_goods_price = null;
        target.qv_count = null;
        target.view_line = null;
    }
}
