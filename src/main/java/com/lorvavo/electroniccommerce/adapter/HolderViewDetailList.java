/*
 * Holds the image and the name, attribute, price and quantity text views of a goods row.
 * ButterKnife.bind in the constructor fills every @BindView field, so these fields stay null until
 * it returns.
 */
package com.lorvavo.electroniccommerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.electroniccommerce.R;

public class HolderViewDetailList extends RecyclerView.ViewHolder{

    /**
     * Set to the same object as the itemView field inherited from RecyclerView.ViewHolder.
     */
    View itemView;
    @BindView(R.id.iv_goods)
    ImageView iv_goods;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_goods_attrs)
    TextView tv_goods_attrs;
    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;
    @BindView(R.id.tv_goods_number)
    TextView tv_goods_number;
    public HolderViewDetailList(View itemView) {
        super(itemView);
        this.itemView=itemView;
        ButterKnife.bind(this,itemView);
    }
}
