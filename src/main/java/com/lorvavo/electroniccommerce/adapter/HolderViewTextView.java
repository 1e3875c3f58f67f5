/*
 * View holder whose only bound view is the TextView tv_name, found under the row view by
 * ButterKnife in the constructor. itemView repeats the inherited row view.
 */
package com.lorvavo.electroniccommerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.electroniccommerce.R;

public class HolderViewTextView extends RecyclerView.ViewHolder {
    View itemView;
    @BindView(R.id.tv_name)TextView tv_name;
    public HolderViewTextView(View itemView) {
        super(itemView);
        this.itemView = itemView;
        ButterKnife.bind(this, itemView);
    }
}
