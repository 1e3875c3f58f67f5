/*
 * Click callbacks from list rows to their screen: taps and long presses come with the holder, and
 * inner-view clicks come with their item.
 */
package com.lorvavo.baselibrary.event;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表点击回调
 */
public interface OnListItemCallBack {
    void onItemClick(RecyclerView.ViewHolder holder, int position);

    void onItemLongClick(RecyclerView.ViewHolder holder, int position);

    void onItemInnerClick(View view, Object object, int position);
}
