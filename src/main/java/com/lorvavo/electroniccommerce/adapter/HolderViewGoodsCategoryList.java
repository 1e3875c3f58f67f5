/*
 * Holds the image and name views of a category row. ButterKnife.bind fills both fields in the
 * constructor.
 */
package com.lorvavo.electroniccommerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.electroniccommerce.R;

public class HolderViewGoodsCategoryList extends RecyclerView.ViewHolder{

    /**
     * Set to the same object as the inherited itemView field.
     */
    View itemView;
    @BindView(R.id.iv_goods)
    ImageView iv_goods;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    public HolderViewGoodsCategoryList(View itemView) {
        super(itemView);
        this.itemView=itemView;
        ButterKnife.bind(this,itemView);
    }
}
