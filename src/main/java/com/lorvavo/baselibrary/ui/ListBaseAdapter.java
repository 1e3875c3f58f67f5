/*
 * Base RecyclerView adapter keeping its rows in mDataList. Subclasses create and bind the holders
 * and hold onListItemCallBack for their click handlers, while setmDataList and addAll change the
 * rows and notify the view.
 */
package com.lorvavo.baselibrary.ui;

import android.support.v7.widget.RecyclerView;

import com.lorvavo.baselibrary.event.OnListItemCallBack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表适配器基类
 * Keeps the rows; clicks go to onListItemCallBack.
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> mDataList = new ArrayList<>();
    protected OnListItemCallBack onListItemCallBack;

    public List<T> getmDataList() {
        return mDataList;
    }

    /**
     * Takes the list itself (any list, the rows are cast where they are read).
     */
    @SuppressWarnings("unchecked")
    public void setmDataList(List list) {
        mDataList = list;
        // A full refresh, since the new list may differ in every row.
        notifyDataSetChanged();
    }

    public void addAll(Collection<T> list) {
        int start = mDataList.size();
        mDataList.addAll(list);
        // Only the new range is announced; for example, 10 rows plus 5 new ones gives
        // notifyItemRangeInserted(10, 5).
        notifyItemRangeInserted(start, list.size());
    }

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return mDataList.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public void setOnListItemCallBack(OnListItemCallBack onListItemCallBack) {
        this.onListItemCallBack = onListItemCallBack;
    }
}
