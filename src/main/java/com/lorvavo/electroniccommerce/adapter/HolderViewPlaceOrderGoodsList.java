/*
 * Holds a single goods image, iv_goods, for a place-order goods row. ButterKnife binds it from the
 * row view when the holder is constructed.
 */
package com.lorvavo.electroniccommerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.electroniccommerce.R;

public class HolderViewPlaceOrderGoodsList extends RecyclerView.ViewHolder {
    /**
     * Same view as the inherited itemView, stored in a field of its own.
     */
    View itemView;
    //商品图片
    @BindView(R.id.iv_goods)
    ImageView iv_goods;

    public HolderViewPlaceOrderGoodsList(View itemView) {
        super(itemView);
        this.itemView = itemView;
        ButterKnife.bind(this, itemView);
    }
}
