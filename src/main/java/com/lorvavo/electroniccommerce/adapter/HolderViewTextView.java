package com.lorvavo.electroniccommerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.shishida.R;

public class HolderViewTextView extends RecyclerView.ViewHolder {
    View itemView;
    /**
     * The view with id btn_info is bound into tv_name and must be a TextView.
     */
    @BindView(R.id.btn_info)TextView tv_name;
    public HolderViewTextView(View itemView) {
        super(itemView);
        this.itemView = itemView;
        ButterKnife.bind(this, itemView);
    }
}
