package com.lorvavo.electroniccommerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.electroniccommerce.R;

public class HolderViewGoodsList extends RecyclerView.ViewHolder{

    /**
     * Hides the inherited itemView field; both refer to the same row view.
     */
    View itemView;
    @BindView(R.id.listview)
    ImageView iv_goods;
    @BindView(R.id.iv_bg)
    TextView tv_goods_name;
    @BindView(R.id.snackbar_text)
    TextView tv_price;
    @BindView(com.lorvavo.shishida.R.id.lv_config)
    TextView tv_now_price;
    /**
     * The three plain Views are bound without a narrower type, so any view class with these ids
     * fits.
     */
    @BindView(com.lorvavo.shishida.R.id.ll_pull_up)
    View view_top;
    @BindView(com.lorvavo.shishida.R.id.fab_up_slide)
    View view_left;
    @BindView(com.lorvavo.shishida.R.id.wv_detail)
    View view_right;
    public HolderViewGoodsList(View itemView) {
        super(itemView);
        this.itemView=itemView;
        // Binds all seven fields while the holder is built.
        ButterKnife.bind(this,itemView);
    }
}
