/*
 * Holds the avatar, user-name and level views of one shop row, bound by id through ButterKnife
 * when the holder is created; ShopListAdapter fills them.
 */
package com.lorvavo.shishida.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.shishida.R;

/**
 * @TODO 商户列表
 */

public class HolderViewShopList extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_header)
    ImageView iv_header;
    @BindView(R.id.tv_user_name)
    TextView  tv_user_name;
    @BindView(R.id.tv_level)
    TextView  tv_level;
    /**
     * Same view passed to super, used by the adapter for row clicks.
     */
    View      itemView;

    public HolderViewShopList(View itemView) {
        super(itemView);
        this.itemView = itemView;
        ButterKnife.bind(this, itemView);
    }
}
